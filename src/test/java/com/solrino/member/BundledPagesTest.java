package com.solrino.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.solrino.AppTestBase;
import com.solrino.login.EnrollActivity;
import com.solrino.login.FindPassword_Activity;
import com.solrino.login.InformationConfirmation_Activity;
import com.solrino.login.Register_Activity;
import com.solrino.login.ServiceProtocol_Activity;
import com.solrino.menuactivity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;

public class BundledPagesTest extends AppTestBase {

	/**
	 * Running setup creates the views and attaches their listeners before any click is made.
	 */
	private static <T extends Activity> T screen(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** The link opens the page, which loads its bundled asset; back closes it. */
	private void opensPage(Activity from, int link, Class<? extends Activity> page, int web, String asset)
			throws IOException {
		from.findViewById(link).performClick();
		Activity shown = next(from, page);
		assertEquals("file:///android_asset/" + asset,
				shadowOf((WebView) shown.findViewById(web)).getLastLoadedUrl());
		// read returns -1 on an empty stream, so reading one byte fails the assertion for a
		// missing or empty asset.
		try (InputStream in = app.getAssets().open(asset)) {
			assertTrue(in.read() >= 0);
		}
		shown.findViewById(R.id.back).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void eachLinkLoadsItsBundledPage() throws IOException {
		opensPage(screen(InformationConfirmation_Activity.class), R.id.serviceprotocol,
				ServiceProtocol_Activity.class, R.id.webview, "protocol.htm");
		opensPage(screen(EnrollActivity.class), R.id.status2, MaterialActivity.class, R.id.helpview, "material.htm");
		opensPage(screen(SettingActivity.class), R.id.note, NoteActivity.class, R.id.helpview, "statement.htm");
		// HelpActivity is reached from three screens, and each of them must load the same
		// help.htm.
		opensPage(screen(HomePage_Activity.class), R.id.checkhelps_layout, HelpActivity.class, R.id.helpview,
				"help.htm");
		opensPage(screen(Register_Activity.class), R.id.user_mannual, HelpActivity.class, R.id.helpview, "help.htm");
		opensPage(screen(FindPassword_Activity.class), R.id.help, HelpActivity.class, R.id.helpview, "help.htm");
	}
}
