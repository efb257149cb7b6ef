package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DrivingApplication;
import com.solrino.base.BaseActivity;
import com.solrino.member.NoteActivity;
import com.solrino.member.R;
import com.solrino.utils.AppUtils;
import com.solrino.views.ToastView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Settings screen with back, notes, logout, update check and the installed version name.
 */
public class SettingActivity extends BaseActivity {
    private ImageView mBackView;
    private TextView mNoteView;
    private TextView mCheckUpdate;
    private Button mLoginOut;
    private TextView mVersionCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        mBackView = (ImageView) findViewById(R.id.back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoteView = (TextView) findViewById(R.id.note);
        mNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,NoteActivity.class));
            }
        });
        mLoginOut = (Button) findViewById(R.id.login_out);
        mLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears stored login data, then the in-memory user, token and login flag.
                // It then broadcasts "com.solrino.login_out" so listening screens can react, and
                // finally closes.
                APIControl.getInstance().clearLoginInfo(SettingActivity.this);
                DrivingApplication.setUser(null);
                DrivingApplication.saveAccessToken(null);
                DrivingApplication.setIsLogin(false);
                sendBroadcast(new Intent("com.solrino.login_out"));
                finish();
            }
        });
        mCheckUpdate = (TextView) findViewById(R.id.update);
        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUpdateAgent.update(SettingActivity.this);
            }
        });
        // Set in onCreate, so it is in place before the update button can start a check, and
        // cleared in onDestroy. No response (a timeout or no network) shows the network failure
        // toast; an empty version in the response shows the up-to-date toast; otherwise the
        // version string is shown.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                if (updateResponse == null)
                    new ToastView(SettingActivity.this, "网络请求失败，请稍后重试").show();
                else if (TextUtils.isEmpty(updateResponse.version))
                    new ToastView(SettingActivity.this, "当前版本已是最新").show();
                else
                    new ToastView(SettingActivity.this, updateResponse.version).show();
            }
        });
        mVersionCode = (TextView) findViewById(R.id.version_code);
        // The version comes from AppUtils.getVersionName when the screen is created, not from the
        // update check.
        mVersionCode.setText("当前版本号：V "+ AppUtils.getVersionName(this));
    }

    @Override
    protected void onDestroy() {
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }
}
