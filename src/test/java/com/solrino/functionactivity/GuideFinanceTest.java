/*
 * Checks two pages reached from the home screen without logging in. Each tile starts its page,
 * whose content text begins with the expected heading, and the back view finishes the page.
 */
package com.solrino.functionactivity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solrino.AppTestBase;
import com.solrino.member.HomePage_Activity;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guide and money tiles of the home screen show their pages; back closes them. */
public class GuideFinanceTest extends AppTestBase {

	/**
	 * These are the shared steps for one tile: tap it, take the started activity, check the
	 * content prefix, then tap back and check that the page is finishing.
	 */
	private void opensPage(HomePage_Activity home, int tile, Class<? extends Activity> type, String text) {
		home.findViewById(tile).performClick();
		Activity page = next(home, type);
		assertTrue(((TextView) page.findViewById(R.id.content)).getText().toString().startsWith(text));
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void guideAndMoneyTilesShowTheirPages() {
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		opensPage(home, R.id.guide, DrivingTrainingGuide_Activity.class, "学车流程");
		opensPage(home, R.id.money, DriverFinace_Activity.class, "学车费用说明");
	}
}
