/*
 * Checks the class-choosing screen's local behaviour, with no login and no server reply awaited.
 * Three time-slot labels turn blue on one tap and back to black on a second tap, and the two
 * subject radio buttons exclude each other. It then builds the booking screen and checks that its
 * coach name view, recommended-coach grid and automatic-matching label are present.
 */
package com.solrino.functionactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrino.BookingTestBase;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseClass_ActivityTest extends BookingTestBase {

	@Test
	public void slotsToggleAndSubjectSwitches() {
		// The coach id is passed as an int extra under "coachid".
		Intent intent = new Intent(app, ChooseClass_Activity.class).putExtra("coachid", 3);
		ChooseClass_Activity choose = Robolectric.buildActivity(ChooseClass_Activity.class, intent).setup().get();
		// The colours are resolved from resources, so the comparison uses the app's own values.
		int blue = app.getResources().getColor(R.color.blue), black = app.getResources().getColor(R.color.black);
		for (int id : new int[] {R.id.chooseclasslist_today_mor, R.id.chooseclasslist_tomorrow_aft,
				R.id.chooseclasslist_aftertomorrow_eve}) {
			TextView slot = (TextView) choose.findViewById(id);
			// Each label is tapped twice: the first tap selects it and the second clears it, so
			// every slot ends unselected.
			slot.performClick();
			assertEquals(blue, slot.getCurrentTextColor());
			slot.performClick();
			assertEquals(black, slot.getCurrentTextColor());
		}
		RadioButton subject2 = (RadioButton) choose.findViewById(R.id.chooseclasslist_radio1);
		RadioButton subject3 = (RadioButton) choose.findViewById(R.id.chooseclasslist_radio2);
		subject3.performClick();
		assertTrue(subject3.isChecked() && !subject2.isChecked());
		subject2.performClick();
		assertTrue(subject2.isChecked() && !subject3.isChecked());

		BookTraining_Activity book = Robolectric.buildActivity(BookTraining_Activity.class).setup().get();
		assertNotNull(book.findViewById(R.id.coachname));
		assertNotNull(book.findViewById(R.id.recommend_coach_gridView));
		assertEquals("自动匹配教练", text(book, R.id.automatchcoach));
	}
}
