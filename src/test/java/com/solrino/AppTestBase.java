/*
 * Gives every app test its own TopDriverServer. The server is started before each test and stopped
 * after it, the app's stored server URL is pointed at it, and the static login state is cleared.
 * Screens run on the main looper while network replies arrive on other threads, so waitFor idles
 * the looper and polls a condition until a deadline. The toast, next, logIn and signUp helpers are
 * built on waitFor and Robolectric's shadows; signUp creates accounts directly through APIControl.
 */
package com.solrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.login.Login_Activity;
import com.solrino.member.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import topdriver.TopDriverServer;

/**
 * Runs each test against a fresh server stand-in on a loopback port, with the app's server setting
 * pointed at it, and no one logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The seeded student of the server stand-in's data file. */
	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "123456";

	/**
	 * restartServer() replaces this field, so code must read it again after a restart instead of
	 * keeping an old reference.
	 */
	protected TopDriverServer server;
	protected Context app;

	@Before
	public void startServer() {
		app = RuntimeEnvironment.getApplication();
		serveFresh();
		// The login flag and the user are static in DrivingApplication, and building a new
		// activity does not reset them. They are cleared here so each test starts logged out.
		DrivingApplication.setIsLogin(false);
		DrivingApplication.setUser(null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A fresh server stand-in in place of the running one, as after a restart: it knows no login. */
	protected void restartServer() {
		server.stop();
		serveFresh();
	}

	/** Starts a server stand-in on a loopback port and points the app's server setting at it. */
	private void serveFresh() {
		// The URL comes from baseUrl() after the start, so it carries whatever port the server
		// received when 0 was asked for.
		server = TopDriverServer.start(0);
		app.getSharedPreferences("server", Context.MODE_PRIVATE).edit()
				.putString("url", server.baseUrl()).commit();
	}

	/** Runs the main looper until the condition holds, while Volley's threads talk to the server. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 15 s. Each round idles the looper first, so replies that have been
		// posted are handled before the condition is read.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// fail throws an AssertionError, and that is the only way the loop ends without the
			// condition holding.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// The sleep leaves time for the network threads between rounds.
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the latest toast, a ToastView's or a plain one's. */
	protected static String toast() {
		// This returns null when no toast has been shown since the last reset.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast with its own view, such as a ToastView's, carries its text in that view. The
		// first TextView found in it is read instead of the toast's plain text.
		if (toast.getView() != null) {
			TextView text = firstText(toast.getView());
			return text == null ? null : text.getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Searches depth-first in child order and returns the first TextView found, or null when the
	 * tree has none.
	 */
	private static TextView firstText(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView text = firstText(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	/** Waits for the toast, then forgets it, so that a later wait for the same text needs a new one. */
	protected void waitForToast(String expected) {
		waitFor("toast " + expected, () -> expected.equals(toast()));
		// Without this reset, the matched toast would stay the latest one, and a following wait
		// for the same text would pass at once.
		ShadowToast.reset();
	}

	/** Starts the activity that the given one started last, as Android would. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the recorded intent, so each started activity can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from, intent);
		// The target class is checked before building, so reaching the wrong screen fails here
		// with both names shown, not later on a missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs the seeded student in through the login screen. */
	protected void logIn() {
		logIn(PHONE, PASSWORD);
	}

	/**
	 * Builds a new login screen on each call. The wait ends only when DrivingApplication.isLogin()
	 * turns true, so a refused login runs until the timeout.
	 */
	protected void logIn(String phone, String password) {
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((TextView) login.findViewById(R.id.phone_number)).setText(phone);
		((TextView) login.findViewById(R.id.userPassword)).setText(password);
		login.findViewById(R.id.login).performClick();
		waitFor("login", DrivingApplication::isLogin);
	}

	/** Registers a new (unpaid) student on the server through the app's API, as the register screens do. */
	protected void signUp(String phone) {
		// This goes through the API without any screen, so no activity is left behind and the
		// student is not logged in.
		APIControl api = APIControl.getInstance();
		api.getSms(app, phone, r -> { }, null);
		// The code is read from the server only after the server holds one for this phone; it is
		// then passed to register.
		waitFor("sms", () -> server.lastSmsCode(phone) != null);
		// The one-element array lets the lambda store the reply code. It holds -1 until a reply
		// arrives, and the wait ends only on code 1, so any other reply runs until the timeout.
		int[] code = {-1};
		api.register(app, phone, "654321", "112233", "周新", "", "30201", "涪城区长虹大道1号", "",
				server.lastSmsCode(phone), r -> code[0] = r.getCode(), null);
		waitFor("register", () -> code[0] == 1);
	}
}
