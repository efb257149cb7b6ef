/*
 * Adds helpers for tests that move through lists and dialogs. They open the next screen while
 * keeping its controller, start from a home-screen tile after logging in, scroll a ListView until
 * a row is laid out and tap it, read TextViews, answer the latest AlertDialog and send a synthetic
 * drag. row() is built on waitFor, so network replies can fill the list while it waits.
 */
package com.solrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.member.HomePage_Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the booking tests: tiles, lists, rows, pulls, dialogs. */
public abstract class BookingTestBase extends AppTestBase {

	/** Like next(), but keeps the controller, to pause and resume the screen. */
	protected <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		// These are the same checks as in next(). The controller is returned so callers can pause
		// and resume the screen to drive its lifecycle.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Logs in, launches the home screen and taps one of its tiles. */
	protected <T extends Activity> ActivityController<T> fromTile(int tile, Class<T> type) {
		// Logging in comes first because a tile tapped while logged out starts the login screen
		// instead of the requested one.
		logIn();
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		home.findViewById(tile).performClick();
		return open(home, type);
	}

	/** The list's row at the given position, once the list has it, scrolled to as a user would. */
	protected View row(ListView list, int position) {
		// The check runs in rounds. An empty or too short list means the data is still on its way.
		// A row that is off screen is scrolled to with setSelection, and the next round, after the
		// looper has laid it out, finds it visible.
		waitFor("row " + position, () -> {
			if (list.getChildCount() == 0 || list.getCount() <= position) {
				return false;
			}
			if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
				list.setSelection(position);
				return false;
			}
			return true;
		});
		// The list's children are only the visible rows, so the index is shifted by the first
		// visible position. For example, position 5 with row 3 first on screen is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	protected void tapRow(ListView list, int position) {
		// performItemClick calls the list's item listener with the same view, position and id that
		// a real tap would pass.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * The lookup goes through the decor view, so any view in the window can be found.
	 */
	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Answers the latest dialog with 确认, after checking its question. */
	protected static void confirm(String question) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		// The message must match exactly, so an unexpected dialog fails here instead of being
		// answered.
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A finger drag over the view by dy pixels (down when positive), as a user pulls a list. */
	protected static void pull(View view, float dy) {
		// All events share the down time t, as the events of one gesture do.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves each add a tenth of dy, 10 ms apart. With dy -300 the finger moves to y-30,
		// y-60 and so on up to y-300, then lifts at 120 ms; a negative dy drags upward.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
