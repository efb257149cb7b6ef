/*
 * Holds process-wide session state in static fields. The login flag and the user live only in
 * memory, while the access token is kept in the LOGIN_INFO preferences and outlives the process.
 * onCreate sets the instance that the token methods need. The image loader and the database are
 * created lazily on first request and then shared.
 */
package com.solrino;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.solrino.HttpConnect.User;

/**
 * The application: keeps the login state, the logged-in user, the access token and the shared
 * image loader and database.
 */
public class DrivingApplication extends Application {

	/** Name of the SharedPreferences that keep the saved login (username, password, token). */
	public static final String LOGIN_INFO = "login_info";

	private static DrivingApplication mInstance;
	private static boolean mIsLogin;
	private static User mUser;
	private static BitmapUtils mBitmapUtils;
	private static DbUtils mDbUtils;

	@Override
	public void onCreate() {
		super.onCreate();
		// A new process starts logged out, with its own image loader and database.
		mInstance = this;
		mIsLogin = false;
		mUser = null;
		mBitmapUtils = null;
		mDbUtils = null;
	}

	public static DrivingApplication getmInstance() {
		return mInstance;
	}

	/**
	 * The access token saved at login, or null when there is none.
	 */
	public static String getAccessToken() {
		// Before onCreate has set the instance there are no preferences to read, so null is
		// returned, the same as for a missing token.
		if (mInstance == null) {
			return null;
		}
		return mInstance.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString("token", null);
	}

	/**
	 * Saves the access token in the LOGIN_INFO preferences; null removes it.
	 */
	public static void saveAccessToken(String token) {
		// Without the instance the save is skipped silently.
		if (mInstance == null) {
			return;
		}
		SharedPreferences.Editor editor = mInstance.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).edit();
		if (token == null) {
			editor.remove("token");
		} else {
			editor.putString("token", token);
		}
		// commit writes synchronously, so a getAccessToken call straight afterwards sees the new
		// value.
		editor.commit();
	}

	public static boolean isLogin() {
		return mIsLogin;
	}

	public static void setIsLogin(boolean isLogin) {
		mIsLogin = isLogin;
	}

	public static void setUser(User user) {
		mUser = user;
	}

	/**
	 * The logged-in user, or null.
	 */
	public static User getmUser() {
		return mUser;
	}

	/**
	 * The one image loader of the application.
	 */
	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		// Created once, under the class lock, from the application context, so later calls with
		// any context get the same loader.
		if (mBitmapUtils == null) {
			mBitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return mBitmapUtils;
	}

	/**
	 * The one local database of the application (messages).
	 */
	public static synchronized DbUtils getDbUtils(Context context) {
		if (mDbUtils == null) {
			mDbUtils = DbUtils.create(context.getApplicationContext());
		}
		return mDbUtils;
	}
}
