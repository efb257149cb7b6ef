/*
 * Checks that a cold launch of the home screen logs in from the saved credentials, and that a
 * saved login the server refuses leaves the user logged out with the server's message shown.
 */
package com.solrino.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.AppTestBase;
import com.solrino.DrivingApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AutoLoginTest extends AppTestBase {

	/** The launcher after a new start of the app: logged out, the saved login kept. */
	private TextView launchHeader() {
		// Only the in-memory flag, user and token are cleared, as after a process restart. Any
		// login the launcher then ends with must come from the credentials saved by saveLoginInfo.
		DrivingApplication.setIsLogin(false);
		DrivingApplication.setUser(null);
		DrivingApplication.saveAccessToken(null);
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(HomePage_Activity.class, main).setup().get().findViewById(R.id.name);
	}

	@Test
	public void theLauncherLogsInWithTheLoginSavedByTheLoginScreen() {
		logIn();
		TextView name = launchHeader();
		waitFor("header", () -> "李明\n学员编号：TD20240001".equals(name.getText().toString()));
		assertTrue(DrivingApplication.isLogin());
		assertNotNull(DrivingApplication.getAccessToken());
	}

	@Test
	public void aSavedLoginTheServerRefusesShowsItsMessage() {
		// Overwrites the saved password for PHONE, so the launcher's automatic attempt is the one
		// the server refuses.
		APIControl.getInstance().saveLoginInfo(app, PHONE, "000000");
		TextView name = launchHeader();
		waitForToast("手机号或密码错误");
		assertFalse(DrivingApplication.isLogin());
		assertEquals("请登录", name.getText().toString());
	}
}
