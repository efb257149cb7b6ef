/*
 * Checks the coach search list and its pull gestures. A name search shows a found-count toast and
 * rows starting at index 1. Dragging up asks for more and reports there is none, dragging down
 * reloads the same results, and a tapped row opens that coach. The second test stops the server
 * during a pull and then restarts it, showing that a failed pull ends so that another can start.
 */
package com.solrino.functionactivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solrino.BookingTestBase;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchCoach_ActivityTest extends BookingTestBase {

	@Test
	public void searchPagesByPullsAndOpensACoach() {
		logIn();
		Intent intent = new Intent(app, SearchCoach_Activity.class).putExtra("name", "张");
		SearchCoach_Activity search = Robolectric.buildActivity(SearchCoach_Activity.class, intent).setup().get();
		// The pull gestures go to the pullable layout, while the rows are read from the ListView
		// inside it.
		View pullable = search.findViewById(R.id.searchcoachlist);
		ListView list = (ListView) search.findViewById(android.R.id.list);
		waitForToast("找到2位教练");
		assertEquals("张建国", text(row(list, 1), R.id.name));
		assertEquals("92%", text(row(list, 1), R.id.percent));
		assertEquals("张丽", text(row(list, 2), R.id.name));

		// An upward drag asks for more. The count stays at 4, so nothing was added.
		pull(pullable, -300);
		waitForToast("没有更多了");
		assertEquals(4, list.getCount());
		// A downward drag reloads. The count is still 4 afterwards, so the reload replaces the
		// rows instead of adding to them.
		pull(pullable, 300);
		waitForToast("找到2位教练");
		assertEquals(4, list.getCount());

		tapRow(list, 2);
		CoachDetailActivity coach = next(search, CoachDetailActivity.class);
		// The coach id reaches the detail screen as the string extra coachId.
		assertEquals("5", coach.getIntent().getStringExtra("coachId"));
		waitFor("coach", () -> text(coach, R.id.info).startsWith("绵阳校区教练"));
	}

	@Test
	public void aPullThatFailsStillEndsSoTheListCanBePulledAgain() {
		logIn();
		Intent intent = new Intent(app, SearchCoach_Activity.class).putExtra("name", "张");
		SearchCoach_Activity search = Robolectric.buildActivity(SearchCoach_Activity.class, intent).setup().get();
		View pullable = search.findViewById(R.id.searchcoachlist);
		waitForToast("找到2位教练");
		// With the server stopped, the request made by the upward pull fails and its failure toast
		// is shown.
		server.stop();
		pull(pullable, -300);
		waitForToast("网络请求失败，请稍后重试");
		restartServer(); // the new server knows no login
		// This pull is sent only if the failed one has ended. The login-required toast shows that
		// the request reached the fresh server, which rejects the old login.
		pull(pullable, 300);
		waitForToast("请先登录");
	}
}
