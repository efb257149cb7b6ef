/*
 * Checks the coach detail screen reached from a name search. It covers the header fields and
 * photo, the month calendar with its per-day class lines, booking from a line, and the comment,
 * place and info tabs. bookable() walks the laid-out day cells of the flipper's first grid. It
 * asserts that full lines cannot be tapped and returns the first line that can. The second test
 * checks that a comment row reused for another student drops the earlier photo and shows the
 * default head.
 */
package com.solrino.functionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrino.APIControl;
import com.solrino.BookingTestBase;
import com.solrino.alladapter.CommentAdapter;
import com.solrino.menuactivity.CheckPersonalInfo_Activity;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

public class CoachDetailActivityTest extends BookingTestBase {

	/** The class lines of the shown month that can be tapped; full ones must not be. */
	private static TextView bookable(ViewFlipper flipper) {
		// Child 0 of the flipper is taken as the shown month's grid, and it must be visible.
		GridView grid = (GridView) flipper.getChildAt(0);
		assertEquals(View.VISIBLE, grid.getVisibility());
		TextView found = null;
		// Only laid-out cells are children, so lines in cells not yet created are not seen.
		for (int i = 0; i < grid.getChildCount(); i++) {
			ViewGroup lines = (ViewGroup) grid.getChildAt(i).findViewById(R.id.num_events_per_day);
			for (int j = 0; j < lines.getChildCount(); j++) {
				TextView line = (TextView) lines.getChildAt(j);
				// A full line must have no click listener. Among the other lines, the first one
				// that has a listener is kept.
				if (line.getText().toString().contains("已满")) {
					assertFalse(line.hasOnClickListeners());
				} else if (found == null && line.hasOnClickListeners()) {
					found = line;
				}
			}
		}
		return found;
	}

	@Test
	public void coachDetailsCalendarBookingAndTabs() {
		logIn();
		Intent intent = new Intent(app, SearchCoach_Activity.class).putExtra("name", "王志强");
		SearchCoach_Activity search = Robolectric.buildActivity(SearchCoach_Activity.class, intent).setup().get();
		tapRow((ListView) search.findViewById(android.R.id.list), 1);
		CoachDetailActivity coach = next(search, CoachDetailActivity.class);
		TextView info = (TextView) coach.findViewById(R.id.info);
		// The info text comes from the server, so its full expected value shows that the details
		// have loaded.
		waitFor("coach", () -> info.getText().toString().equals("退役汽车兵，驾龄二十年，注重安全意识和规范操作。"));
		assertEquals("王志强", text(coach, R.id.name));
		assertEquals("学员通过率：85", text(coach, R.id.percent));
		// The rating is a float and is compared within 0.01.
		assertEquals(4.0f, ((RatingBar) coach.findViewById(R.id.rating)).getRating(), 0.01);
		ImageView head = (ImageView) coach.findViewById(R.id.head);
		// The wait is for a bitmap 96 pixels wide, not just any drawable in the head view.
		waitFor("photo", () -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 96);

		ViewFlipper flipper = (ViewFlipper) coach.findViewById(R.id.flipper);
		String month = text(coach, R.id.currentMonth);
		// Subject 3 is chosen and the month moved forward before a line is sought, so the booking
		// is for subject 3 in the following month.
		coach.findViewById(R.id.subject3).performClick();
		assertEquals("您当前选择的是科目三", text(coach, R.id.current_subject));
		coach.findViewById(R.id.nextMonth).performClick();
		assertNotEquals(month, text(coach, R.id.currentMonth));
		// Each round taps the first bookable line. If the dialog it opens does not ask about
		// subject 3, it is dismissed and the next round tries again once more data has loaded.
		waitFor("a class of subject 3", () -> {
			TextView line = bookable(flipper);
			if (line != null) {
				line.performClick();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (shadowOf(dialog).getMessage().toString().endsWith("科目三的课程吗？")) {
					return true;
				}
				dialog.dismiss();
			}
			return false;
		});
		// The dialog left open is the matching one, so its positive button makes the booking.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("预约成功");
		// Going back one month restores the label read before the forward step.
		coach.findViewById(R.id.prevMonth).performClick();
		assertEquals(month, text(coach, R.id.currentMonth));

		ListView list = (ListView) coach.findViewById(R.id.listview);
		// Tab two fills the shared list with five comments, and tab three swaps in the place
		// adapter. Tab four shows the info text and hides the list.
		coach.findViewById(R.id.two).performClick();
		waitFor("comments", () -> list.getCount() == 5);
		assertEquals("夜间灯光讲解清楚。", text(row(list, 0), R.id.comment));
		coach.findViewById(R.id.three).performClick();
		waitFor("places", () -> list.getAdapter() instanceof CoachPlaceAdapter);
		assertEquals("三圣乡训练场", text(row(list, 0), R.id.name));
		coach.findViewById(R.id.four).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCommentRowUsedAgainShowsItsOwnStudentsHead() {
		logIn();
		int[] uploaded = {-1}; // 李明 has a head photo; the other students have none
		// Uploads a 40 by 40 bitmap as the logged-in student's head, so that student's comment row
		// must show a picture 40 pixels wide.
		APIControl.getInstance().uploadHead(app, CheckPersonalInfo_Activity.bitmapToBase64(
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)), r -> uploaded[0] = r.getCode(), null);
		waitFor("upload", () -> uploaded[0] == 1);
		Intent intent = new Intent(app, SearchCoach_Activity.class).putExtra("name", "王志强");
		SearchCoach_Activity search = Robolectric.buildActivity(SearchCoach_Activity.class, intent).setup().get();
		tapRow((ListView) search.findViewById(android.R.id.list), 1);
		CoachDetailActivity coach = next(search, CoachDetailActivity.class);
		waitFor("coach", () -> text(coach, R.id.info).startsWith("退役汽车兵"));
		ListView list = (ListView) coach.findViewById(R.id.listview);
		coach.findViewById(R.id.two).performClick();
		waitFor("comments", () -> list.getCount() == 5);
		CommentAdapter comments = (CommentAdapter) list.getAdapter();
		// mine is the index of the logged-in student's comment and other is the last comment by
		// anyone else; both stay 0 if nothing matches.
		int mine = 0, other = 0;
		for (int i = 0; i < comments.getCount(); i++) {
			if (comments.getItem(i).getStudent().getName().equals("李明")) {
				mine = i;
			} else {
				other = i;
			}
		}
		// A fresh row is made for the student with a photo, and the test waits until it shows the
		// uploaded image.
		View row = comments.getView(mine, null, list);
		ImageView head = (ImageView) row.findViewById(R.id.cover);
		waitFor("photo", () -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40);
		// The same row is passed back as convertView for another student, as a scrolling list
		// would reuse it. Its head must now be the default drawable, compared pixel by pixel with
		// sameAs under native graphics.
		comments.getView(other, row, list);
		assertTrue(((BitmapDrawable) head.getDrawable()).getBitmap()
				.sameAs(((BitmapDrawable) app.getDrawable(R.drawable.ic_head_photo)).getBitmap()));
	}
}
