/*
 * Sends every call the app makes to its backend through one shared object. Each public method
 * builds a GsonRequest from five things: a fixed HTTP verb; an endpoint path, with caller values
 * sometimes appended as segments; an optional AccessToken header; optional body parameters from
 * ApiParams; and the HttpConnect class to parse into. It then hands the request to executeRequest.
 * The parsed object goes unchanged to the caller's DataResponseListener, and failures go straight
 * to the caller's Volley ErrorListener. Every method returns at once and results arrive later
 * through those callbacks. The token is read from DrivingApplication each time a request is built,
 * so each request carries whatever token is current at that moment. A few helpers at the end
 * store, read and clear login data in the LOGIN_INFO shared preferences file.
 */
package com.solrino;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.solrino.HttpConnect.AccountDetailData;
import com.solrino.HttpConnect.AccountFeeData;
import com.solrino.HttpConnect.AlipayData;
import com.solrino.HttpConnect.BookExam;
import com.solrino.HttpConnect.CheckCoachClass;
import com.solrino.HttpConnect.CheckCoachData;
import com.solrino.HttpConnect.CheckCoachInfo;
import com.solrino.HttpConnect.CheckExamHistory;
import com.solrino.HttpConnect.CheckMessage;
import com.solrino.HttpConnect.CheckProgress;
import com.solrino.HttpConnect.CheckTrainingHistory;
import com.solrino.HttpConnect.City_result;
import com.solrino.HttpConnect.CoachPlaceData;
import com.solrino.HttpConnect.CommentData;
import com.solrino.HttpConnect.CommonData;
import com.solrino.HttpConnect.ComplaintData;
import com.solrino.HttpConnect.District_result;
import com.solrino.HttpConnect.OtherComemntData;
import com.solrino.HttpConnect.Province_result;
import com.solrino.HttpConnect.UserData;
import com.solrino.http.GsonRequest;
import com.solrino.http.RequestManager;

import java.util.HashMap;

/**
 * Wrapper for the Http requests.
 */
public class APIControl {
    /**
     * Holds the single shared instance. It stays null until getInstance first runs, then the same
     * object is returned for the rest of the process. The class keeps no other state, so each
     * method works only from its arguments, DrivingApplication and shared preferences.
     */
    private static APIControl mInstance;

    /**
     * Private, so getInstance is the only way to get an object, and all callers share one.
     */
    private APIControl() {

    }

    /**
     * Get single instance.
     */
    public static APIControl getInstance() {
        // Lazy creation: the first call builds the instance and every later call skips this branch
        // and returns the stored one.
        if (mInstance == null) {
            mInstance = new APIControl();
        }
        return mInstance;
    }

    protected void executeRequest(Context context, Request<?> request) {
        // Every public request method ends here, so this is the one place where requests leave the
        // class. The request and the context are passed to RequestManager together. Nothing is
        // returned, and the outcome reaches the caller only through the listeners built into the
        // request.
        RequestManager.addRequest(request, context);
    }

    /**
     * topdriver/s/login
     * parameters: phone and password
     * return: UserData
     */
    public void login(final Context context,
                      String phone, String password,
                      final DataResponseListener<UserData> listener,
                      Response.ErrorListener errListener) {

        // Posts the phone and password as body parameters built by ApiParams.getLoginParams. The
        // header argument is null because there is no token before login. A successful reply is
        // parsed into UserData; transport or parse failures go to errListener, which is passed
        // through untouched.
        executeRequest(context,
                new GsonRequest<UserData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/login",
                        UserData.class,
                        null,
                        ApiParams.getLoginParams(context, phone, password),
                        new Response.Listener<UserData>() {
                            // Each method wraps the caller's listener in an anonymous Volley
                            // listener like this one. The listener parameter is declared final
                            // because the anonymous class captures it.
                            @Override
                            public void onResponse(UserData response) {
                                // Relays the parsed object as it is, with no check or change. A
                                // null listener is not caught at call time; it throws here, when a
                                // reply arrives.
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }


    /**<b>API注册 </b><br>
     *<b> topdriver/s/register</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Body：</b><br>
     *	1、phone - 手机号<br>
     *	2、password - 密码<br>
     *	3、password0 - 确认密码<br>
     *  4、name - 姓名<br>
     *  5、pid - 身份证号<br>
     *  6、district_id - 区县ID<br>
     *  7、address - 详细地址<br>
     *  8、inv_code - 邀请码<br>
     *  9、sms - 短信验证码<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void register(final Context context,
                         String phone, String password, String password0,
                         String name, String pid, String district_id,
                         String address, String inv_code, String sms,
                         final DataResponseListener<CommonData> listener,
                         Response.ErrorListener errListener) {

        // The nine registration fields are positional Strings handed to
        // ApiParams.getRegisterParams in a fixed order. Swapping two of them still compiles but
        // sends the wrong values under the wrong names, so keep this order in step with that
        // method. No token header is sent, since the user does not have an account yet.
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/register",
                        CommonData.class,
                        null,
                        ApiParams.getRegisterParams(context,
                                phone, password, password0,
                                name, pid, district_id,
                                address, inv_code, sms),
                        new Response.Listener<CommonData>() {
                            // Registration returns the generic CommonData type rather than
                            // UserData. The caller gets no user record from this call and must log
                            // in separately to obtain one.
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>API更改手机号 </b><br>
     *<b> topdriver/s/phone</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、phone - 新手机号<br>
     *	2、password - 密码<br>
     *	3、sms - 短信验证码<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void resetPhone(Context context, String phone, String password, String sms,
                           final DataResponseListener<CommonData> listener,
                           Response.ErrorListener errListener) {
    	// A new header map is built on every call, so headers from one request never carry over
    	// into another. The token is read at this moment through the DrivingApplication instance,
    	// so a call made before login sends whatever value that accessor holds then.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
    	// Sends both the token header and a body. The new phone, the password and the SMS code go
    	// through ApiParams.resetPhoneParams, in that order.
    	executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/phone",
                        CommonData.class,
                        headers,
                        ApiParams.resetPhoneParams(context, phone, password, sms),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>API签名 </b><br>
     *<b> topdriver/s/signature</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *	2、signature - 签名 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void signature(Context context,String signature,
                         final DataResponseListener<CommonData> listener,
                         Response.ErrorListener errListener) {
    	// Same token-header pattern as the other authenticated calls. The signature string is the
    	// only body value, built by ApiParams.signatureParams.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
    	// Posts to the signature endpoint and expects the generic CommonData reply. Interpreting
    	// its status fields is left to the caller's listener.
    	executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/signature",
                        CommonData.class,
                        headers,
                        ApiParams.signatureParams(context,signature),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>API地址 </b><br>
     *<b> topdriver/s/address</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *	2、address - 地址 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void address(Context context,String address,
                          final DataResponseListener<CommonData> listener,
                          Response.ErrorListener errListener) {
    	// The address string is sent as the only body value through ApiParams.addressParams, with
    	// the current token in the header.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
    	executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/address",
                        CommonData.class,
                        headers,
                        ApiParams.addressParams(context,address),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>填写性别 </b><br>
     *<b> topdriver/s/gender</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *	2、gender - 性别 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void gender(Context context,int gender,
                        final DataResponseListener<CommonData> listener,
                        Response.ErrorListener errListener) {
    	// The header map is filled the same way as in the other authenticated methods. Only the
    	// accessor used for the token differs, as the next line shows.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	// Reads the token through the static DrivingApplication.getAccessToken rather than through
    	// getmInstance(). The tokened getSms and getMyNotifications use the same static accessor,
    	// so keep both accessors returning the same value.
    	headers.put("AccessToken", DrivingApplication.getAccessToken());
    	// The gender arrives as an int and is handed to ApiParams.genderParams. Turning it into a
    	// body value happens there, not here.
    	executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/gender",
                        CommonData.class,
                        headers,
                        ApiParams.genderParams(context,gender),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }


    /**<b>获取验证码-无token </b><br>
     * get /sms/{phone}
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getSms(Context context, String phone,
                       final DataResponseListener<CommonData> listener,
                       Response.ErrorListener errListener) {

        // The variant without a token: the phone is concatenated as the last path segment with no
        // encoding. For example, "12345" gives a path ending in sms/12345. Java string
        // concatenation turns a null phone into the literal segment "null". The GET carries no
        // headers and no body.
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/sms/" + phone,
                        CommonData.class,
                        null,
                        null,
                        new Response.Listener<CommonData>() {
                            // The SMS reply is only relayed. Whether a code was sent can be read
                            // from the CommonData object alone.
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>获取验证码-有token </b><br>
     * get /sms
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getSms(Context context,
                       final DataResponseListener<CommonData> listener,
                       Response.ErrorListener errListener) {
    	// The tokened overload is told apart from the other getSms only by the missing phone
    	// argument. No phone goes in the path, so the server has only the header to work from.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getAccessToken());
        // Same GET as the tokenless variant except for the header and the shorter path.
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/sms",
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>获取省份列表 </b><br>
     *<b> topdriver/province/list</b><br>
     * <b>http请求方式：GET </b><br>

     *<b> 返回值：Province_result.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getProvinces(Context context,
                             final DataResponseListener<Province_result> listener,
                             Response.ErrorListener errListener) {

        // Needs no token and appends nothing, so it can run before login, for example while
        // filling in the registration form. The province ids in the result are what
        // getEnabledCities expects as province_id.
        executeRequest(context,
                new GsonRequest<Province_result>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/province/list",
                        Province_result.class,
                        null,
                        null,
                        new Response.Listener<Province_result>() {
                            @Override
                            public void onResponse(Province_result response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>根据省份ID查询城市 </b><br>
     *<b> topdriver/city/list/{province_id}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> path: province_id - 省份ID</b><br>
     *<b> 返回值：City_result.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getEnabledCities(Context context, String province_id,
                                 final DataResponseListener<City_result> listener,
                                 Response.ErrorListener errListener) {

        // Appends province_id as a raw path segment. For example, "5" gives city/list/5, while an
        // empty string leaves a trailing slash and null becomes "null". The city ids returned feed
        // getDistricts and the city arguments of the list queries.
        executeRequest(context,
                new GsonRequest<City_result>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/city/list/" + province_id,
                        City_result.class,
                        null,
                        null,
                        new Response.Listener<City_result>() {
                            @Override
                            public void onResponse(City_result response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>根据城市ID查询地区 </b><br>
     *<b> topdriver/district/list/{city_id}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> path: city_id - 城市ID</b><br>
     *<b> 返回值：District_result.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getDistricts(Context context, String city_id,
                             final DataResponseListener<District_result> listener,
                             Response.ErrorListener errListener) {

        // Last step of the province, city, district lookup chain. city_id is appended raw, as in
        // getEnabledCities. The district ids returned are what register and getSchools take as
        // district_id.
        executeRequest(context,
                new GsonRequest<District_result>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/district/list/" + city_id,
                        District_result.class,
                        null,
                        null,
                        new Response.Listener<District_result>() {
                            @Override
                            public void onResponse(District_result response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>API查询个人资料 </b><br>
     *<b> topdriver/s/me</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *<b> 返回值：UserData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getMyInfo(Context context,
                          final DataResponseListener<UserData> listener,
                          Response.ErrorListener errListener) {
    	// Authenticated GET with no body. It parses into the same UserData class as login, so code
    	// that handles the login reply can handle this one too.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        // The token header is the only input, so the reply describes whichever account the current
        // token belongs to.
        executeRequest(context,
                new GsonRequest<UserData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/me",
                        UserData.class,
                        headers,
                        null,
                        new Response.Listener<UserData>() {
                            @Override
                            public void onResponse(UserData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }


    /**<b>API查询报考情况 </b><br>
     *<b> topdriver/s/progress</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *<b> 返回值：CheckProgress.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */

    public void getMyProgress(Context context,
                              final DataResponseListener<CheckProgress> listener,
                              Response.ErrorListener errListener) {
        // Reads the current user's application progress. Only the token is sent, and the reply is
        // parsed into CheckProgress.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CheckProgress>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/progress",
                        CheckProgress.class,
                        headers,
                        null,
                        new Response.Listener<CheckProgress>() {
                            @Override
                            public void onResponse(CheckProgress response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }


    /**<b>API查询学4报考信息 </b><br>
     *<b> topdriver/s/findById/{student_id}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> path: student_id </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void findStudentById(Context context, String student_id,
                                final DataResponseListener<CommonData> listener,
                                Response.ErrorListener errListener) {
    	// student_id is concatenated directly after findById/, with no separator in between other
    	// than the slash already in the path. It must therefore be a single path segment: a value
    	// containing a slash would add segments.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/findById/"+student_id,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    /**<b>API查询学4报考信息 </b><br>
     *<b> topdriver/s/findByPhone/{phone}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> path: phone </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void findStudentByPhone(Context context, String phone,
                                final DataResponseListener<CommonData> listener,
                                Response.ErrorListener errListener) {
    	// Parallel to findStudentById but keyed by phone. Both parse into CommonData, so a caller
    	// can treat the two replies the same way.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/findByPhone/"+phone,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }


    /**<b>API查询学校列表-学校由于区县获取 </b><br>
     *<b> topdriver/s/school/list/{city_id}/{district_id}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getSchools(Context context,
    					   String city_id,String district_id,
                          final DataResponseListener<CommonData> listener,
                          Response.ErrorListener errListener) {
    	// Two raw path segments in the fixed order city then district. For example, city "12" and
    	// district "34" give school/list/12/34. An empty district yields an empty segment
    	// ("12//"), so callers must supply both values.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/school/list/" + city_id + "/" + district_id,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>API查询教练列表-由区县和学校获取<br>
     *<b> topdriver/s/coach/list/{city_id}/{district_id}/{school_id}/{from}/{count}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *	2、city_id - 城市ID<br>
     *	3、district_id - 区县ID<br>
     *	4、school_id - 学校ID<br>
     *	5、from - 起始条目<br>
     *	6、count - 总数<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param city_id
     * @param district_id
     * @param school_id
     * @param from
     * @param count
     * @param listener
     * @param errListener
     * */
    
    public void getCoaches(Context context, String city_id, String district_id, String school_id, String from, String count,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Five path segments in a fixed order: city, district, school, from, count. Here from and
    	// count are Strings, unlike the int paging arguments elsewhere. For example, "0" and "20"
    	// end the path with /0/20, which per the doc comment asks for twenty entries starting at
    	// the first.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/coach/list/" + city_id + "/" + district_id + "/" + school_id + "/" + from + "/" + count,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    
    /**<b>API查询学生列表-由区县和学校获取<br>
     *<b> topdriver/s/student/list/{city_id}/{district_id}/{school_id}/{from}/{count}</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *	2、city_id - 城市ID<br>
     *	3、district_id - 区县ID<br>
     *	4、school_id - 学校ID<br>
     *	5、from - 起始条目<br>
     *	6、count - 总数<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param city_id
     * @param district_id
     * @param school_id
     * @param from
     * @param count
     * @param listener
     * @param errListener
     * */
    
    public void getStudents(Context context, String city_id, String district_id, String school_id, String from, String count,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Same five-segment shape as getCoaches but on the student list path. The arguments must
    	// be supplied in the same order, and the result is also generic CommonData.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/student/list/" + city_id + "/" + district_id + "/" + school_id + "/" + from + "/" + count,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    
    /**<b>检查我的消息 </b><br>
     *<b> topdriver/s/message</b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数header：</b><br>
     *	1、AccessToken - 用户token 必需<br>
     *<b> 返回值：CheckMessage.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getMyNotifications(Context context,
			final DataResponseListener<CheckMessage> listener,
			Response.ErrorListener errListener) {
    	// The only method that does not trust the in-memory token alone: if it is null or empty,
    	// it falls back to the copy stored in preferences.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	String token = DrivingApplication.getAccessToken();
    	// TextUtils.isEmpty is true for both null and "", so either case triggers the fallback.
    	if(TextUtils.isEmpty(token)){
    		// Opens the same private LOGIN_INFO file that saveLoginInfo and clearLoginInfo use.
    		SharedPreferences sharedPreferences = context.getSharedPreferences(DrivingApplication.LOGIN_INFO, Context.MODE_PRIVATE);
    		// Reads the "token" key, which no method in this class writes. If it is absent, the
    		// default "" is used, and the request goes out with an empty AccessToken header rather
    		// than none.
    		token = sharedPreferences.getString("token", "");
    	}

    	// Puts whichever token was found, from memory or from preferences, into the header.
    	headers.put("AccessToken", token );
        executeRequest(context,
                new GsonRequest<CheckMessage>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/message",
                        CheckMessage.class,
                        headers,
                        null,
                        new Response.Listener<CheckMessage>() {
                            @Override
                            public void onResponse(CheckMessage response) {
                                // The CheckMessage reply is relayed as is. Deciding whether there
                                // are unread messages is up to the caller.
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>API忘记密码 </b><br>
     *<b> topdriver/s/password/forget</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Body：</b><br>
     *	1、phone - 手机号，必需<br>
     *	2、password - 重置密码<br>
     *	3、sms - 短信验证码<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param phone
     * @param password
     * @param sms
     * @param listener
     * @param errListener
     * */
    
    public void forgetPassword(Context context,String phone, String password, String sms,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Attaches the token header even though this is the forgotten-password flow. The server is
    	// identified by phone and SMS code in the body, and the header simply carries whatever
    	// token DrivingApplication holds at the time.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        // The phone, the new password and the SMS code go through ApiParams.forgetPasswordParams
        // in that order.
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/password/forget",
                        CommonData.class,
                        headers,
                        ApiParams.forgetPasswordParams(context,phone, password, sms),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>API修改密码 </b><br>
     *<b> topdriver/s/password/update</b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Body：</b><br>
     	1、AccessToken - 用户TOKEN 必需<br>
     *	2、old_password - 旧密码，必需<br>
     *	3、new_password - 新密码<br>
     *	4、sms - 短信验证码<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param old_password
     * @param new_password
     * @param sms
     * @param listener
     * @param errListener
     * */
    
    public void changePassword(Context context, String old_password, String new_password, String sms,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// The body is built by ApiParams.resetPasswordParams from the old password, the new
    	// password and the SMS code, in that positional order. Passing the two passwords the wrong
    	// way round would still compile.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/password/update",
                        CommonData.class,
                        headers,
                        ApiParams.resetPasswordParams(context,old_password, new_password, sms),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    
    /**<b>创建意见反馈 </b><br>
     *<b> topdriver/s/suggest/new</b><br>
     *<b> http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     * 	1、title - 标题，必需<br>
     *	2、content - 具体内容<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param title
     * @param content
     * @param listener
     * @param errListener
     * */
    
    public void submitNewSuggest(Context context, String title, String content,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// A new suggestion is posted with a title and content built by
    	// ApiParams.submitNewSuggestParams, together with the token header.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/suggest/new",
                        CommonData.class,
                        headers,
                        ApiParams.submitNewSuggestParams(context,title, content),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取意见反馈记录 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：ComplaintData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getMySuggestList(Context context, int from, int count,
			final DataResponseListener<ComplaintData> listener,
			Response.ErrorListener errListener) {
    	// from and count are ints turned into path text by concatenation. For example, from 10 and
    	// count 10 give history/10/10, the second page of ten. Negative numbers are sent as
    	// written, such as "-1".
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<ComplaintData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/suggest/history/" + from + "/" + count,
                        ComplaintData.class,
                        headers,
                        null,
                        new Response.Listener<ComplaintData>() {
                            @Override
                            public void onResponse(ComplaintData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取3日状态表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> path: subject - 科目</b><br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param subject
     * @param listener
     * @param errListener
     * */
    
    public void get3DaysStatus(Context context, String subject,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// subject is appended as the last segment of the schedule table path. The parsed result is
    	// CommonData, so the three-day layout must be read from that object by the caller.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/schedule/table/" + subject,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取某天的教练列表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> path：</b><br>
     *	1、date - 日期<br>
     *	2、which - 第几天<br>
     *	3、subject - 科目<br>
     *<b> 返回值：CheckCoachClass.class</b><br>
     * @param context
     * @param date
     * @param which
     * @param subject
     * @param listener
     * @param errListener
     * */
    
    public void getCoachScheduleByDatetime(Context context, String date, String which, String subject,
			final DataResponseListener<CheckCoachClass> listener,
			Response.ErrorListener errListener) {
    	// Shares the coach/list prefix with getCoaches. Only the segment count (three here, five
    	// there) separates the two endpoints, so adding or dropping a segment in either method can
    	// send it to the other route. The date is inserted raw, so a date written with slashes
    	// would split into extra segments.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CheckCoachClass>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/coach/list/" + date + "/" + which + "/" +subject,
                        CheckCoachClass.class,
                        headers,
                        null,
                        new Response.Listener<CheckCoachClass>() {
                            @Override
                            public void onResponse(CheckCoachClass response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    /**<b>根据教练的名字查询 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> query：</b><br>
     *	1、name - 教练名字<br>
     *	2、from - 起始条目<br>
     *	3、count - 总数<br>
     *<b> 返回值：CheckCoachInfo.class</b><br>
     * @param context
     * @param coach_name
     * @param listener
     * @param errListener
     * */
    
    public void searchCoach(Context context, String coach_name,int from,int count,
			final DataResponseListener<CheckCoachInfo> listener,
			Response.ErrorListener errListener) {
    	// The only method that encodes a caller value: Uri.encode percent-encodes the name, so
    	// spaces, ampersands or non-ASCII characters stay inside the name query value. from and
    	// count are ints and need no encoding.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        // For example, the name "a b" with from 0 and count 10 becomes name=a%20b&from=0&count=10.
        executeRequest(context,
                new GsonRequest<CheckCoachInfo>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/coach/search?name=" + Uri.encode(coach_name) + "&from=" + from + "&count=" + count,
                        CheckCoachInfo.class,
                        headers,
                        null,
                        new Response.Listener<CheckCoachInfo>() {
                            @Override
                            public void onResponse(CheckCoachInfo response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    /**<b>获取匹配的教练 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：CheckCoachClass.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getMatchedCoaches(Context context,
			final DataResponseListener<CheckCoachClass> listener,
			Response.ErrorListener errListener) {
    	// Sends no parameters at all. The matching is done on the server for whichever user the
    	// token identifies.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CheckCoachClass>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/coach/match",
                        CheckCoachClass.class,
                        headers,
                        null,
                        new Response.Listener<CheckCoachClass>() {
                            @Override
                            public void onResponse(CheckCoachClass response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取推荐的教练 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：CheckCoachInfo.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getRecommendedCoaches(Context context,
			final DataResponseListener<CheckCoachInfo> listener,
			Response.ErrorListener errListener) {
    	// No parameters, as with getMatchedCoaches, but the reply is parsed into CheckCoachInfo,
    	// the same type searchCoach returns.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CheckCoachInfo>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/coach/recommend",
                        CheckCoachInfo.class,
                        headers,
                        null,
                        new Response.Listener<CheckCoachInfo>() {
                            @Override
                            public void onResponse(CheckCoachInfo response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取教练的课表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> path：</b><br>
     *	1、coach_id - 教练ID，必需<br>
     *	2、subject - 科目<br>
     *<b> 返回值：CheckCoachClass.class</b><br>
     * @param context
     * @param coach_id
     * @param subject
     * @param listener
     * @param errListener
     * */
    
    public void getThisList(Context context, String coach_id, String subject,
			final DataResponseListener<CheckCoachClass> listener,
			Response.ErrorListener errListener) {
        // Sends no token header, like the coach comment, field and info lookups, so it can run
        // without a login. coach_id and subject become two raw path segments in that order.
        executeRequest(context,
                new GsonRequest<CheckCoachClass>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/coachSchedule/" + coach_id + "/" + subject,
                        CheckCoachClass.class,
                        null,
                        null,
                        new Response.Listener<CheckCoachClass>() {
                            @Override
                            public void onResponse(CheckCoachClass response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>预约训练 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、schedule_id - 课程ID，必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param schedule_id
     * @param listener
     * @param errListener
     * */
    
    public void appointLearn(Context context, String schedule_id,
		final DataResponseListener<CommonData> listener,
		Response.ErrorListener errListener) {
    	// The schedule id to book is sent in the body through ApiParams.appointLearnParams, while
    	// the token header identifies who is booking.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/learn/appoint",
                        CommonData.class,
                        headers,
                        ApiParams.appointLearnParams(context, schedule_id),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取我的训练列表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：CheckTrainingHistory.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getMyAppList(Context context,
                             final DataResponseListener<CheckTrainingHistory> listener,
                             Response.ErrorListener errListener) {
        // Authenticated GET with no parameters. The reply lists the current user's training
        // bookings as CheckTrainingHistory.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CheckTrainingHistory>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/learn/history",
                        CheckTrainingHistory.class,
                        headers,
                        null,
                        new Response.Listener<CheckTrainingHistory>() {
                            @Override
                            public void onResponse(CheckTrainingHistory response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取理论考试记录 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：CheckExamHistory.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getTestList(Context context,
			final DataResponseListener<CheckExamHistory> listener,
			Response.ErrorListener errListener) {
    	// Calls the same test history endpoint as getMyTestAppoint but parses the reply into
    	// CheckExamHistory instead of CommonData. Choose the method by the type the caller needs.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CheckExamHistory>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/test/history",
                        CheckExamHistory.class,
                        headers,
                        null,
                        new Response.Listener<CheckExamHistory>() {
                            @Override
                            public void onResponse(CheckExamHistory response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>取消训练预约 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     * <b>url - 预约ID </b><br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param appoint_id
     * @param listener
     * @param errListener
     * */
    
    public void cancelLearnApp(Context context, String appoint_id,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// POST whose body argument is null. The booking to cancel is named only by appoint_id at
    	// the end of the path, so an empty id posts to learn/cancel/ with nothing after it.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/learn/cancel/" + appoint_id,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    
    /**<b>评价训练 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、appoint_id - 预约ID，必需<br>
     *	2、comment - 详细评价<br>
     *	3、rating - 评分<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param appoint_id
     * @param comment
     * @param rating
     * @param listener
     * @param errListener
     * */
    
    public void comment(Context context, String appoint_id, String comment, String rating,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// appoint_id, comment and rating are all Strings passed in that order to
    	// ApiParams.commentParams. A numeric rating must be converted to text before the call.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/learn/comment",
                        CommonData.class,
                        headers,
                        ApiParams.commentParams(context,appoint_id, comment, rating),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>关注的学员列表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> path：</b><br>
     *	1、from - 起始条目<br>
     *	2、count - 总数<br>
     * @param context
     * @param from
     * @param count
     * @param listener
     * @param errListener
     * */
    
    public void followsStudent(Context context, int from, int count,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// int paging values become the final two path segments after regard/student. For example,
    	// 0 and 20 give regard/student/0/20.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/regard/student/" + from + "/" + count ,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>关注的教练列表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> path：</b><br>
     *	1、from - 起始条目<br>
     *	2、count - 总数<br>
     * @param context
     * @param from
     * @param count
     * @param listener
     * @param errListener
     * */
    
    public void followsCoach(Context context, int from, int count,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Identical in shape to followsStudent, but on the coach path. Both return generic
    	// CommonData.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/regard/coach/" + from + "/" + count ,
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    
    /**<b>创建订单 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、purpose - 目的 必需<br>
     *	2、money - 金额 必需<br>
     *	3、platform - 支付平台 必需<br>
     * @param context
     * @param purpose
     * @param money
     * @param platform
     * @param listener
     * @param errListener
     * */
    
    public void createOrder(Context context, String purpose, String money, int platform,
			final DataResponseListener<AlipayData> listener,
			Response.ErrorListener errListener) {
    	// The three-value order form: purpose, money and platform go to the matching
    	// three-argument ApiParams.createOrderParams. The reply is always parsed into AlipayData,
    	// whatever platform number is passed.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<AlipayData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/account/order",
                        AlipayData.class,
                        headers,
                        ApiParams.createOrderParams(context, purpose, money, platform),
                        new Response.Listener<AlipayData>() {
                            @Override
                            public void onResponse(AlipayData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>创建订单 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、purpose - 目的 必需<br>
     *	2、money - 金额 必需<br>
     *	3、subject - 科目<br>
     *	4、count - 数量<br>
     *	5、platform - 支付平台 必需<br>
     * @param context
     * @param purpose
     * @param money
     * @param subject
     * @param count
     * @param platform
     * @param listener
     * @param errListener
     * */
    
    public void createOrder(Context context, String purpose, String money, int subject,int count,int platform,
			final DataResponseListener<AlipayData> listener,
			Response.ErrorListener errListener) {
    	// An overload on the same order endpoint that also sends subject and count. Java picks the
    	// overload by argument list at compile time, so a call with only purpose, money and
    	// platform always lands in the shorter form.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<AlipayData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/account/order",
                        AlipayData.class,
                        headers,
                        ApiParams.createOrderParams(context, purpose, money, subject, count, platform),
                        new Response.Listener<AlipayData>() {
                            @Override
                            public void onResponse(AlipayData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取账户明细 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> path：</b><br>
     *	1、type - 类别<br>
     *	2、from - 起始条目<br>
     *	3、count - 总数<br>
     * @param context
     * @param type
     * @param listener
     * @param errListener
     * */
    
    public void getDetail(Context context, int type, int from, int count,
			final DataResponseListener<AccountDetailData> listener,
			Response.ErrorListener errListener) {
    	// Three int path segments in the order type, from, count. For example, type 1, from 0 and
    	// count 10 give account/detail/1/0/10.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<AccountDetailData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/account/detail/" + type + "/" +from + "/" + count ,
                        AccountDetailData.class,
                        headers,
                        null,
                        new Response.Listener<AccountDetailData>() {
                            @Override
                            public void onResponse(AccountDetailData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>提现 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、money - 金额 必需<br>
     *	2、platform - 支付平台 必需<br>
     *	3、password - 密码<br>
     * @param context
     * @param money
     * @param platform
     * @param password
     * @param listener
     * @param errListener
     * */
    
    public void withdraw(Context context, String money, int platform, String password,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Money is passed as a String and platform as an int; ApiParams.withdrawParams turns them,
    	// with the password, into the body.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
		executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/account/withdraw",
                        CommonData.class,
                        headers,
                        ApiParams.withdrawParams(context, money, platform, password),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>绑定支付宝账户 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、account - 支付宝账户 必需<br>
     *	2、sms - 验证码 必需<br>
     * @param context
     * @param account
     * @param sms
     * @param listener
     * @param errListener
     * */
    
    public void bindAlipayAccount(Context context, String account, String sms,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Binds a payout account: the account string and SMS code go through
    	// ApiParams.bindAlipayAccountParams, with the token header naming the user.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
		executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/account/alipay",
                        CommonData.class,
                        headers,
                        ApiParams.bindAlipayAccountParams(context, account, sms),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>绑定微信账户 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、account - 微信账户 必需<br>
     *	2、sms - 验证码 必需<br>
     * @param context
     * @param account
     * @param sms
     * @param listener
     * @param errListener
     * */
    
    public void bindWXpayAccount(Context context, String account, String sms,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// The same shape as bindAlipayAccount, differing only in the weixin path and the
    	// bindWXpayAccountParams builder.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
		executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/account/weixin",
                        CommonData.class,
                        headers,
                        ApiParams.bindWXpayAccountParams(context, account, sms),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>上传用户头像 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、image - 头像 必需<br>
     * @param context
     * @param image
     * @param listener
     * @param errListener
     * */
    
    public void uploadHead(Context context, String image,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// The image arrives as a String and goes into the body through ApiParams.uploadHeadParams.
    	// Any conversion of picture data to text has to happen before this call.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
		executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/head",
                        CommonData.class,
                        headers,
                        ApiParams.uploadHeadParams(context, image),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>预约下周考试 </b><br>
     * <b>http请求方式：POST </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 请求参数Body：</b><br>
     *	1、schedule_id - 考试安排ID 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param schedule_id
     * @param listener
     * @param errListener
     * */
    
    public void appointNextWeekTestList(Context context, String schedule_id,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Books an exam slot by sending schedule_id in the body. The builder used is
    	// ApiParams.getNextWeekTestListParams, even though this method posts a booking rather than
    	// fetching a list.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.POST,
                        "http://203.0.113.10/topdriver/s/test/appoint",
                        CommonData.class,
                        headers,
                        ApiParams.getNextWeekTestListParams(context, schedule_id),
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>获取下周考试列表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：BookExam.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getNextWeekTestList(Context context, 
			final DataResponseListener<BookExam> listener,
			Response.ErrorListener errListener) {
    	// Authenticated GET on the test query path, parsed into BookExam. No paging values are
    	// sent.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<BookExam>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/test/query",
                        BookExam.class,
                        headers,
                        null,
                        new Response.Listener<BookExam>() {
                            @Override
                            public void onResponse(BookExam response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>我的预约考试列表 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     *<b> 返回值：CommonData.class</b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getMyTestAppoint(Context context,
			final DataResponseListener<CommonData> listener,
			Response.ErrorListener errListener) {
    	// Shares its endpoint with getTestList. Only the CommonData target type differs, so a
    	// change to that path affects both methods.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<CommonData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/test/history",
                        CommonData.class,
                        headers,
                        null,
                        new Response.Listener<CommonData>() {
                            @Override
                            public void onResponse(CommonData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>别人对指定的训练预约评价 </b><br>
     * <b>http请求方式：GET </b><br>
     *<b> 请求参数Header：</b><br>
     *	1、AccessToken - 用户TOKEN 必需<br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getLearnComments(Context context, int appoint_id,
			final DataResponseListener<OtherComemntData> listener,
			Response.ErrorListener errListener) {
    	// appoint_id is an int here, while the other methods take ids as Strings. Concatenation
    	// turns it into a path segment, so 42 gives appoint/others/42.
    	HashMap<String, String> headers = new HashMap<String, String>();
    	headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<OtherComemntData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/appoint/others/" + appoint_id,
                        OtherComemntData.class,
                        headers,
                        null,
                        new Response.Listener<OtherComemntData>() {
                            @Override
                            public void onResponse(OtherComemntData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }
    
    /**<b>查询教练的评论 </b><br>
     * <b>http请求方式：GET </b><br>
     * @param context
     * @param listener
     * @param errListener
     * */
    
    public void getCoachComments(Context context, String coach_id,int from,int count,
			final DataResponseListener<CommentData> listener,Response.ErrorListener errListener) {
        // Public lookup with no token: coach_id, from and count are appended in that order, so
        // "7", 0 and 10 give coach/comments/7/0/10.
        executeRequest(context,
                new GsonRequest<CommentData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/coach/comments/" + coach_id + "/" + from + "/" +count,
                        CommentData.class,
                        null,
                        null,
                        new Response.Listener<CommentData>() {
                            @Override
                            public void onResponse(CommentData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>查询教练的课程场地列表<br>
     * <b>http请求方式：GET </b><br>
     * @param context
     * @param listener
     * @param errListener
     * */

    public void getCoachFields(Context context, String coach_id,
                               final DataResponseListener<CoachPlaceData> listener,Response.ErrorListener errListener) {
        // No token header. The single coach_id segment selects the coach whose training fields are
        // returned as CoachPlaceData.
        executeRequest(context,
                new GsonRequest<CoachPlaceData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/coach/fields/" + coach_id,
                        CoachPlaceData.class,
                        null,
                        null,
                        new Response.Listener<CoachPlaceData>() {
                            @Override
                            public void onResponse(CoachPlaceData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>查询教练的基本信息</b><br>
     * <b>http请求方式：GET </b><br>
     * @param context
     * @param listener
     * @param errListener
     * */

    public void getCoachInfo(Context context, String coach_id,
                               final DataResponseListener<CheckCoachData> listener,Response.ErrorListener errListener) {
        // The path is just coach/ plus the id, so "7" gives coach/7. A value containing a slash
        // would instead reach a deeper path, such as coach/comments.
        executeRequest(context,
                new GsonRequest<CheckCoachData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/coach/" + coach_id,
                        CheckCoachData.class,
                        null,
                        null,
                        new Response.Listener<CheckCoachData>() {
                            @Override
                            public void onResponse(CheckCoachData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /**<b>查询账户资金情况<br>
 * <b>http请求方式：GET </b><br>
 * @param context
 * @param listener
 * @param errListener
 * */

    public void getAccountFeeDetail(Context context,
                                 final DataResponseListener<AccountFeeData> listener,Response.ErrorListener errListener) {
        // Authenticated GET with no parameters. The current user's balances arrive as
        // AccountFeeData.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("AccessToken", DrivingApplication.getmInstance().getAccessToken());
        executeRequest(context,
                new GsonRequest<AccountFeeData>(
                        Request.Method.GET,
                        "http://203.0.113.10/topdriver/s/account/fees",
                        AccountFeeData.class,
                        headers,
                        null,
                        new Response.Listener<AccountFeeData>() {
                            @Override
                            public void onResponse(AccountFeeData response) {
                                listener.onResponse(response);
                            }
                        },
                        errListener
                ));
    }

    /*******************
     * 保存登录信息
     * @param context
     * @param username
     * @param password
     *******************/
    public void saveLoginInfo(Context context, String username, String password){
        // The key names "username" and "password" written here must match the keys the getters
        // below read.
        SharedPreferences sharedPreferences = context.getSharedPreferences(DrivingApplication.LOGIN_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        // commit writes to storage synchronously and returns whether it succeeded. The result is
        // not checked, so a failed write goes unnoticed by the caller.
        editor.commit();
    }
    /*******************
     * 获取用户名，为登录手机
     * @param context
     *******************/
    public String getLoginPhone(Context context){
        // The phone is stored under the "username" key, so this getter and saveLoginInfo must keep
        // using the same key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(DrivingApplication.LOGIN_INFO, Context.MODE_PRIVATE);
        // Returns "" instead of null when nothing has been saved, so callers should test for
        // emptiness.
        return sharedPreferences.getString("username", "");
    }
    /*******************
     * 获取密码
     * @param context
     *******************/
    public String getLoginPassword(Context context){
        // Reads from the same private LOGIN_INFO file as the other helpers.
        SharedPreferences sharedPreferences = context.getSharedPreferences(DrivingApplication.LOGIN_INFO, Context.MODE_PRIVATE);
        // As with the phone, a missing entry yields "" rather than null.
        return sharedPreferences.getString("password", "");
    }
    /*******************
     * 清除登录信息
     * @param context
     *******************/
    public void clearLoginInfo(Context context){
        // Operates on the LOGIN_INFO file, the one getMyNotifications falls back to for its token.
        SharedPreferences sharedPreferences = context.getSharedPreferences(DrivingApplication.LOGIN_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in this file: the saved username and password, and also the
        // "token" entry read by getMyNotifications.
        editor.clear();
        // apply writes to disk in the background, but the in-memory preferences change at once. A
        // getLoginPhone call right after this already returns "".
        editor.apply();
    }
}
