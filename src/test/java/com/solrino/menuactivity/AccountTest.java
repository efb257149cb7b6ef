/*
 * Exercises the account screens reached from the home menu: the balance and detail list, the
 * lesson-fee screen and its pay step, a top-up with no payment, and a withdrawal needing the pay
 * password and an Alipay binding. openAccount logs in, clicks the menu entry and starts
 * CheckAccount_Activity from the intent that click produced. PayTask.setPaidForTest decides
 * whether a payment succeeds. The @After hook resets it so a paid state cannot carry into the next
 * test.
 */
package com.solrino.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrino.AppTestBase;
import com.solrino.member.HomePage_Activity;
import com.solrino.member.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account, top-up and pay, withdraw and bind, from the home menu entry 账户. */
public class AccountTest extends AppTestBase {

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
	}

	/** Logs in, opens the home screen and clicks its menu entry 账户. */
	private ActivityController<CheckAccount_Activity> openAccount() {
		logIn();
		HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
		home.findViewById(R.id.checkaccount_layout).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CheckAccount_Activity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CheckAccount_Activity.class, intent).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	private static String rowText(ListView list, int position, int id) {
		// Passing a null convertView builds a fresh row from the adapter's data at that position,
		// without the list having been laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Counts every broadcast with the pay-success action the application has sent during the test.
	 */
	private static long paidBroadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.solrino.pay.success".equals(i.getAction())).count();
	}

	/** Clicks 提现, types the pay password into the PasswordDialog and confirms. */
	private void withdraw(TakeBalance_Activity take, String money, String password) {
		type(take, R.id.myaccount_chooseedit, money);
		take.findViewById(R.id.commit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.inputView)).setText(password);
		dialog.findViewById(R.id.ok).performClick();
	}

	@Test
	public void accountShowsBalanceAndDetailsByType() {
		CheckAccount_Activity account = openAccount().get();
		ListView list = (ListView) account.findViewById(R.id.listview);
		// Four rows is the account's full detail list. Selecting spinner position 4 leaves only
		// the one top-up row.
		waitFor("details", () -> list.getAdapter().getCount() == 4);
		assertEquals("500", text(account, R.id.myaccount_allbalance));

		((Spinner) account.findViewById(R.id.type)).setSelection(4);
		waitFor("top-ups", () -> list.getAdapter().getCount() == 1);
		assertEquals("充值", rowText(list, 0, R.id.type));
		assertEquals("￥600", rowText(list, 0, R.id.money));
		assertEquals("支付宝充值", rowText(list, 0, R.id.desc));
	}

	@Test
	public void paysLessonsFromTheFeesScreen() {
		CheckAccount_Activity account = openAccount().get();
		account.findViewById(R.id.myaccount_addbalance).performClick();
		AddBalanceandPay_Activity fees = next(account, AddBalanceandPay_Activity.class);
		// Subject two's total goes from 200 to 400 after one add click, so a lesson costs 200. The
		// pay screen's 600 for a typed count of 3 is 3 × 200.
		waitFor("fees", () -> "100元".equals(text(fees, R.id.subject1)));
		assertEquals("总计：200元", text(fees, R.id.subject2total));
		fees.findViewById(R.id.course2trainingadd).performClick();
		assertEquals("总计：400元", text(fees, R.id.subject2total));
		// A cleared field counts from 0; each pay button sends its own subject's count, typed or stepped.
		type(fees, R.id.course3trainingedt, "");
		fees.findViewById(R.id.course3trainingadd).performClick();
		assertEquals("1", text(fees, R.id.course3trainingedt));
		type(fees, R.id.course2trainingedt, "3");

		fees.findViewById(R.id.course2trainingpay).performClick();
		AddBalance_Activity pay = next(fees, AddBalance_Activity.class);
		assertEquals("科目二课时费 × 3", text(pay, R.id.product_subject));
		assertEquals("600元", text(pay, R.id.product_price));
		// Payment is set to succeed only now. The success toast, exactly one pay-success broadcast
		// and the pay screen finishing all follow from this single click.
		PayTask.setPaidForTest(true);
		pay.findViewById(R.id.pay).performClick();
		waitForToast("支付成功");
		assertEquals(1, paidBroadcasts());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void unpaidTopUpSendsNothing() {
		CheckAccount_Activity account = openAccount().get();
		account.findViewById(R.id.myaccount_addbalance).performClick();
		AddBalanceandPay_Activity fees = next(account, AddBalanceandPay_Activity.class);
		fees.findViewById(R.id.myaccount_addbalance).performClick();
		AddBalance_Activity pay = next(fees, AddBalance_Activity.class);
		pay.findViewById(R.id.pay).performClick();
		// An empty amount is rejected at once, so the latest toast is read without waiting.
		assertEquals("请输入充值金额", toast());

		type(pay, R.id.myaccount_chooseedit, "50");
		pay.findViewById(R.id.pay).performClick();
		// Payment is still unpaid, so a valid amount of 50 ends in the cancel toast with no
		// broadcast. The pay screen stays open.
		waitForToast("支付已取消");
		assertEquals(0, paidBroadcasts());
		assertFalse(pay.isFinishing());
	}

	@Test
	public void withdrawBindsAlipayThenPaysOut() {
		ActivityController<CheckAccount_Activity> controller = openAccount();
		CheckAccount_Activity account = controller.get();
		account.findViewById(R.id.myaccount_takebalance).performClick();
		TakeBalance_Activity take = next(account, TakeBalance_Activity.class);
		assertEquals("余额：500", text(take, R.id.myaccount_allbalance));

		// Before any binding, the withdrawal is refused and BindActivity is started from the
		// withdrawal screen.
		withdraw(take, "100", "888888");
		waitForToast("请先绑定支付宝账户");
		BindActivity bind = next(take, BindActivity.class);
		bind.findViewById(R.id.sms_btn).performClick();
		waitForToast("验证码已发送");
		type(bind, R.id.alipay, "liming@example.com");
		type(bind, R.id.sms, "0");
		bind.findViewById(R.id.commit).performClick();
		waitForToast("验证码错误");
		// Once the wrong code is refused, the code server recorded for PHONE is typed in so the
		// binding succeeds.
		type(bind, R.id.sms, server.lastSmsCode(PHONE));
		bind.findViewById(R.id.commit).performClick();
		waitForToast("支付宝账户绑定成功");

		withdraw(take, "600", "888888");
		// 600 exceeds the 500 balance and is refused, while 100 succeeds and leaves 500 − 100 =
		// 400.
		waitForToast("余额不足");
		withdraw(take, "100", "888888");
		waitForToast("提现成功，100元将转入支付宝 liming@example.com");
		assertTrue(take.isFinishing());

		// Pausing and resuming the account screen makes it show the balance again, which must now
		// read 400.
		controller.pause().resume();
		waitFor("balance", () -> "400".equals(text(account, R.id.myaccount_allbalance)));
	}

	@Test
	public void wrongPayPasswordDoesNotOpenBinding() {
		logIn();
		TakeBalance_Activity take = Robolectric.buildActivity(TakeBalance_Activity.class).setup().get();
		withdraw(take, "100", "123456");
		waitForToast("支付密码错误");
		// A wrong pay password ends the withdrawal before the binding screen, so no activity is
		// started.
		assertNull(shadowOf(take).getNextStartedActivity());
	}
}
