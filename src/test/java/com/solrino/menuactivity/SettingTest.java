/*
 * Robolectric test of the settings screen opened from home: it checks the version line, presses
 * the update check and waits for a new toast, then logs out and checks that the login flag, the
 * access token and the saved login phone are cleared and that home's header falls back to 请登录.
 */
package com.solrino.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.AppTestBase;
import com.solrino.DrivingApplication;
import com.solrino.member.HomePage_Activity;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

	@Test
	public void settingsShowTheVersionCheckForUpdatesAndLogOut() {
		logIn();
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		TextView name = home.findViewById(R.id.name);
		waitFor("header", () -> name.getText().toString().startsWith("李明"));
		home.findViewById(R.id.checksetting).performClick();
		SettingActivity settings = next(home, SettingActivity.class);
		assertEquals("当前版本号：V 1.0", ((TextView) settings.findViewById(R.id.version_code)).getText().toString());

		// Counted before the click, so a toast left over from logging in cannot end the wait.
		int shown = ShadowToast.shownToastCount();
		settings.findViewById(R.id.update).performClick();
		waitFor("update check", () -> ShadowToast.shownToastCount() > shown);
		assertEquals("当前版本已是最新", toast());

		settings.findViewById(R.id.login_out).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(DrivingApplication.isLogin());
		assertNull(DrivingApplication.getAccessToken());
		assertEquals("", APIControl.getInstance().getLoginPhone(app));
		// The same home activity, never rebuilt, must update its header itself after logout.
		waitFor("请登录", () -> "请登录".equals(name.getText().toString()));
	}
}
