/*
 * Robolectric tests for the profile screens reached from the home menu: personal info with its
 * sex, signature, address, phone and avatar edits, and the change-password screen. Each test logs
 * in, opens a screen with open(), types straight into its views with type() and clicks, then waits
 * on a toast, on the screen finishing, or on a value the server sent back. The server object from
 * AppTestBase supplies the SMS codes the screens must be given back. Where the app gives no sign
 * that an upload ended, hasPhoto() asks that server directly. Within one test, open() keeps a
 * single home activity, so every screen is started from the same home.
 */
package com.solrino.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.AppTestBase;
import com.solrino.DrivingApplication;
import com.solrino.login.Login_Activity;
import com.solrino.member.HomePage_Activity;
import com.solrino.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** Personal info and change password, from the home menu. */
public class ProfileTest extends AppTestBase {

	/**
	 * Set on the first open() of a test and reused after that; JUnit makes a new instance for each
	 * test method, so each test logs in once and builds its own home.
	 */
	private HomePage_Activity home;

	/** Logs in (once), then taps the home menu entry and starts the screen it opens. */
	private <T extends Activity> ActivityController<T> open(int entry, Class<T> type) {
		if (home == null) {
			logIn();
			home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		}
		home.findViewById(entry).performClick();
		// Takes the intent the click started off the shadow's queue; if the click started nothing,
		// this is null and the test ends at the next line with a NullPointerException.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen is built from that same intent, so it gets any extras home put in it; setup()
		// takes it through create, start and resume before it is returned.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Types into an edit screen opened from the profile, saves, and waits for it to close. */
	private void edit(Activity profile, int field, Class<? extends Activity> screen, String value) {
		profile.findViewById(field).performClick();
		Activity edit = next(profile, screen);
		type(edit, R.id.input, value);
		edit.findViewById(R.id.save).performClick();
		// The edit screen finishing itself is the only sign here that the save went through; the
		// saved value is checked later, after the profile reloads.
		waitFor("saved", edit::isFinishing);
	}

	/**
	 * Native graphics are needed for the avatar part: the PNG written, decoded, scaled and read
	 * back pixel by pixel must hold real pixel data.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void personalInfoEditsReachTheServer() throws Exception {
		ActivityController<CheckPersonalInfo_Activity> c = open(R.id.checkpersonalinfo_layout,
				CheckPersonalInfo_Activity.class);
		CheckPersonalInfo_Activity profile = c.get();
		// The profile fills in from the server after setup, so the name is awaited; the other four
		// fields are read at once, so they must be set in the same step as the name.
		waitFor("profile", () -> text(profile, R.id.personal_name).equals("李明"));
		assertEquals(PHONE, text(profile, R.id.personal_phone));
		assertEquals("TD20240001", text(profile, R.id.personal_ID));
		assertEquals("LM2024", text(profile, R.id.personal_promotion));
		assertEquals("男", text(profile, R.id.personal_sex));

		profile.findViewById(R.id.personal_sex).performClick();
		// The sex entry opens a dialog; picking the girl option saves at once, with no further
		// confirm, as the toast shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.girl).performClick();
		waitForToast("性别已保存");
		// Signature and address each go through their own screen; their new values are checked
		// only after the reload below.
		edit(profile, R.id.personal_signature, SignatureActivity.class, "稳稳通过");
		edit(profile, R.id.personal_address, ChangeAddressActivity.class, "成都市青羊区1号");

		profile.findViewById(R.id.personal_phone).performClick();
		PhoneActivity phone = next(profile, PhoneActivity.class);
		// The code must be requested before it is read: lastSmsCode(PHONE) gives the code sent to
		// the current number, while the number typed below is the new one.
		phone.findViewById(R.id.get_verification_button).performClick();
		waitForToast("验证码发送成功");
		type(phone, R.id.phone, "13700137000");
		type(phone, R.id.changepassword_oldedit, PASSWORD);
		type(phone, R.id.verification_edit, server.lastSmsCode(PHONE));
		phone.findViewById(R.id.changepassword_surebt).performClick();
		waitForToast("手机号修改成功");
		// Checked right after the toast, so the screen must already have called finish by the time
		// it shows success.
		assertTrue(phone.isFinishing());

		// Back on the profile: its fields come again from the server.
		type(profile, R.id.personal_sex, "");
		// Sex is blanked just before, so that 女 below can only come from the reload that pause and
		// resume set off, not from what the dialog left on screen.
		c.pause().resume();
		// Only the phone is awaited; the other fields are read right after, so the reload must
		// fill them all together.
		waitFor("refresh", () -> text(profile, R.id.personal_phone).equals("13700137000"));
		assertEquals("女", text(profile, R.id.personal_sex));
		assertEquals("稳稳通过", text(profile, R.id.personal_signature));
		assertEquals("成都市青羊区1号", text(profile, R.id.personal_address));

		// Avatar: CameraDialog's album, the picked image cropped, then uploaded.
		profile.findViewById(R.id.personal_image).performClick();
		// Choosing the album must start an ACTION_PICK for a result, which the next line takes off
		// the shadow's queue.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A solid 400 by 500 image of red 200, green 40, blue 40, written as PNG so the picker's
		// answer points at a real file.
		File file = new File(app.getCacheDir(), "picked.png");
		Bitmap picked = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.rgb(200, 40, 40));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers the file URI to the profile's onActivityResult as the picker's data, as a
		// picker app would.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped; // what the crop app hands back: the picked image at outputX x outputY
		try (InputStream in = app.getContentResolver().openInputStream(crop.intent.getData())) {
			// A missing outputX or outputY gives 0, and createScaledBitmap throws on a zero size,
			// so the crop intent must carry both extras.
			cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in),
					crop.intent.getIntExtra("outputX", 0), crop.intent.getIntExtra("outputY", 0), true);
		}
		// The cropped bitmap goes back inline in the data extra; from here the app uploads it
		// without telling the test when that is done.
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor("photo on the server", this::hasPhoto);

		// Opened again, the profile shows the server's copy of the cropped image.
		ImageView avatar = (ImageView) open(R.id.checkpersonalinfo_layout, CheckPersonalInfo_Activity.class).get()
				.findViewById(R.id.personal_image);
		// A second profile, opened from the same home, loads the avatar from the server; waiting
		// for a bitmap 300 pixels wide keeps whatever the view showed before the download from
		// passing.
		waitFor("uploaded avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 300);
		// The centre of the 300-wide image; the source was red 200 and green 40, and the bounds of
		// 170 and 80 leave room for encoding and scaling to shift the values a little.
		int pixel = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(150, 150);
		assertTrue(Color.red(pixel) > 170 && Color.green(pixel) < 80);
	}

	/** The app does not wait for the upload's answer; the test asks the server itself. */
	private boolean hasPhoto() {
		try {
			// Reads the current user's record with the app's own access token.
			HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/topdriver/s/me").openConnection();
			http.setRequestProperty("AccessToken", DrivingApplication.getAccessToken());
			try (InputStream in = http.getInputStream()) {
				// Any occurrence of photo_url in the response text counts as uploaded.
				return new String(in.readAllBytes(), "UTF-8").contains("photo_url");
			}
		} catch (java.io.IOException e) {
			// hasPhoto declares no checked exception, so a failed request is rethrown unchecked
			// rather than read as not yet uploaded.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each row is phone, password, code and the toast expected; the rows run in order against one
	 * open screen, and each fails one check further along than the row before.
	 */
	@Test
	public void phoneChangeChecksEachFieldThenTheServer() {
		CheckPersonalInfo_Activity profile = open(R.id.checkpersonalinfo_layout, CheckPersonalInfo_Activity.class).get();
		profile.findViewById(R.id.personal_phone).performClick();
		PhoneActivity phone = next(profile, PhoneActivity.class);
		// No code is ever requested here, so the wrong password and the taken number must be
		// rejected before 123456 is compared with any sent code.
		String[][] cases = {
				{"", "", "", "手机号不能为空"},
				{"1380013800", "", "", "手机号码错误"},
				{"13700137000", "", "", "密码不能为空"},
				{"13700137000", PASSWORD, "", "验证码不能为空"},
				{"13700137000", "000000", "123456", "密码错误"},
				{"13900139001", PASSWORD, "123456", "该手机号已被使用"}};
		for (String[] k : cases) {
			type(phone, R.id.phone, k[0]);
			type(phone, R.id.changepassword_oldedit, k[1]);
			type(phone, R.id.verification_edit, k[2]);
			phone.findViewById(R.id.changepassword_surebt).performClick();
			waitForToast(k[3]);
			// A rejected row leaves the screen open, and the next row overwrites all three fields.
			assertFalse(phone.isFinishing());
		}
	}

	@Test
	public void changePasswordSendsCodeCountsDownAndLogsInWithTheNewPassword() {
		ChangePassWord_Activity screen = open(R.id.changepassword_layout, ChangePassWord_Activity.class).get();
		TextView getCode = (TextView) screen.findViewById(R.id.get_verification_button);
		getCode.performClick();
		waitForToast("验证码已发送");
		// The countdown may have ticked once before this check, so either 60s or 59s passes; while
		// it runs the button takes no clicks.
		assertTrue(getCode.getText().toString().matches("(60|59)s"));
		assertFalse(getCode.isClickable());
		// Runs 61 seconds of the main looper's clock at once, so the countdown ends without real
		// waiting and the button comes back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", getCode.getText().toString());
		assertTrue(getCode.isClickable());

		type(screen, R.id.changepassword_oldedit, PASSWORD);
		type(screen, R.id.changepassword_newedit, "654321");
		type(screen, R.id.changepassword_againedit, "654321");
		// No second code was requested, so this is the code from the click above.
		type(screen, R.id.verification_edit, server.lastSmsCode(PHONE));
		screen.findViewById(R.id.changepassword_surebt).performClick();
		waitFor("changed", screen::isFinishing);

		// The app is marked logged out so the login below has to succeed again; isLogin turning
		// true proves 654321 is now the password.
		DrivingApplication.setIsLogin(false);
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		type(login, R.id.phone_number, PHONE);
		type(login, R.id.userPassword, "654321");
		login.findViewById(R.id.login).performClick();
		waitFor("login with the new password", DrivingApplication::isLogin);
	}

	@Test
	public void changePasswordNeedsBothPasswordsAlikeTheOldOneAndTheCode() {
		ChangePassWord_Activity screen = open(R.id.changepassword_layout, ChangePassWord_Activity.class).get();
		// One code is requested for all rows; the typed code is always wrong, so only the last
		// row, with every other field right, reaches the code check.
		screen.findViewById(R.id.get_verification_button).performClick();
		waitForToast("验证码已发送");
		String[][] cases = {
				{"", "654321", "654321", "旧密码不能为空"},
				{PASSWORD, "", "", "新密码密码不能为空"},
				{PASSWORD, "654321", "654320", "两次密码不一致"},
				{"000000", "654321", "654321", "旧密码错误"},
				{PASSWORD, "654321", "654321", "验证码错误"}};
		for (String[] k : cases) {
			type(screen, R.id.changepassword_oldedit, k[0]);
			type(screen, R.id.changepassword_newedit, k[1]);
			type(screen, R.id.changepassword_againedit, k[2]);
			// Always a wrong code: 111111 if the sent code happens to be 000000, otherwise 000000;
			// for a sent 482913 it types 000000.
			type(screen, R.id.verification_edit, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
			screen.findViewById(R.id.changepassword_surebt).performClick();
			waitForToast(k[3]);
			assertFalse(screen.isFinishing());
		}
	}
}
