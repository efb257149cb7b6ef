/*
 * Checks the practice-booking calendar opened from the home tile. Each day column lists three
 * class slots, and a slot's full tag shows only when its count is 4. Booking goes through the
 * coach list for a slot, and the slot counts are reloaded after the screen resumes. The helpers
 * pick a day's list, read a slot's CoachClass from the adapter and run the tap, book and confirm
 * sequence. The controller field keeps the calendar so it can be paused and resumed.
 */
package com.solrino.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solrino.BookingTestBase;
import com.solrino.HttpConnect.CoachClass;
import com.solrino.functionactivity.CoachDetailActivity;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CalendarActivityTest extends BookingTestBase {

	/**
	 * Each test sets this from fromTile before any helper uses it.
	 */
	private ActivityController<CalendarActivity> controller;

	private ListView day(int i) {
		// The day columns are the children of the calendar layout, in order, and each holds its
		// own ListView.
		LinearLayout days = (LinearLayout) controller.get().findViewById(R.id.calendar);
		ListView list = (ListView) days.getChildAt(i).findViewById(R.id.list);
		// Waiting for row 2 ensures that all three slots are loaded before the list is used.
		row(list, 2);
		return list;
	}

	private static CoachClass slot(ListView day, int i) {
		return (CoachClass) day.getItemAtPosition(i);
	}

	/** Taps the slot and books the one coach class of it; the toast is the server's answer. */
	private TimeCoachLearnActivity book(ListView day, int i) {
		tapRow(day, i);
		// Tapping a slot starts the coach list for it. The book button in that list's first row
		// opens the confirmation dialog.
		TimeCoachLearnActivity coaches = open(controller.get(), TimeCoachLearnActivity.class).get();
		row((ListView) coaches.findViewById(R.id.listview), 0).findViewById(R.id.book).performClick();
		confirm("确认预约吗？");
		return coaches;
	}

	@Test
	public void bookASlotOfTheDayAndItsCountRises() {
		controller = fromTile(R.id.order_practise, CalendarActivity.class);
		ListView day = day(2);
		// free keeps the first slot with fewer than 4 bookings; later slots leave it unchanged.
		int free = -1;
		for (int i = 0; i < 3; i++) {
			assertEquals(2, slot(day, i).getSubject());
			// The tag is visible exactly when the slot is full at 4, and gone otherwise.
			assertEquals(slot(day, i).getCount() == 4 ? View.VISIBLE : View.GONE,
					row(day, i).findViewById(R.id.tag).getVisibility());
			free = free < 0 && slot(day, i).getCount() < 4 ? i : free;
		}
		int slot = free, count = slot(day, slot).getCount();
		TimeCoachLearnActivity coaches = book(day, slot);
		waitForToast("预约成功");
		ListView list = (ListView) coaches.findViewById(R.id.listview);
		// This is the booking screen's own list. Its first row opens that coach's details, whose
		// name must match the row.
		tapRow(list, 0);
		CoachDetailActivity coach = next(coaches, CoachDetailActivity.class);
		assertEquals(text(row(list, 0), R.id.name), text(coach, R.id.name));

		// Finishing the coach list and then pausing and resuming the calendar makes it load the
		// slots again, so the count can be seen to rise by one.
		coaches.finish();
		controller.pause().resume();
		waitFor("count rises", () -> slot(day, slot).getCount() == count + 1);
		// Switching to subject 3 reloads the day; the wait ends when the first slot reports
		// subject 3.
		controller.get().findViewById(R.id.subject3).performClick();
		waitFor("subject 3", () -> slot(day, 0).getSubject() == 3);
	}

	@Test
	public void fullAndTwiceBookedSlotsAreRefused() {
		controller = fromTile(R.id.order_practise, CalendarActivity.class);
		// Slots are numbered across days as d*3+i. For example, day 1 slot 2 is 5, and 5/3 = 1
		// with 5%3 = 2 takes it back apart.
		int full = -1, free = -1;
		// The scan covers at most three days and stops after the day in which both a full and a
		// free slot have been seen.
		for (int d = 0; d < 3 && (full < 0 || free < 0); d++) {
			for (int i = 0; i < 3; i++) {
				if (slot(day(d), i).getCount() == 4) {
					full = d * 3 + i;
				} else {
					free = d * 3 + i;
				}
			}
		}
		// The rest of the test needs the server's data to contain both kinds of slot.
		assertTrue(full >= 0 && free >= 0);
		// The test books a full slot, then a free one, then the same free one again. Each attempt
		// gets its own answer toast.
		book(day(full / 3), full % 3);
		waitForToast("该课程已满");
		book(day(free / 3), free % 3);
		waitForToast("预约成功");
		book(day(free / 3), free % 3);
		waitForToast("您已预约过该课程");
	}
}
