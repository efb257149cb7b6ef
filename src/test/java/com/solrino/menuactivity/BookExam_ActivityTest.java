/*
 * Books an exam from the home tile's list, then checks that a repeat booking is refused. It opens
 * the exam's detail page and finally looks for the booked exam on the track screen's exam tab. The
 * one exam row is used throughout, and its time text must equal the time on the track row.
 */
package com.solrino.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.solrino.BookingTestBase;
import com.solrino.member.R;

import org.junit.Test;

public class BookExam_ActivityTest extends BookingTestBase {

	@Test
	public void bookNextWeeksExamOnceAndSeeItInMyTrack() {
		BookExam_Activity exams = fromTile(R.id.order_exam, BookExam_Activity.class).get();
		ListView list = (ListView) exams.findViewById(R.id.listview);
		waitForToast("查询成功");
		assertEquals(5, list.getCount());
		View exam = row(list, 2);
		assertEquals("科目三考试", text(exam, R.id.name));
		assertEquals("场地：锦江科目三路考中心", text(exam, R.id.place));
		assertEquals("驾校：锦江安驰驾校", text(exam, R.id.school));

		// The same row's book button is clicked twice, and the server must report the second click
		// as a duplicate.
		exam.findViewById(R.id.book).performClick();
		confirm("确认预约吗？");
		waitForToast("考试预约成功");
		exam.findViewById(R.id.book).performClick();
		confirm("确认预约吗？");
		waitForToast("您已预约过该考试");

		exam.findViewById(R.id.info).performClick();
		DetailActivity detail = next(exams, DetailActivity.class);
		assertEquals("file:///android_asset/detail.htm",
				shadowOf((WebView) detail.findViewById(R.id.helpview)).getLastLoadedUrl());
		assertEquals("考试详情", text(detail, R.id.title));
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());

		CheckMyTrack_Activity track = fromTile(R.id.my_trail, CheckMyTrack_Activity.class).get();
		ListView mine = (ListView) track.findViewById(R.id.list);
		waitFor("training tab", () -> mine.getCount() > 0); // as shown before the user switches tabs
		track.findViewById(R.id.two).performClick();
		// Switching tabs replaces the list's adapter. Waiting for TestTrackAdapter makes sure the
		// count read next belongs to the exam list, not the training list.
		waitFor("exam tab", () -> mine.getAdapter() instanceof TestTrackAdapter);
		assertEquals(1, mine.getCount());
		assertEquals("科目三", text(row(mine, 0), R.id.subject));
		assertEquals(text(exam, R.id.time), text(row(mine, 0), R.id.time));
	}
}
