/*
 * Withdrawal screen: it shows the logged-in user's balance, tracks the chosen payout method in
 * payType, and on commit opens a payment-password dialog. Confirming the dialog sends the typed
 * amount, payType and password through withdraw. The response either opens BindActivity or closes
 * the screen, and the server message is toasted in both cases.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;
import com.gridpasswordview.PasswordDialog;

public class TakeBalance_Activity extends BaseActivity {
    private ImageView mBack;
    private TextView mBalanceView;
    private Button commit;
    private TextView allbalance;
    private RadioGroup radiogroup_pay;
    private RadioButton radio_alipay;
    private RadioButton radio_weixin;
    private EditText mMoney;
    /**
     * Set to 0 for the first payout button and 1 for the second; the start value matches the
     * button checked in onCreate.
     */
    private int payType = 0;
    private PasswordDialog dialog;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takebalance);
        mBack = (ImageView) findViewById(R.id.back);
        // This field and mBalanceView both refer to the same view.
        allbalance = (TextView) findViewById(R.id.myaccount_allbalance);
        commit = (Button) findViewById(R.id.commit);
        mBalanceView = (TextView) findViewById(R.id.myaccount_allbalance);
        mMoney = (EditText) findViewById(R.id.myaccount_chooseedit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPassword();
            }
        });
        radiogroup_pay = (RadioGroup) findViewById(R.id.radioGroup_pay);
        // This check happens before the listener is set, so it does not run the listener; payType
        // keeps its start value of 0 to match.
        radiogroup_pay.check(R.id.radio_alipay);
        radio_alipay = (RadioButton) findViewById(R.id.radio_alipay);
        radio_weixin = (RadioButton) findViewById(R.id.radio_weixinpay);
        radiogroup_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radio_alipay.getId()) {
                    payType = 0;
                } else if (checkedId == radio_weixin.getId()) {
                    payType = 1;
                }
            }
        });
        // Without a login, the balance text keeps whatever the layout gives it.
        if (DrivingApplication.isLogin())
            mBalanceView.setText("余额：" + DrivingApplication.getmUser().getBalance());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void checkPassword() {
        // Each commit tap builds a new dialog and stores it in the field, which the confirm
        // listener reads to get the entered password.
        dialog = new PasswordDialog(this, "请输入支付密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = dialog.getPasswodViewString();
                loadingDialog.show();
                // The amount goes as the raw text of the input field; loadingDialog is shown just
                // before the request and dismissed first thing in the response.
                APIControl.getInstance().withdraw(TakeBalance_Activity.this, mMoney.getText().toString(), payType, password, new DataResponseListener<CommonData>() {
                    @Override
                    public void onResponse(CommonData commonData) {
                        loadingDialog.dismiss();
                        // Only a code of 0 whose message contains the fixed marker text sends the
                        // user to BindActivity; any other result, success or failure, closes the
                        // screen.
                        if (commonData.getCode() == 0 && commonData.getMsg().contains("支付宝")) {
                            startActivity(new Intent(TakeBalance_Activity.this, BindActivity.class));
                        } else {
                            finish();
                        }
                        new ToastView(TakeBalance_Activity.this, commonData.getMsg()).show();
                    }
                }, errorListener());
            }
        });
        dialog.show();
    }

}
