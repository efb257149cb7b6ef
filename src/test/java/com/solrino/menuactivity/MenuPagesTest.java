/*
 * Covers the remaining home menu screens: progress stages and sharing, the message list fed by
 * MessageService, the promotion code and its dialog, suggestion submission, and followed coaches
 * and students. open logs in and builds the home screen only on first use, keeping it in home so
 * later calls reuse that logged-in screen. Tests that set home themselves bypass that login.
 * runMessageService runs the service by hand with the intent the home screen started and returns
 * once it stops itself.
 */
package com.solrino.menuactivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.AppTestBase;
import com.solrino.functionactivity.CoachDetailActivity;
import com.solrino.member.HomePage_Activity;
import com.solrino.member.R;
import com.solrino.utils.MessageService;
import com.solrino.views.PromotionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Progress, messages, promotion, suggestions and follows, from the home menu. */
public class MenuPagesTest extends AppTestBase {

	/**
	 * Null until open or a test builds it. open takes a non-null value to mean the login is done
	 * or not wanted.
	 */
	private HomePage_Activity home;

	/** Logs in (once), then taps the home menu entry and starts the screen it opens. */
	private <T extends Activity> T open(int entry, Class<T> type) {
		if (home == null) {
			logIn();
			home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		}
		home.findViewById(entry).performClick();
		return next(home, type);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the given view in each row the list's adapter makes. */
	private static List<String> rows(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built with no recycled view, so the result lists the texts in the
			// adapter's order.
			out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static int colour(Activity a, int id) {
		// The stage buttons are expected to have plain colour backgrounds. The ARGB int returned
		// is compared with the app's colour resources.
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	/** Runs MessageService as Android would for that start intent, until it stops itself. */
	private void runMessageService(Intent start) {
		// startCommand(0, 1) passes no flags and start id 1.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, start)
				.create().startCommand(0, 1);
		waitFor("message service", () -> shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void progressShowsLessonsAndStagesAndSharesThroughTheStandIns() {
		CheckProgress_Activity p = open(R.id.checkprogress_layout, CheckProgress_Activity.class);
		// Blue marks a stage before the current one, green the current one and gray one not yet
		// reached. A new student's first stage is green in the test below.
		waitFor("progress", () -> text(p, R.id.course2time).equals("2节"));
		assertEquals("0节", text(p, R.id.course3time));
		assertEquals(p.getColor(R.color.blue), colour(p, R.id.button_course1));
		assertEquals(p.getColor(R.color.green), colour(p, R.id.button_course2));
		assertEquals(p.getColor(R.color.gray), colour(p, R.id.button_course3));

		((TextView) p.findViewById(R.id.course2time)).setText("");
		// The field was blanked just before, so finding "2节" again proves the refresh rewrote it.
		p.findViewById(R.id.refresh).performClick();
		waitFor("refresh", () -> text(p, R.id.course2time).equals("2节"));
		restartServer(); // a refused refresh has no data and changes nothing
		p.findViewById(R.id.refresh).performClick();
		waitForToast("请先登录");
		assertEquals("2节", text(p, R.id.course2time));
		assertEquals(p.getColor(R.color.green), colour(p, R.id.button_course2));

		p.findViewById(R.id.ic_member_wei_img).performClick();
		assertEquals("未安装微信客户端", toast());
		p.findViewById(R.id.ic_member_weibo_img).performClick();
		assertEquals("未安装新浪客户端", toast());
		p.findViewById(R.id.ic_wx_friend).performClick();
		assertEquals("未安装微信客户端", toast());
		// Counting toasts before the last clicks shows that those share targets show no toast at
		// all.
		int shown = ShadowToast.shownToastCount();
		p.findViewById(R.id.ic_member_qq_img).performClick(); // QQ answers its listener, which shows nothing
		p.findViewById(R.id.ic_member_friend_img).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void aNewStudentsFirstStageIsTheCurrentOne() {
		// A newly signed-up student logs in. Setting home here stops open from logging in the
		// default account.
		signUp("13700137000");
		logIn("13700137000", "654321");
		home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		CheckProgress_Activity p = open(R.id.checkprogress_layout, CheckProgress_Activity.class);
		waitFor("stages", () -> colour(p, R.id.button_course1) == p.getColor(R.color.green));
		assertEquals(p.getColor(R.color.gray), colour(p, R.id.button_course2));
		assertEquals(p.getColor(R.color.gray), colour(p, R.id.button_course3));
	}

	@Test
	public void messagesFetchedAfterALoginAreListedByTypeNewestFirst() {
		home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		// The first run happens before any login. Logging in then starts the service again, and
		// the test waits until that start appears.
		runMessageService(shadowOf(home).getNextStartedService()); // no one logged in yet
		logIn();
		waitFor("service started again", () -> shadowOf(home).peekNextStartedService() != null);
		Intent again = shadowOf(home).getNextStartedService();
		runMessageService(again);
		runMessageService(again); // a second fetch keeps one row per message

		CheckInformation_Activity screen = open(R.id.checkinformaiton_layout, CheckInformation_Activity.class);
		ListView list = (ListView) screen.findViewById(R.id.list);
		RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.group);
		// The first tab holds two messages, and tabs two and three hold one each.
		assertEquals(asList("考试安排", "系统通知"), rows(list, R.id.title));
		tabs.check(R.id.two);
		assertEquals(asList("预约提醒"), rows(list, R.id.title));
		assertEquals(asList("您预约的科目二课程将在三天后开课，请准时到场。"), rows(list, R.id.content));
		tabs.check(R.id.three);
		assertEquals(asList("优惠活动"), rows(list, R.id.title));
	}

	@Test
	public void promotionShowsTheCodeItsDialogAndShares() {
		CheckPromotion_Activity p = open(R.id.checkpromotion_layout, CheckPromotion_Activity.class);
		assertEquals("LM2024", text(p, R.id.invitation_code));
		p.findViewById(R.id.invitation_code_detail).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PromotionDialog && dialog.isShowing());
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());

		p.findViewById(R.id.ic_member_wei_img).performClick();
		assertEquals("未安装微信客户端", toast());
		int shown = ShadowToast.shownToastCount();
		p.findViewById(R.id.ic_member_weibo_img).performClick(); // sent to the stand-in, which has no client
		p.findViewById(R.id.ic_member_qq_img).performClick();
		p.findViewById(R.id.ic_member_friend_img).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());

		Activity details = Robolectric.buildActivity(CheckPromotionDetails_Activity.class).setup().get();
		// The title has no id of its own, so it is taken as the second child of the back button's
		// parent.
		TextView title = (TextView) ((ViewGroup) details.findViewById(R.id.back).getParent()).getChildAt(1);
		assertEquals("推广详情", title.getText().toString());
		details.findViewById(R.id.back).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void suggestionNeedsTitleAndContentIsSavedAndRecordsAreNewestFirst() {
		SubmitComplaint_Activity s = open(R.id.checkcomplaint_layout, SubmitComplaint_Activity.class);
		TextView title = (TextView) s.findViewById(R.id.complaint_title);
		TextView content = (TextView) s.findViewById(R.id.complaint_content);
		content.setText("希望增加晚间练车时段");
		// A missing title is reported before content is checked. The missing-content message
		// appears only once a title is set.
		s.findViewById(R.id.submit_complaint).performClick();
		assertEquals("请输入主题内容", toast());
		title.setText("场地");
		content.setText("");
		s.findViewById(R.id.submit_complaint).performClick();
		assertEquals("请输入意见或建议内容", toast());

		ListView list = (ListView) s.findViewById(R.id.suggessts);
		content.setText("希望增加晚间练车时段");
		s.findViewById(R.id.submit_complaint).performClick();
		waitForToast("信息已发送");
		waitFor("first record", () -> list.getAdapter().getCount() == 1);
		((RadioGroup) s.findViewById(R.id.group)).check(R.id.mycomplaint); // back to the form
		title.setText("时段");
		// Only the title changes, and the content field still holds the first text, so both
		// records show the same content.
		s.findViewById(R.id.submit_complaint).performClick();
		waitFor("second record", () -> list.getAdapter().getCount() == 2);
		// The second title submitted comes first, in row 0.
		assertEquals(asList("时段", "场地"), rows(list, R.id.title));
		assertEquals(asList("希望增加晚间练车时段", "希望增加晚间练车时段"), rows(list, R.id.content));
		assertEquals(asList("暂无回复", "暂无回复"), rows(list, R.id.comment));
	}

	@Test
	public void followsListTheFollowedCoachesAndStudents() {
		FollowActivity f = open(R.id.checkmyfocus_layout, FollowActivity.class);
		ListView list = (ListView) f.findViewById(R.id.follows);
		waitFor("coaches", () -> list.getAdapter().getCount() == 2);
		assertEquals(asList("张建国", "王志强"), rows(list, R.id.name));
		assertEquals(asList("学员通过率：92%", "学员通过率：85%"), rows(list, R.id.percent));
		// Clicking the second coach's row starts CoachDetailActivity with that coach's id, 3, in
		// the coachId extra.
		list.getAdapter().getView(1, null, list).performClick();
		Intent coach = shadowOf(f).getNextStartedActivity();
		assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
		assertEquals("3", coach.getStringExtra("coachId"));

		((RadioGroup) f.findViewById(R.id.group)).check(R.id.two);
		// Checking the second radio button switches the same list to followed students.
		waitFor("students", () -> list.getAdapter().getCount() == 2);
		assertEquals(asList("王芳", "赵磊"), rows(list, R.id.name));
		assertEquals(asList("成都顶驾驾校", "锦江安驰驾校"), rows(list, R.id.school));
	}
}
