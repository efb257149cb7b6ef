/*
 * Runs the app under Robolectric rather than testing it. It stores the server URL from the server
 * system property in the app's preferences, defaulting to a loopback address on port 8080. It then
 * starts the activity that the manifest declares as the launcher and lets the main looper run for
 * about a second. Finally it draws the window's decor view into a bitmap, writes it as a PNG and
 * prints the absolute path. Native graphics mode is what makes the drawing produce real pixels.
 */
package com.solrino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here (not a test): launches the manifest's launcher activity under Robolectric,
 * pointed at the running server stand-in (-Dserver=URL), lets it talk to the server for a moment,
 * saves a screenshot of its screen as a PNG and prints the path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The URL is committed before the activity is built, so the app finds it in the server
		// preferences when it first makes a request.
		app.getSharedPreferences("server", Context.MODE_PRIVATE).edit()
				.putString("url", System.getProperty("server", "http://127.0.0.1:8080")).commit();
		// The launch intent comes from the package manager, so no activity class is named here.
		// Its component name is loaded as a class and checked to be an Activity.
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives the activity through its start-up lifecycle, and visible() makes sure the
		// window is attached, so the decor view has a size to draw.
		Activity activity = Robolectric.buildActivity(launcher, main).setup().visible().get();
		// Fifty rounds of idling the main looper with a 20 ms sleep give network replies about one
		// second to arrive and be handled before the picture is taken.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the width or height is zero, so this relies on the decor view
		// having been laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; getAbsoluteFile makes the printed path
		// complete.
		File png = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}
}
