/*
 * Works through the training booking list opened from the home tile. The test reads the comments
 * left on row 2, rates the lesson in row 1 and cancels the booking in row 0 twice. It then
 * switches tabs to reload the list. Three training rows at the start become two after the cancel.
 */
package com.solrino.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.solrino.BookingTestBase;
import com.solrino.member.R;

import org.junit.Test;

public class CheckMyTrack_ActivityTest extends BookingTestBase {

	@Test
	public void cancelRateAndReadOthersComments() {
		CheckMyTrack_Activity track = fromTile(R.id.my_trail, CheckMyTrack_Activity.class).get();
		ListView list = (ListView) track.findViewById(R.id.list);
		waitForToast("查询成功");
		assertEquals(3, list.getCount());
		View oldest = row(list, 2);
		assertEquals("场地：锦江安驰驾校科目二", text(oldest, R.id.place));
		assertEquals("教练对我的评价：继续加油", text(oldest, R.id.type));
		assertEquals("倒库点位要记牢，继续加油。", text(oldest, R.id.comment));

		oldest.findViewById(R.id.info).performClick();
		CommentListActivity others = next(track, CommentListActivity.class);
		ListView comments = (ListView) others.findViewById(android.R.id.list);
		// two comments between the pull-to-refresh header and footer
		waitFor("comments", () -> comments.getCount() == 4);
		assertEquals("王芳", text(row(comments, 1), R.id.name));
		assertEquals("准时开课，练车时间充足。", text(row(comments, 1), R.id.comment));
		assertEquals(4, ((RatingBar) row(comments, 1).findViewById(R.id.rating)).getRating(), 0.01);
		assertEquals("赵磊", text(row(comments, 2), R.id.name));

		row(list, 1).findViewById(R.id.comment_btn).performClick();
		CommentActivity rate = next(track, CommentActivity.class);
		((RatingBar) rate.findViewById(R.id.rating)).setRating(4);
		((EditText) rate.findViewById(R.id.comment)).setText("坡道讲得清楚");
		rate.findViewById(R.id.commit).performClick();
		waitForToast("评价成功");
		assertTrue(rate.isFinishing());

		row(list, 0).findViewById(R.id.cancel).performClick();
		confirm("确认取消预约吗？");
		waitForToast("已取消预约");
		// A second cancel of the same booking gets the not-found message instead of cancelling
		// again.
		row(list, 0).findViewById(R.id.cancel).performClick();
		confirm("确认取消预约吗？");
		waitForToast("预约不存在");
		track.findViewById(R.id.two).performClick();
		// This user has no exam records. Switching back to training must reload it as a
		// LearnTrackAdapter with the two remaining rows.
		waitForToast("暂无考试记录");
		track.findViewById(R.id.one).performClick();
		waitFor("training reloaded", () -> list.getAdapter() instanceof LearnTrackAdapter && list.getCount() == 2);
	}
}
