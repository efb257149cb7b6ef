/*
 * Shows the signed-in user's invitation code and lets the user share it through WeChat, Weibo, QQ
 * and Qzone. onCreate binds the views and creates the three share clients, then wires each icon to
 * one share method. Each share method builds its own message around the invitation code from
 * DrivingApplication.getmUser() and the url field. The Tencent client sits in a static field
 * shared by every instance, while the WX and Weibo clients are rebuilt on each onCreate. The
 * detail button only opens a PromotionDialog.
 */
package com.solrino.menuactivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.PromotionDialog;
import com.solrino.views.ToastView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import net.sourceforge.simcpux.Util;

import org.json.JSONObject;

/**
 * 检测优惠码
 * 
 */
public class CheckPromotion_Activity extends BaseActivity {

	private TextView code;
	private ImageView mBackView;
	private Button invitation_code_detail;
	/**
	 * Icon to share target, as wired in onCreate: IV_wei sends a WeChat chat share, wxFrineds the
	 * WeChat timeline, xinlang Weibo, qqFriends Qzone and qq a QQ share.
	 */
	private ImageView qq, qqFriends, xinlang, wxFrineds, IV_wei;

	// qq
	public static final String mQQAppid = "YOUR_QQ_APP_ID";

	// weibo
	private IWeiboShareAPI mWeiboShareAPI = null;

	// wx
	private IWXAPI api;

	// Tencent
	public static Tencent mTencent;

	// 分享链接
	private String url = "http://www.app-download.example";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkpromotion);
		code = (TextView) findViewById(R.id.invitation_code);
		invitation_code_detail = (Button) findViewById(R.id.invitation_code_detail);
		invitation_code_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PromotionDialog rd = new PromotionDialog(
						CheckPromotion_Activity.this);
				rd.show();
			}
		});

		// Rebuilt on every onCreate and used only by weiXinShare.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		// 第一个参数是AppID,第二个参数Context
		if (mTencent == null) {
			// Runs only for the first onCreate in the process; the application context is passed
			// because this static field outlives the activity.
			mTencent = Tencent.createInstance(mQQAppid,
					getApplicationContext());
		}
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// Registered right after creation, so it happens before any sinaShare call sends through
		// mWeiboShareAPI.
		mWeiboShareAPI.registerApp();

		mBackView = (ImageView) this.findViewById(R.id.back);
		IV_wei = (ImageView) this.findViewById(R.id.ic_member_wei_img);
		xinlang = (ImageView) this.findViewById(R.id.ic_member_weibo_img);
		qqFriends = (ImageView) this.findViewById(R.id.ic_member_friend_img);
		qq = (ImageView) this.findViewById(R.id.ic_member_qq_img);
		wxFrineds = (ImageView) findViewById(R.id.ic_wx_friend);

		// Both WeChat icons go through weiXinShare, and the argument picks the scene: 2 here gives
		// a chat session, and 1 on wxFrineds gives the timeline.
		IV_wei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				weiXinShare(2);
			}
		});

		wxFrineds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				weiXinShare(1);
			}
		});

		xinlang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sinaShare();
			}
		});
		qqFriends.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				qqzoneShare();
			}
		});
		qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				qqShare();
			}
		});
	
		wxFrineds = (ImageView) findViewById(R.id.ic_wx_friend);

		// The user from getmUser() is dereferenced without a check. A null user throws here
		// during onCreate.
		code.setText(DrivingApplication.getmUser().getInvitation_code());
		mBackView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a webpage message for the WX API and sends it. Type 1 posts to the timeline, and any
	 * other value posts to a chat session. When the WeChat app is not installed, a toast is shown
	 * and nothing is sent.
	 */
	private void weiXinShare(int type) {
		if (api.isWXAppInstalled()) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage(
					webpage);
			// The whole promotional text, with the invitation code, goes in the title; the
			// description is left empty.
			msg.title = "使用我的驾者优惠码"
					+ DrivingApplication.getmUser().getInvitation_code()
					+ "即可在您使用驾者进行驾考培训中最多获得100元人民币的奖励。驾者下载地址 http://www.app-download.example";
			msg.description = "";
			// The app logo is decoded on each call and turned into bytes for the message
			// thumbnail.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.app_logo);
			msg.thumbData = Util.bmpToByteArray(thumb,
					true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction is "webpage" followed by the current millisecond count, from
			// buildTransaction.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (type == 1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			api.sendReq(req);
		} else {
			new ToastView(CheckPromotion_Activity.this, "未安装微信客户端").show();
		}
	}

	/**
	 * Sends a Weibo request whose media object comes from getWebpageObj; the transaction id is
	 * only the current millisecond count as a string.
	 */
	private void sinaShare() {
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getWebpageObj();
		request.message = weiboMessage;
		mWeiboShareAPI.sendRequest(this, request);
	}

	/**
	 * Shares to QQ through the static mTencent with a bundle of SDK keys. The result goes to a new
	 * BaseUiListener.
	 */
	private void qqShare() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "驾者优惠码");// 标题
		params.putString(
				"summary",
				"使用我的驾者优惠码"
						+ DrivingApplication.getmUser().getInvitation_code()
						+ "即可在您使用驾者进行驾考培训中最多获得100元人民币的奖励。驾者下载地址 http://www.app-download.example");// 摘要
		params.putString("targetUrl", url);// 内容地址
		params.putString("imageUrl", "");// 网络图片地址　
		params.putString("appName", "驾者");// 应用名称
		params.putInt("cflag", 1);
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}

	/**
	 * Uses the same title, summary and link as qqShare. Here imageUrl carries a list of picture
	 * links instead of a single string, and the bundle goes to shareToQzone.
	 */
	private void qqzoneShare() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "驾者优惠码");// 标题
		params.putString(
				"summary",
				"使用我的驾者优惠码"
						+ DrivingApplication.getmUser().getInvitation_code()
						+ "即可在您使用驾者进行驾考培训中最多获得100元人民币的奖励。驾者下载地址 http://www.app-download.example");// 摘要
		params.putString("targetUrl", url);// 内容地址
		// 分享图
		ArrayList<String> images = new ArrayList<String>();
		images.add("http://a.hiphotos.baidu.com/image/pic/item/024f78f0f736afc33155a46cb119ebc4b7451259.jpg");
		images.add("http://e.hiphotos.baidu.com/image/pic/item/ac345982b2b7d0a288eddb9ac9ef76094b369a95.jpg");
		images.add("http://imgt7.bdstatic.com/it/u=2,980049928&fm=25&gp=0.jpg");
		params.putStringArrayList("imageUrl", images);

		mTencent.shareToQzone(this, params, new BaseUiListener());
	}

	/**
	 * Builds the Weibo media object. identify gets a fresh GUID on each call, the title carries
	 * the invitation code, the thumbnail is the app logo and actionUrl is the share link.
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();

		mediaObject.title = "使用我的驾者优惠码"
				+ DrivingApplication.getmUser().getInvitation_code()
				+ "即可在您使用驾者进行驾考培训中最多获得100元人民币的奖励。驾者下载地址 http://www.app-download.example";
		mediaObject.description = "";

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_logo);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = url;
		mediaObject.defaultText = "优驾2";

		return mediaObject;
	}

	/**
	 * A null type gives just the millisecond count; otherwise the type is put in front, so
	 * "webpage" gives "webpage" followed by the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Receives QQ and Qzone share results. onComplete, onError and onCancel all have empty bodies,
	 * so the user is told nothing about the outcome.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	};
}
