/*
 * Checks the automatic matching screen for a logged-in student. The first result shows its coach's
 * name and pass rate with a percent sign. The next button replaces the result, and booking the new
 * one and confirming brings the success toast. Tapping the row then opens that coach's details,
 * with the coach id passed as a string extra.
 */
package com.solrino.functionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import com.solrino.BookingTestBase;
import com.solrino.HttpConnect.CoachClass;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AutoMatch_ActivityTest extends BookingTestBase {

	@Test
	public void matchNextBookAndOpenACoach() {
		logIn();
		AutoMatch_Activity match = Robolectric.buildActivity(AutoMatch_Activity.class).setup().get();
		ListView list = (ListView) match.findViewById(R.id.automatch_listview);
		waitForToast("为您匹配到3个课程");
		CoachClass first = (CoachClass) list.getItemAtPosition(0);
		assertEquals(first.getCoach_name(), text(row(list, 0), R.id.name));
		assertEquals(first.getCoach_pass_rate() + "%", text(row(list, 0), R.id.percent));

		match.findViewById(R.id.next).performClick();
		// first is kept by reference, so the wait ends when row 0 holds a class with a different
		// id.
		waitFor("next match", () -> ((CoachClass) list.getItemAtPosition(0)).getId() != first.getId());
		CoachClass booked = (CoachClass) list.getItemAtPosition(0);
		row(list, 0).findViewById(R.id.book).performClick();
		confirm("确认预约吗？");
		waitForToast("预约成功");

		tapRow(list, 0);
		CoachDetailActivity coach = next(match, CoachDetailActivity.class);
		// The extra is compared as text; "" + id turns the int into the same string the detail
		// screen receives.
		assertEquals("" + booked.getCoach_id(), coach.getIntent().getStringExtra("coachId"));
		assertEquals(booked.getCoach_name(), text(coach, R.id.name));
	}
}
