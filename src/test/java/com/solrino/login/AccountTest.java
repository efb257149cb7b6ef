/*
 * Checks login, registration, password recovery, enrolment and fee payment through their screens
 * against the test server. Each test builds the screens it needs and follows started intents with
 * next or with the local open. open keeps the controller, so a screen can be paused while a login
 * screen runs and resumed afterwards. Payment uses PayTask's test switch and spinners use
 * Robolectric's real selection mode; both are reset after each test.
 */
package com.solrino.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrino.APIControl;
import com.solrino.AppTestBase;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.City;
import com.solrino.HttpConnect.District;
import com.solrino.HttpConnect.Province;
import com.solrino.member.HomePage_Activity;
import com.solrino.member.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends AppTestBase {

	/**
	 * This phone is not in the seeded data; every new account in this class uses it.
	 */
	private static final String NEW_PHONE = "13700137000";

	/** Spinners report a selection once, at layout, as on a device (Robolectric's own reports it twice). */
	@Before
	public void realSpinners() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void unpaid() {
		// The paid switch is static, so leaving it true would let a later test's payment succeed.
		PayTask.setPaidForTest(false);
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the activity that the given one started last, and hands back its controller. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private Login_Activity loginScreen() {
		return Robolectric.buildActivity(Login_Activity.class).setup().get();
	}

	/** Logs in on an open login screen and waits until it closes. */
	private void logInOn(Login_Activity login, String phone, String password) {
		type(login, R.id.phone_number, phone);
		type(login, R.id.userPassword, password);
		login.findViewById(R.id.login).performClick();
		// The wait is on the login screen finishing rather than on the login flag, so it also
		// checks that a successful login closes the screen.
		waitFor("login", login::isFinishing);
	}

	@Test
	public void logInFromATileSavesTheLoginAndFillsTheHeader() {
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		// Tapped while logged out, this tile starts the login screen.
		home.findViewById(R.id.order_exam).performClick();
		Login_Activity login = next(home, Login_Activity.class);
		logInOn(login, PHONE, PASSWORD);
		assertEquals("登录成功", toast());
		assertTrue(DrivingApplication.isLogin());
		// The phone and password are stored through APIControl, and the access token equals the
		// logged-in user's token.
		assertEquals(PHONE, APIControl.getInstance().getLoginPhone(app));
		assertEquals(PASSWORD, APIControl.getInstance().getLoginPassword(app));
		assertEquals(DrivingApplication.getmUser().getToken(), DrivingApplication.getAccessToken());
		// The header is filled only once the user's details arrive, so the test waits for it.
		waitFor("header", () -> text(home, R.id.name).equals("李明\n学员编号：TD20240001"));
	}

	@Test
	public void logInRefusesEmptyFieldsAndAWrongPassword() {
		Login_Activity login = loginScreen();
		// The empty-field checks answer at once, so toast() is read directly. The wrong password
		// needs the server's answer, so that toast is waited for.
		login.findViewById(R.id.login).performClick();
		assertEquals("手机号不能为空", toast());
		type(login, R.id.phone_number, PHONE);
		login.findViewById(R.id.login).performClick();
		assertEquals("密码不能为空", toast());
		type(login, R.id.userPassword, "000000");
		login.findViewById(R.id.login).performClick();
		waitForToast("手机号或密码错误");
		assertFalse(DrivingApplication.isLogin());
		assertFalse(login.isFinishing());
		// A refused login leaves no access token.
		assertNull(DrivingApplication.getAccessToken());
	}

	@Test
	public void enrolFromTheTileRegistersWithAnInvitationThenPaysTheFee() {
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		home.findViewById(R.id.enroll).performClick();
		EnrollActivity enrol = next(home, EnrollActivity.class);
		assertEquals("未登录", text(enrol, R.id.status1));
		enrol.findViewById(R.id.start).performClick();
		Login_Activity login = next(enrol, Login_Activity.class);
		login.findViewById(R.id.register).performClick();
		Register_Activity register = next(login, Register_Activity.class);
		Spinner province = register.findViewById(R.id.spinner_province);
		Spinner city = register.findViewById(R.id.spinner_city);
		Spinner district = register.findViewById(R.id.spinner_district);
		// The district spinner is filled last, so once it has a selection the defaults of all
		// three spinners can be read.
		waitFor("districts", () -> district.getSelectedItem() != null);
		assertEquals("四川", ((Province) province.getSelectedItem()).getname());
		assertEquals("成都", ((City) city.getSelectedItem()).getname());
		assertEquals("武侯区", ((District) district.getSelectedItem()).getname());
		// Choosing the second city reloads the districts. The wait ends on that city's first
		// district, and the city has two districts.
		city.setSelection(1);
		waitFor("绵阳's districts", () -> "涪城区".equals(((District) district.getSelectedItem()).getname()));
		assertEquals(2, district.getCount());

		type(register, R.id.phonenumber, NEW_PHONE);
		register.findViewById(R.id.get_verification).performClick();
		waitForToast("验证码已发送");
		// The code is taken from the server's record for this phone.
		type(register, R.id.verification_code, server.lastSmsCode(NEW_PHONE));
		type(register, R.id.registerUserPassword, "654321");
		type(register, R.id.registerUserSecondPassword, "654321");
		type(register, R.id.withdraw_password, "112233");
		type(register, R.id.withdraw_second_password, "112233");
		type(register, R.id.registerUserName, "周新");
		type(register, R.id.address, "涪城区长虹大道1号");
		type(register, R.id.recommend_code, "LM2024");
		register.findViewById(R.id.register).performClick();
		InformationConfirmation_Activity confirm = next(register, InformationConfirmation_Activity.class);
		assertEquals("周新", text(confirm, R.id.confirmname));
		assertEquals(NEW_PHONE, text(confirm, R.id.confirmphone));
		// The address shown joins the province, city and district names without separators.
		assertEquals("四川绵阳涪城区", text(confirm, R.id.confirmaddress));

		confirm.findViewById(R.id.confirmregister).performClick();
		waitForToast("注册成功");
		ActivityController<PayFee_Activity> payScreen = open(confirm, PayFee_Activity.class);
		PayFee_Activity pay = payScreen.get();
		// Registering does not log in: the fee screen has the new student log in first.
		payScreen.pause();
		// The fee screen is paused while its login screen runs and then resumed, so it loads the
		// fees for the new login.
		logInOn(next(pay, Login_Activity.class), NEW_PHONE, "654321");
		payScreen.resume();
		// With the invitation the total is 3900 and the discount -100. The test without an
		// invitation sees 4000 and -0, which matches 4000 − 100 = 3900.
		waitFor("fees", () -> text(pay, R.id.payfeeall).equals("3900元"));
		assertEquals("3800元", text(pay, R.id.payfeefortution));
		assertEquals("-100元", text(pay, R.id.payfeeforpromotion));

		// While PayTask is unpaid, the first attempt is cancelled and the screen stays open. After
		// the switch is set, the second attempt finishes the screen.
		pay.findViewById(R.id.pay).performClick();
		waitForToast("支付已取消");
		assertFalse(pay.isFinishing());
		PayTask.setPaidForTest(true);
		pay.findViewById(R.id.pay).performClick();
		waitFor("paid", pay::isFinishing);
		assertEquals("支付成功", toast());
		// A successful payment closes the whole chain of login, register and confirmation screens,
		// and the enrol screen then shows the paid status.
		assertTrue(login.isFinishing() && register.isFinishing() && confirm.isFinishing());
		assertEquals("已缴费", text(enrol, R.id.status1));
	}

	@Test
	public void registerRefusesAnEmptyFieldUnlikePasswordsNoDistrictAndAWrongSmsCode() {
		Register_Activity register = Robolectric.buildActivity(Register_Activity.class).setup().get();
		type(register, R.id.phonenumber, NEW_PHONE);
		type(register, R.id.registerUserPassword, "654321");
		type(register, R.id.withdraw_password, "112233");
		type(register, R.id.registerUserName, "周新");
		type(register, R.id.verification_code, "000000");
		// The fields are filled one gap at a time to show the order of the checks. A missing
		// address is refused first, then unlike login passwords, then unlike withdrawal passwords.
		register.findViewById(R.id.register).performClick();
		assertEquals("地址不能为空", toast());
		type(register, R.id.address, "涪城区长虹大道1号");
		type(register, R.id.registerUserSecondPassword, "654320");
		register.findViewById(R.id.register).performClick();
		assertEquals("两次密码不一致", toast());
		type(register, R.id.registerUserSecondPassword, "654321");
		type(register, R.id.withdraw_second_password, "112230");
		register.findViewById(R.id.register).performClick();
		assertEquals("两次提现密码不一致", toast());
		// None of the refused attempts started the confirmation screen.
		assertNull(shadowOf(register).getNextStartedActivity());
		Spinner district = register.findViewById(R.id.spinner_district);
		waitFor("districts", () -> district.getSelectedItem() != null);
		((Spinner) register.findViewById(R.id.spinner_province)).setSelection(3); // 西藏 has no cities
		// With no cities the district spinner has no selection. The register screen still lets the
		// entries through, and the confirmation screen is where the missing district is refused.
		waitFor("no cities", () -> ((Spinner) register.findViewById(R.id.spinner_city)).getCount() == 0);
		type(register, R.id.withdraw_second_password, "112233");
		register.findViewById(R.id.register).performClick();
		next(register, InformationConfirmation_Activity.class).findViewById(R.id.confirmregister).performClick();
		waitForToast("请选择区县");

		// Building the confirmation screen straight from extras skips the register screen. Because
		// the district id is set, the wrong SMS code is what gets refused.
		Intent entries = new Intent().putExtra("phone", NEW_PHONE).putExtra("password", "654321")
				.putExtra("password0", "112233").putExtra("name", "周新").putExtra("district_id", "30201")
				.putExtra("address", "涪城区长虹大道1号").putExtra("sms", "000000");
		InformationConfirmation_Activity confirm = Robolectric
				.buildActivity(InformationConfirmation_Activity.class, entries).setup().get();
		confirm.findViewById(R.id.confirmregister).performClick();
		waitForToast("验证码错误");
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordIsResetWithTheSmsCodeAndLogsIn() {
		Login_Activity login = loginScreen();
		login.findViewById(R.id.forget_password).performClick();
		FindPassword_Activity find = next(login, FindPassword_Activity.class);
		type(find, R.id.phonenumber, PHONE);
		// The code is requested first so that the server has one to read back.
		find.findViewById(R.id.get_sms).performClick();
		waitForToast("验证码已发送");
		type(find, R.id.verification_edit, server.lastSmsCode(PHONE));
		type(find, R.id.changepassword_newedit, "654321");
		type(find, R.id.changepassword_re_newedit, "654321");
		find.findViewById(R.id.commit).performClick();
		waitForToast("已找回密码");
		// A successful reset finishes the recovery screen. The original login screen then accepts
		// the new password.
		assertTrue(find.isFinishing());
		logInOn(login, PHONE, "654321");
	}

	@Test
	public void findPasswordRefusesABadPhoneUnlikePasswordsAndAWrongCode() {
		FindPassword_Activity find = Robolectric.buildActivity(FindPassword_Activity.class).setup().get();
		type(find, R.id.phonenumber, "12800138000");
		find.findViewById(R.id.get_sms).performClick();
		assertEquals("手机号码错误", toast());
		// This number is refused before any request is made: the server has no code recorded for
		// it afterwards.
		assertNull(server.lastSmsCode("12800138000"));

		type(find, R.id.phonenumber, PHONE);
		type(find, R.id.verification_edit, "000000");
		type(find, R.id.changepassword_newedit, "654321");
		type(find, R.id.changepassword_re_newedit, "654322");
		find.findViewById(R.id.commit).performClick();
		assertEquals("两次密码不一致", toast());
		type(find, R.id.changepassword_re_newedit, "654321");
		// With matching passwords the request reaches the server, which refuses the code, and the
		// screen stays open.
		find.findViewById(R.id.commit).performClick();
		waitForToast("验证码错误");
		assertFalse(find.isFinishing());
	}

	@Test
	public void enrolShowsTheStatusAndTheFeeWithoutAnInvitation() {
		// The account is created through the API, so no registration screens are left over and the
		// student is not logged in.
		signUp(NEW_PHONE);
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		home.findViewById(R.id.enroll).performClick();
		ActivityController<EnrollActivity> enrolScreen = open(home, EnrollActivity.class);
		EnrollActivity enrol = enrolScreen.get();
		assertEquals("未登录", text(enrol, R.id.status1));
		enrol.findViewById(R.id.start).performClick();
		// The enrol screen is paused while the login runs and resumed afterwards, which changes
		// its status from not logged in to unpaid.
		enrolScreen.pause();
		logInOn(next(enrol, Login_Activity.class), NEW_PHONE, "654321");
		enrolScreen.resume();
		assertEquals("未缴费", text(enrol, R.id.status1));

		// A second tap now opens the fee screen, which shows no invitation discount.
		enrol.findViewById(R.id.start).performClick();
		PayFee_Activity pay = next(enrol, PayFee_Activity.class);
		waitFor("fees", () -> text(pay, R.id.payfeeall).equals("4000元"));
		assertEquals("-0元", text(pay, R.id.payfeeforpromotion));
	}

	@Test
	public void anEnrolledStudentIsNotSentToPay() {
		// The seeded student is already enrolled, so the start button starts no activity.
		logIn();
		EnrollActivity enrol = Robolectric.buildActivity(EnrollActivity.class).setup().get();
		assertEquals("报名成功", text(enrol, R.id.status1));
		enrol.findViewById(R.id.start).performClick();
		assertNull(shadowOf(enrol).getNextStartedActivity());
	}
}
