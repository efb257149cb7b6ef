/*
 * Drives the launcher home screen. It checks which activity each tile and menu entry starts while
 * logged out and logged in, that the head image opens and closes the sliding menu, and how the
 * back key behaves. launch asserts that the manifest's launcher intent names HomePage_Activity and
 * starts it with that intent. clickOpens clicks a view and returns the class name of the next
 * activity the home screen started.
 */
package com.solrino.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.solrino.AppTestBase;
import com.solrino.calendar.CalendarActivity;
import com.solrino.functionactivity.DriverFinace_Activity;
import com.solrino.functionactivity.DrivingTrainingGuide_Activity;
import com.solrino.login.EnrollActivity;
import com.solrino.login.Login_Activity;
import com.solrino.menuactivity.BookExam_Activity;
import com.solrino.menuactivity.CheckMyTrack_Activity;
import com.solrino.menuactivity.CheckProgress_Activity;
import com.solrino.menuactivity.SettingActivity;
import com.solrino.newcontrol.SlidingMenu;
import com.solrino.utils.MessageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomePageTest extends AppTestBase {

	private HomePage_Activity launch() {
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the launcher entry points elsewhere, since every test here treats the
		// home screen as the app's entry point.
		assertEquals(HomePage_Activity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(HomePage_Activity.class, main).setup().get();
	}

	private String clickOpens(Activity home, int id) {
		home.findViewById(id).performClick();
		// getNextStartedActivity consumes the intent, so each click reads its own start. A click
		// that starts nothing gives null here and throws on getComponent.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tilesAndMenuOpenTheirScreensOrLoginWhileLoggedOut() {
		HomePage_Activity home = launch();
		// Creating the home screen also starts MessageService.
		assertEquals(MessageService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());

		assertEquals(EnrollActivity.class.getName(), clickOpens(home, R.id.enroll));
		assertEquals(CalendarActivity.class.getName(), clickOpens(home, R.id.order_practise));
		// Exam booking, the track screen and progress open the login screen while logged out.
		// Enroll, calendar, guide, finance, help and settings open directly.
		assertEquals(Login_Activity.class.getName(), clickOpens(home, R.id.order_exam));
		assertEquals(Login_Activity.class.getName(), clickOpens(home, R.id.my_trail));
		assertEquals(DrivingTrainingGuide_Activity.class.getName(), clickOpens(home, R.id.guide));
		assertEquals(DriverFinace_Activity.class.getName(), clickOpens(home, R.id.money));

		assertEquals(Login_Activity.class.getName(), clickOpens(home, R.id.checkprogress_layout));
		assertEquals(HelpActivity.class.getName(), clickOpens(home, R.id.checkhelps_layout));
		assertEquals(SettingActivity.class.getName(), clickOpens(home, R.id.checksetting));
	}

	@Test
	public void loggedInTilesAndMenuOpenTheirScreens() {
		logIn();
		HomePage_Activity home = launch();
		assertEquals(BookExam_Activity.class.getName(), clickOpens(home, R.id.order_exam));
		assertEquals(CheckMyTrack_Activity.class.getName(), clickOpens(home, R.id.my_trail));
		assertEquals(CheckProgress_Activity.class.getName(), clickOpens(home, R.id.checkprogress_layout));
	}

	@Test
	public void headPortraitTogglesTheMenu() {
		HomePage_Activity home = launch();
		SlidingMenu menu = (SlidingMenu) home.findViewById(R.id.id_menu);
		View head = home.findViewById(R.id.homepage_touxiang);
		// The closed scroll position is recorded instead of assumed to be 0. The second click must
		// return to exactly that value.
		int closed = menu.getScrollX();
		head.performClick();
		assertTrue(menu.getScrollX() != closed);
		head.performClick();
		assertEquals(closed, menu.getScrollX());
	}

	@Test
	public void aFirstBackPressAsksForASecondAndStaysOpenWhileOtherKeysPassOn() {
		HomePage_Activity home = launch();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次后退键退出应用程序", ShadowToast.getTextOfLatestToast());
		// The first back press only shows the toast and keeps the activity open. onKeyDown
		// returning false for volume up leaves that key to the system.
		assertFalse(home.isFinishing());
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
