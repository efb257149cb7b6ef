/*
 * Builds the form bodies of the student requests as string maps, one static method per endpoint.
 * Each method creates a new HashMap and fills it through put, so a null argument simply leaves
 * that field out. Int arguments are turned into strings and are therefore always sent. The second
 * createOrderParams builds on the first instead of repeating its fields.
 */
package com.solrino;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form parameters (POST body) of the APIControl requests, one method per call, with
 * the parameter names the server expects. A null value is left out of the form.
 */
public class ApiParams {

	/**
	 * Skips null values, so callers can pass optional fields as null. For example,
	 * getRegisterParams with inv_code null returns eight keys, not nine. A repeated name replaces
	 * the earlier value, as HashMap.put does.
	 */
	private static void put(Map<String, String> params, String name, String value) {
		if (value != null) {
			params.put(name, value);
		}
	}

	/** topdriver/s/login: phone, password */
	public static Map<String, String> getLoginParams(Context context, String phone, String password) {
		// A new map on every call, so a caller can add or change entries without touching another
		// request's body.
		Map<String, String> params = new HashMap<String, String>();
		put(params, "phone", phone);
		put(params, "password", password);
		return params;
	}

	/** topdriver/s/register: phone, password, password0, name, pid, district_id, address, inv_code, sms */
	public static Map<String, String> getRegisterParams(Context context,
			String phone, String password, String password0,
			String name, String pid, String district_id,
			String address, String inv_code, String sms) {
		// The map keeps no record of the order of the put calls, so the fields may come out in any
		// order.
		Map<String, String> params = new HashMap<String, String>();
		put(params, "phone", phone);
		put(params, "password", password);
		put(params, "password0", password0);
		put(params, "name", name);
		put(params, "pid", pid);
		put(params, "district_id", district_id);
		put(params, "address", address);
		put(params, "inv_code", inv_code);
		put(params, "sms", sms);
		return params;
	}

	/** topdriver/s/phone: phone, password, sms */
	public static Map<String, String> resetPhoneParams(Context context, String phone, String password, String sms) {
		Map<String, String> params = new HashMap<String, String>();
		// Same keys as forgetPasswordParams; only the endpoint differs.
		put(params, "phone", phone);
		put(params, "password", password);
		put(params, "sms", sms);
		return params;
	}

	/** topdriver/s/signature: signature */
	public static Map<String, String> signatureParams(Context context, String signature) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "signature", signature);
		return params;
	}

	/** topdriver/s/address: address */
	public static Map<String, String> addressParams(Context context, String address) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "address", address);
		return params;
	}

	/** topdriver/s/gender: gender */
	public static Map<String, String> genderParams(Context context, int gender) {
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf never returns null, so gender is always sent; for example 0 becomes "0".
		put(params, "gender", String.valueOf(gender));
		return params;
	}

	/** topdriver/s/password/forget: phone, password, sms */
	public static Map<String, String> forgetPasswordParams(Context context, String phone, String password, String sms) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "phone", phone);
		put(params, "password", password);
		put(params, "sms", sms);
		return params;
	}

	/** topdriver/s/password/update: old_password, new_password, sms */
	public static Map<String, String> resetPasswordParams(Context context, String old_password, String new_password, String sms) {
		Map<String, String> params = new HashMap<String, String>();
		// The old and new passwords go under separate keys, unlike forgetPasswordParams, which
		// sends a single password.
		put(params, "old_password", old_password);
		put(params, "new_password", new_password);
		put(params, "sms", sms);
		return params;
	}

	/** topdriver/s/suggest/new: title, content */
	public static Map<String, String> submitNewSuggestParams(Context context, String title, String content) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "title", title);
		put(params, "content", content);
		return params;
	}

	/** topdriver/s/learn/appoint: schedule_id */
	public static Map<String, String> appointLearnParams(Context context, String schedule_id) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "schedule_id", schedule_id);
		return params;
	}

	/** topdriver/s/learn/comment: appoint_id, comment, rating */
	public static Map<String, String> commentParams(Context context, String appoint_id, String comment, String rating) {
		Map<String, String> params = new HashMap<String, String>();
		// The rating is already a string, so the caller formats it; a null rating is left out.
		put(params, "appoint_id", appoint_id);
		put(params, "comment", comment);
		put(params, "rating", rating);
		return params;
	}

	/** topdriver/s/account/order: purpose, money, platform */
	public static Map<String, String> createOrderParams(Context context, String purpose, String money, int platform) {
		// Base order form: platform is an int and always present, while a null purpose or money is
		// dropped.
		Map<String, String> params = new HashMap<String, String>();
		put(params, "purpose", purpose);
		put(params, "money", money);
		put(params, "platform", String.valueOf(platform));
		return params;
	}

	/** topdriver/s/account/order: purpose, money, subject, count, platform */
	public static Map<String, String> createOrderParams(Context context, String purpose, String money,
			int subject, int count, int platform) {
		// Starts from the three-field order map and adds subject and count. With subject 2 and
		// count 3, and non-null purpose and money, the result has five keys, with subject "2" and
		// count "3".
		Map<String, String> params = createOrderParams(context, purpose, money, platform);
		put(params, "subject", String.valueOf(subject));
		put(params, "count", String.valueOf(count));
		return params;
	}

	/** topdriver/s/account/withdraw: money, platform, password */
	public static Map<String, String> withdrawParams(Context context, String money, int platform, String password) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "money", money);
		// The same money and platform fields as the order form, plus the pay password.
		put(params, "platform", String.valueOf(platform));
		put(params, "password", password);
		return params;
	}

	/** topdriver/s/account/alipay: account, sms */
	public static Map<String, String> bindAlipayAccountParams(Context context, String account, String sms) {
		Map<String, String> params = new HashMap<String, String>();
		// Same two keys as bindWXpayAccountParams; only the endpoint differs.
		put(params, "account", account);
		put(params, "sms", sms);
		return params;
	}

	/** topdriver/s/account/weixin: account, sms */
	public static Map<String, String> bindWXpayAccountParams(Context context, String account, String sms) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "account", account);
		put(params, "sms", sms);
		return params;
	}

	/** topdriver/s/head: image (Base64 JPEG) */
	public static Map<String, String> uploadHeadParams(Context context, String image) {
		Map<String, String> params = new HashMap<String, String>();
		// The image string is passed through as given, so the caller does the Base64 encoding.
		put(params, "image", image);
		return params;
	}

	/** topdriver/s/test/appoint: schedule_id */
	public static Map<String, String> getNextWeekTestListParams(Context context, String schedule_id) {
		Map<String, String> params = new HashMap<String, String>();
		// Same single key as appointLearnParams; here it carries an exam schedule id.
		put(params, "schedule_id", schedule_id);
		return params;
	}
}
