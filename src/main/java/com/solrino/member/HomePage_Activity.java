/*
 * Runs the main screen: a grid of image buttons and a sliding side menu, each opening another
 * activity, many of them only for a logged-in user and otherwise the login screen. On creation it
 * wires the click handlers, registers a receiver for login and logout broadcasts, then tries a
 * silent login with the stored phone and password. A successful login sets the application-wide
 * login flag and user and broadcasts the login action, which the receiver turns into the header's
 * photo and name; a logout broadcast resets the header. Two static flags and a timer make a second
 * back press within two seconds end the whole process.
 */
package com.solrino.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.UserData;
import com.solrino.base.BaseActivity;
import com.solrino.calendar.CalendarActivity;
import com.solrino.functionactivity.DriverFinace_Activity;
import com.solrino.functionactivity.DrivingTrainingGuide_Activity;
import com.solrino.login.EnrollActivity;
import com.solrino.login.Login_Activity;
import com.solrino.menuactivity.BookExam_Activity;
import com.solrino.menuactivity.ChangePassWord_Activity;
import com.solrino.menuactivity.CheckAccount_Activity;
import com.solrino.menuactivity.CheckInformation_Activity;
import com.solrino.menuactivity.CheckMyTrack_Activity;
import com.solrino.menuactivity.CheckPersonalInfo_Activity;
import com.solrino.menuactivity.CheckProgress_Activity;
import com.solrino.menuactivity.CheckPromotion_Activity;
import com.solrino.menuactivity.FollowActivity;
import com.solrino.menuactivity.SettingActivity;
import com.solrino.menuactivity.SubmitComplaint_Activity;
import com.solrino.newcontrol.SlidingMenu;
import com.solrino.utils.MessageService;
import com.solrino.views.ToastView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

public class HomePage_Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Side panel that a click on homepage_touxiang opens or closes through toggle().
	 */
	private SlidingMenu mMenu;

	private ImageView mEnrollView;

	private ImageView mPractiseView;

	private ImageView mExamView;

	private ImageView mTrailView;

	private ImageView mGuideView;

	private ImageView mMoneyView;
	/**
	 * Both avatars get the same user photo URL after login and the same placeholder drawable on
	 * logout.
	 */
	private CircularImageView homepage_touxiang;
	private CircularImageView HeadImg;
	/**
	 * Holds the name and code line built in setName, or the logout text set by the receiver.
	 */
	private TextView mNameView;
	private LinearLayout headerLayout;
	private LinearLayout checkpersonalinfo;
	private LinearLayout changepassword;
	private LinearLayout checkprogress;
	private LinearLayout checkinformation;
	private LinearLayout checkpromotion;
	private LinearLayout checkaccount;
	private LinearLayout checkcomplaint;
	private LinearLayout checkmyfocus;
	private LinearLayout checkhelps;
	private LinearLayout checksetting;
	private TextView login_register;
	private TextView name_id;
	private TextView member_id;
	private RegisterBroadCast mBroadCast;
	/**
	 * Registering the receiver before login() matters: the automatic login announces success with
	 * a "com.solrino.login" broadcast, and only a registered receiver fills in the header.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Lets the update agent check for a new version on any network, not only on Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// Started here before any user is known; onReceive starts it again once a login succeeds.
		startService(new Intent(this, MessageService.class));
		mEnrollView = (ImageView) findViewById(R.id.enroll);
		mPractiseView = (ImageView) findViewById(R.id.order_practise);
		mExamView = (ImageView) findViewById(R.id.order_exam);
		mTrailView = (ImageView) findViewById(R.id.my_trail);
		mGuideView = (ImageView) findViewById(R.id.guide);
		mMoneyView = (ImageView) findViewById(R.id.money);
		// These six buttons share the activity's onClick, which tells them apart by view id; the
		// side-menu rows below each get their own listener class instead.
		mEnrollView.setOnClickListener(this);
		mPractiseView.setOnClickListener(this);
		mExamView.setOnClickListener(this);
		mTrailView.setOnClickListener(this);
		mGuideView.setOnClickListener(this);
		mMoneyView.setOnClickListener(this);

		mMenu = (SlidingMenu) findViewById(R.id.id_menu);
		homepage_touxiang = (CircularImageView) findViewById(R.id.homepage_touxiang);
		HeadImg = (CircularImageView) findViewById(R.id.headimg);
		mNameView = (TextView) findViewById(R.id.name);
		headerLayout = (LinearLayout) findViewById(R.id.headlinearLayout);
		checkpersonalinfo = (LinearLayout) findViewById(R.id.checkpersonalinfo_layout);
		changepassword = (LinearLayout) findViewById(R.id.changepassword_layout);
		checkprogress = (LinearLayout) findViewById(R.id.checkprogress_layout);
		checkinformation = (LinearLayout) findViewById(R.id.checkinformaiton_layout);
		checkpromotion = (LinearLayout) findViewById(R.id.checkpromotion_layout);
		checkaccount = (LinearLayout) findViewById(R.id.checkaccount_layout);
		checkcomplaint = (LinearLayout) findViewById(R.id.checkcomplaint_layout);
		checkmyfocus = (LinearLayout) findViewById(R.id.checkmyfocus_layout);
		checkhelps = (LinearLayout) findViewById(R.id.checkhelps_layout);
		checksetting = (LinearLayout) findViewById(R.id.checksetting);
		// The header also goes to onClick, where it only acts while nobody is logged in.
		headerLayout.setOnClickListener(this);
		checkpersonalinfo
			.setOnClickListener(new CheckpersonalinfoListener());
		changepassword.setOnClickListener(new ChangepasswordListener());
		checkprogress.setOnClickListener(new CheckprogressListener());
		checkinformation.setOnClickListener(new CheckinformationListener());
		checkpromotion.setOnClickListener(new CheckpromotionListener());
		checkaccount.setOnClickListener(new CheckaccountListener());
		checkcomplaint.setOnClickListener(new CheckcomplaintListener());
		checkmyfocus.setOnClickListener(new CheckfocusListener());
		checkhelps.setOnClickListener(new CheckhelpsListener());
		checksetting.setOnClickListener(new CheckSettingListener());
		init();
		homepage_touxiang.setOnClickListener(new HeadportraitListener());
		registerBroadCast();
		login();
	}

	/**
	 * Does nothing while not logged in. An empty photo URL leaves both avatars as they are. For a
	 * user named A with code 12 the text is "A", a newline, then "学员编号：12".
	 */
	private void setName(){
		if (DrivingApplication.isLogin()) {
			if (!TextUtils.isEmpty(DrivingApplication.getmUser().getPhoto_url())) {
				DrivingApplication.getBitmapUtils(this).display(
					homepage_touxiang, DrivingApplication.getmUser().getPhoto_url());
				DrivingApplication.getBitmapUtils(this).display(
					HeadImg, DrivingApplication.getmUser().getPhoto_url());
			}
			mNameView.setText(DrivingApplication.getmUser().getName()
								+ "\n学员编号：" + DrivingApplication.getmUser().getCode());
		}
	}

	private void registerBroadCast() {
		// 注册广播
		mBroadCast = new RegisterBroadCast();
		IntentFilter filter = new IntentFilter();
		// These two action strings must match what onReceive compares and what login() sends.
		filter.addAction("com.solrino.login"); // 登录
		filter.addAction("com.solrino.login_out"); // 注销
		registerReceiver(mBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the single registration in onCreate; unregistering a receiver that was never
		// registered throws, so the two must stay together.
		unregisterReceiver(mBroadCast); // 释放广播
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Exam booking and track need a logged-in user and otherwise open Login_Activity; finance,
		// enroll, the practice calendar and the guide open for anyone. The header opens login only
		// when logged out and does nothing otherwise.
		switch (v.getId()) {
			case R.id.money:
				Intent financeIntent = new Intent(this, DriverFinace_Activity.class);
				startActivity(financeIntent);
				break;
			case R.id.enroll:
				startActivity(new Intent(this, EnrollActivity.class));
				break;
			case R.id.order_practise:
				Intent calendarIntent = new Intent(this, CalendarActivity.class);
				startActivity(calendarIntent);
				break;
			case R.id.order_exam:
				if (DrivingApplication.isLogin()) {
					Intent bookExamIntent = new Intent(this, BookExam_Activity.class);
					startActivity(bookExamIntent);
				} else {
					Intent loginIntent = new Intent(this, Login_Activity.class);
					startActivity(loginIntent);
				}
				break;
			case R.id.my_trail:
				if (DrivingApplication.isLogin()) {
					Intent checkTrackIntent = new Intent(this, CheckMyTrack_Activity.class);
					startActivity(checkTrackIntent);
				} else {
					Intent loginIntent = new Intent(this, Login_Activity.class);
					startActivity(loginIntent);
				}
				break;
			case R.id.guide:
				Intent guideIntent = new Intent(this, DrivingTrainingGuide_Activity.class);
				startActivity(guideIntent);
				break;
			case R.id.headlinearLayout:
				if (!DrivingApplication.isLogin()) {
					Intent loginIntent = new Intent(this, Login_Activity.class);
					startActivity(loginIntent);
				}
				break;
			default:
				break;
		}

	}

	private void init() {
	}


	/**
	 * Static and volatile because the main thread reads and sets them while ExitTask clears them
	 * on the Timer's thread; isExit marks an armed back press, hasTask a reset that is already
	 * scheduled.
	 */
	private static volatile boolean isExit = false;
	private static volatile boolean hasTask = false;

	/**
	 * A first back press arms exit for 2000 ms. A second press inside that window ends the
	 * activity and the process. Back is always consumed; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Timer tExit = null;
			if (isExit == false) {
				isExit = true; // 准备退出
				Toast.makeText(this, "再按一次后退键退出应用程序",
					Toast.LENGTH_SHORT).show();
				// Keeps at most one reset pending. Example: a press at 0 ms arms exit and
				// schedules the reset for 2000 ms; a press at 1500 ms exits; a press at 2500 ms
				// finds isExit false again and only re-arms.
				if (!hasTask) {
					hasTask = true;
					tExit = new Timer();
					tExit.schedule(new ExitTask(), 2000);
				}

			} else {
				finish();
				// finish() only closes this activity; System.exit(0) then ends the whole process.
				System.exit(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the Timer's own thread two seconds after the arming press and clears both flags, so
	 * the next back press starts the cycle over.
	 */
	class ExitTask extends TimerTask {
		@Override
		public void run() {
			isExit = false; // 取消退出
			hasTask = false;
		}

	}


	/**
	 * Bound to homepage_touxiang; each click flips the side menu between open and closed.
	 */
	private class HeadportraitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mMenu.toggle();
		}

	}


	/**
	 * Settings and, in the next class, help open whether or not a user is logged in.
	 */
	private class CheckSettingListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomePage_Activity.this,
				SettingActivity.class);
			startActivity(intent);
		}

	}


	private class CheckhelpsListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomePage_Activity.this,
				HelpActivity.class);
			startActivity(intent);
		}

	}


	/**
	 * This listener and the six after it share one pattern: with a user logged in they open their
	 * own screen, otherwise Login_Activity.
	 */
	private class CheckfocusListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					FollowActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class CheckcomplaintListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					SubmitComplaint_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class CheckpromotionListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					CheckPromotion_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class CheckaccountListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					CheckAccount_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class CheckinformationListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					CheckInformation_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class CheckprogressListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					CheckProgress_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class ChangepasswordListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					ChangePassWord_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}


	private class CheckpersonalinfoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (DrivingApplication.isLogin()) {
				Intent intent = new Intent(HomePage_Activity.this,
					CheckPersonalInfo_Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(HomePage_Activity.this,
					Login_Activity.class);
				startActivity(intent);
			}

		}

	}

	/**
	 * Keeps the header in step with the login state: login fills in the photo and name and fetches
	 * that student's messages again, logout puts back the placeholder photo and "请登录".
	 */
	private class RegisterBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The constant is compared first, so an intent with no action matches neither branch
			// and is ignored.
			if ("com.solrino.login".equals(intent.getAction())) {
				setName();
				startService(new Intent(HomePage_Activity.this, MessageService.class));
			} else if ("com.solrino.login_out".equals(intent.getAction())) {
				homepage_touxiang.setImageResource(R.drawable.ic_head_photo);
				HeadImg.setImageResource(R.drawable.ic_head_photo);
				mNameView.setText("请登录");
			}
		}
	}


	/**
	 * Uses the credentials APIControl keeps; if either the phone or the password is empty it
	 * returns at once, with no dialog and no request, and the header keeps its layout defaults.
	 */
	public void login(){
		String phone = APIControl.getInstance().getLoginPhone(this);
		String password = APIControl.getInstance().getLoginPassword(this);
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			// The dialog is closed in onResponse; failures go to the listener returned by
			// errorListener().
			loadingDialog.show();
			APIControl.getInstance().login(this, phone, password, new DataResponseListener<UserData>() {
				@Override
				public void onResponse(UserData user) {
					loadingDialog.dismiss();
					// A code of 1 means success; any other code shows the server's message in a
					// ToastView and leaves the login flag and user unchanged.
					if (user.getCode() == 1) {
						// sendBroadcast only queues the intent, and the receiver's setName then
						// reads the login flag and user set on the next two lines.
						sendBroadcast(new Intent("com.solrino.login"));
						DrivingApplication.setIsLogin(true);
						DrivingApplication.setUser(user.getData());
						// The token comes from the same returned user data that was just stored as
						// the current user.
						DrivingApplication.saveAccessToken(user.getData().getToken());
					} else {
						new ToastView(HomePage_Activity.this, user.getMsg()).show();
					}
				}
			}, errorListener());
		}
	}
}
