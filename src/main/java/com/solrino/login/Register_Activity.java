/*
 * Collects the sign-up details on one screen and, after local checks, passes them as intent extras
 * to the confirmation screen. onCreate binds the views and attaches the listeners before its last
 * step, getProvinces(), starts the remote lookups. Each spinner selection stores the chosen id and
 * name in fields and requests the next level's list, so the three levels are loaded one after
 * another. onClick reads those fields together with the text fields when it builds the intent. The
 * pay-success receiver is registered in onCreate and unregistered in onDestroy, so it stays active
 * for the whole life of the activity.
 */
package com.solrino.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.City_result;
import com.solrino.HttpConnect.CommonData;
import com.solrino.HttpConnect.District_result;
import com.solrino.HttpConnect.Province_result;
import com.solrino.base.BaseActivity;
import com.solrino.member.HelpActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

/**
 * Registration form. Province, city and district spinners are filled in a chain, and valid input
 * is handed to InformationConfirmation_Activity. The screen closes itself when the
 * "com.solrino.pay.success" broadcast arrives.
 */
public class Register_Activity extends BaseActivity implements
        View.OnClickListener {
    /**
     * pid and invite_code are sent but never checked, and second_password and
     * second_withdrawPassword are used only for the match checks in onClick.
     */
    private EditText phone, password, second_password, name, pid, address,
            invite_code, sms, withdrawPassword, second_withdrawPassword;
    private Button register, get_verification;
    private TextView mHelpView;

    private ImageView register_back;

    // 地区信息
    private Spinner spinner_province, spinner_city, spinner_district;
    /**
     * Ids are kept as strings, built by appending "" to getid(), because they are passed on as
     * request parameters and intent extras. distrctid is the only one sent to the next screen.
     */
    private String provinceId, cityId,distrctid;
    private AreaAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private DistrictAdapter mDistrictAdapter;
    /**
     * The three names are joined into the "district_name" extra, so they must belong to the same
     * chain of selections.
     */
    private String mProvinceName;
    private String mCityName;
    private String mDistrictName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // The receiver is registered here, before any view is bound, and onDestroy unregisters it;
        // the two calls must stay paired.
        registerBroadCast();

        phone = (EditText) findViewById(R.id.phonenumber);
        password = (EditText) findViewById(R.id.registerUserPassword);
        second_password = (EditText) findViewById(R.id.registerUserSecondPassword);
        withdrawPassword = (EditText) findViewById(R.id.withdraw_password);
        second_withdrawPassword = (EditText) findViewById(R.id.withdraw_second_password);
        name = (EditText) findViewById(R.id.registerUserName);
        pid = (EditText) findViewById(R.id.ID_number);
        address = (EditText) findViewById(R.id.address);
        invite_code = (EditText) findViewById(R.id.recommend_code);
        sms = (EditText) findViewById(R.id.verification_code);
        mHelpView = (TextView) findViewById(R.id.user_mannual);

        register = (Button) findViewById(R.id.register);
        get_verification = (Button) findViewById(R.id.get_verification);
        register_back = (ImageView) findViewById(R.id.register_back);

        spinner_province = (Spinner) findViewById(R.id.spinner_province);
        spinner_city = (Spinner) findViewById(R.id.spinner_city);
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        register_back.setOnClickListener(this);
        register.setOnClickListener(this);
        get_verification.setOnClickListener(this);

        mProvinceAdapter = new AreaAdapter(this);
        mCityAdapter = new CityAdapter(this);
        mHelpView.setOnClickListener(this);

        mDistrictAdapter = new DistrictAdapter(this);
        // Selecting a province stores its id and name and then reloads the city list, which in
        // turn drives the district list through the city listener.
        spinner_province
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The position indexes the adapter's current list, which getProvinces()
                        // sets just before the spinner can report a selection.
                        provinceId = mProvinceAdapter.getItem(position).getid()
                                + "";
                        mProvinceName = mProvinceAdapter.getItem(position)
                                .getname();
                        // Each province change sends a new request, and the city spinner gets its
                        // new adapter only when the response arrives.
                        getEnabledCities(provinceId);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // When a new adapter is set, the spinner usually reports its first item here, so
                // district loading also starts without the user tapping the city spinner.
                cityId = mCityAdapter.getItem(position).getid() + "";
                mCityName = mCityAdapter.getItem(position).getname();
                getDistricts(cityId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_district
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Only this id is sent on; if the district list is empty, no item is ever
                        // selected and the value left over from earlier is kept.
                        distrctid = mDistrictAdapter.getItem(position).getid()
                                + "";
                        mDistrictName = mDistrictAdapter.getItem(position)
                                .getname();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // Starts the province to city to district chain; every later list depends on this first
        // response.
        getProvinces();
    }

    /** 获取省信息 */
    private void getProvinces() {
        // The dialog is dismissed in onResponse; failures go to the inherited errorListener().
        loadingDialog.show();
        APIControl.getInstance().getProvinces(Register_Activity.this,
                new DataResponseListener<Province_result>() {

                    @Override
                    public void onResponse(Province_result commonData) {
                        loadingDialog.dismiss();
                        mProvinceAdapter.setmProvince(commonData.getProvince());
                        spinner_province.setAdapter(mProvinceAdapter);
                        // Preselects the entry whose name equals "四川". If no name matches, the
                        // spinner keeps its default position, and if several match, the last one
                        // wins. Calling setSelection runs the province listener, which loads that
                        // province's cities.
                        for (int i = 0; i < commonData.getProvince().size(); i++) {
                            if (commonData.getProvince().get(i).getname()
                                    .equals("四川")) {
                                spinner_province.setSelection(i);
                            }
                        }
                    }
                }, errorListener());
    }

    /** 获取支持的城市列表 */
    private void getEnabledCities(String provinceId) {
        loadingDialog.show();
        APIControl.getInstance().getEnabledCities(Register_Activity.this,
                provinceId, new DataResponseListener<City_result>() {

                    @Override
                    public void onResponse(City_result commonData) {
                        loadingDialog.dismiss();
                        // The list is handed over before the empty check below, so a null or empty
                        // result is stored first and then reset explicitly.
                        mCityAdapter.setmCitys(commonData.getCity());
                        spinner_city.setAdapter(mCityAdapter);

                        // A province with no cities also clears the district list and the chosen
                        // city and district, so those of the previous province are not left showing
                        // or sent.
                        if (commonData.getCity() == null
                                || commonData.getCity().isEmpty()) {
                            mCityAdapter.setmCitys(null);
                            mCityAdapter.notifyDataSetChanged();
                            mDistrictAdapter.setmDistricts(null);
                            mDistrictAdapter.notifyDataSetChanged();
                            distrctid = null;
                            mCityName = null;
                            mDistrictName = null;
                        }
                    }
                }, errorListener());
    }

    /** 获取区县列表 */
    private void getDistricts(String cityId) {
        loadingDialog.show();
        APIControl.getInstance().getDistricts(Register_Activity.this, cityId,
                new DataResponseListener<District_result>() {

                    @Override
                    public void onResponse(District_result commonData) {
                        loadingDialog.dismiss();
                        // Unlike the city list, an empty district list is not treated specially,
                        // so the district fields keep whatever was chosen before.
                        mDistrictAdapter
                                .setmDistricts(commonData.getDistrict());
                        spinner_district.setAdapter(mDistrictAdapter);

                    }
                }, errorListener());
    }

    /** 获取手机验证码 */
    private void getSms() {
        // The dialog is shown before the empty-phone check and dismissed again right away on that
        // path, so both paths leave it closed.
        loadingDialog.show();
        if (phone.getText().toString().isEmpty()) {
            loadingDialog.dismiss();
            new ToastView(Register_Activity.this, "手机号为空").show();
        } else {
            APIControl.getInstance().getSms(Register_Activity.this,
                    phone.getText().toString(),
                    new DataResponseListener<CommonData>() {

                        @Override
                        public void onResponse(CommonData user) {
                            loadingDialog.dismiss();
                            // A code of 1 is treated as success and the server's own message is
                            // shown; any other code shows a fixed retry text.
                            if (user.getCode() == 1)
                                new ToastView(Register_Activity.this, user
                                        .getMsg()).show();
                            else
                                new ToastView(Register_Activity.this, "获取失败，请重新获取")
                                        .show();

                        }
                    }, errorListener());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.register:
            // Fields are checked in order, and only the first empty one is reported. pid and
            // invite_code may be left empty. Each password must match its confirmation.
            if (TextUtils.isEmpty(phone.getText().toString())) {
                new ToastView(this, "手机号不能为空").show();
            } else if (TextUtils.isEmpty(password.getText().toString())) {
                new ToastView(this, "密码不能为空").show();
            } else if (TextUtils.isEmpty(withdrawPassword.getText().toString())) {
                new ToastView(this, "提现密码不能为空").show();
            } else if (TextUtils.isEmpty(name.getText().toString())) {
                new ToastView(this, "名字不能为空").show();
            } else if (TextUtils.isEmpty(address.getText().toString())) {
                new ToastView(this, "地址不能为空").show();
            } else if (TextUtils.isEmpty(sms.getText().toString())) {
                new ToastView(this, "验证码不能为空").show();
            } else if (TextUtils.isEmpty(password.getText().toString())) {
                new ToastView(this, "密码不能为空").show();
            } else if (!password.getText().toString().equals(second_password.getText().toString())) {
                new ToastView(this, "两次密码不一致").show();
            } else if (!withdrawPassword.getText().toString()
                    .equals(second_withdrawPassword.getText().toString())) {
                new ToastView(this, "两次提现密码不一致").show();
            } else {
                // The withdrawal password goes under the key "password0". pid and invite_code are
                // sent even when empty, as empty strings.
                Intent intent = new Intent(Register_Activity.this,
                        InformationConfirmation_Activity.class);
                intent.putExtra("phone", phone.getText().toString());
                intent.putExtra("password", password.getText().toString());
                intent.putExtra("password0", withdrawPassword.getText()
                        .toString());
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("pid", pid.getText().toString());
                intent.putExtra("district_id", distrctid);
                intent.putExtra("address", address.getText().toString());
                intent.putExtra("invite_code", invite_code.getText()
                        .toString());
                intent.putExtra("sms", sms.getText().toString());
                // The names are joined with no separator, so for example "A", "B" and "C" give
                // "ABC".
                intent.putExtra("district_name", mProvinceName + mCityName
                        + mDistrictName);
                startActivity(intent);
            }
            break;
        case R.id.register_back:
            // Closes the form without sending anything; fields that have been filled in are lost.
            this.finish();
            break;
        case R.id.get_verification:
            // Requests a code for the number now in the phone field; the code the user types is
            // checked only for being non-empty before it is passed on.
            getSms();
            break;
        case R.id.user_mannual:
            startActivity(new Intent(this, HelpActivity.class));
            break;
        case R.id.helpview:
            Intent intent1 = new Intent(this, HelpActivity.class);
            startActivity(intent1);
            break;
        }

    }
    
    

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solrino.pay.success");
        mMyBroadCast = new MyBrooadCast();
        registerReceiver(mMyBroadCast, filter);
    }

    /**
     * Set in registerBroadCast(), which onCreate calls first, so it is not null when onDestroy
     * unregisters it.
     */
    private MyBrooadCast mMyBroadCast;

    /**
     * Ends this screen once a payment-success broadcast arrives, so the form is not left on the
     * back stack after sign-up is complete.
     */
    private class MyBrooadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this action.
            if ("com.solrino.pay.success".equals(intent.getAction())) {
                finish();
            }

        }

    }
    
    @Override
    protected void onDestroy() {
     // Must unregister the same instance that was registered; it runs before super.onDestroy().
     unregisterReceiver(mMyBroadCast);
        super.onDestroy();
    }

}
