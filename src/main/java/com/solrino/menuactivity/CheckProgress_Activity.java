/*
 * Shows the user's progress through three course stages and lets the user share one fixed link
 * through WeChat (timeline or chat), Weibo, QQ and Qzone. Each stage label is coloured from a
 * server progress value, and the period counts of stages 2 and 3 are shown beside them. onCreate
 * creates the SDK handles, binds all listeners and then fetches progress once; the refresh label
 * fetches it again. Every share method reads the url field. The QQ SDK handle is static, so it is
 * created once and reused by later instances of this screen.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CheckProgress;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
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

public class CheckProgress_Activity extends BaseActivity
{
	// 查看学习进度界面
	private ImageView mBackView;
	/**
	 * WeChat API handle, created in onCreate and used only by weiXinShare.
	 */
	private IWXAPI api;
	private IWeiboShareAPI mWeiboShareAPI = null;
	public static final String mQQAppid = "YOUR_QQ_APP_ID";
	/** QQ Sdk */
	public static Tencent mTencent;
	private ImageView wxFrineds;
	private TextView button_course1;
	private TextView button_course2;
	private TextView button_course3;
	private TextView textview_course2_time;
	private TextView textview_course3_time;
	private Button mTrackBtn;
	private CheckProgress check_progress;
	/**
	 * Target link used by all four share paths.
	 */
	private String url = "http://www.app.example";// 应该换成真正要分享的链接
	private ImageView IV_wei, xinlang, qqFriends, qq;
	private TextView mRefresh;

	// IWXAPI 是第三方app和微信通信的openapi接口
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkprogress);
		// 创建微信的IWXAPI对象
		api = WXAPIFactory.createWXAPI(CheckProgress_Activity.this, "YOUR_WECHAT_APP_ID");

		// mTencent is static, so it outlives this activity; it is created only while null and is
		// built with the application context.
		if (mTencent == null)
		{
			mTencent = Tencent.createInstance(mQQAppid, this.getApplicationContext());
		}
		// 创建微博分享对象
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// The app is registered with Weibo before sinaShare sends any request.
		mWeiboShareAPI.registerApp();

		mBackView = (ImageView) findViewById(R.id.back);
		wxFrineds = (ImageView) findViewById(R.id.ic_wx_friend);

		button_course1 = (TextView) findViewById(R.id.button_course1);
		button_course2 = (TextView) findViewById(R.id.button_course2);
		button_course3 = (TextView) findViewById(R.id.button_course3);
		textview_course2_time = (TextView) findViewById(R.id.course2time);
		textview_course3_time = (TextView) findViewById(R.id.course3time);
		mTrackBtn = (Button) findViewById(R.id.checkmytrack);
		IV_wei = (ImageView) findViewById(R.id.ic_member_wei_img);
		xinlang = (ImageView) findViewById(R.id.ic_member_weibo_img);
		qqFriends = (ImageView) findViewById(R.id.ic_member_friend_img);// qq
		qq = (ImageView) findViewById(R.id.ic_member_qq_img);
		//分享注册
		IV_wei.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Any type other than 1 sends to a WeChat chat; type 1, used by wxFrineds below,
				// posts to the timeline.
				weiXinShare(2);
			}
		});
		xinlang.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sinaShare();
			}
		});
		// qqFriends starts the Qzone share, while qq below starts the QQ share.
		qqFriends.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				qqzoneShare();
			}
		});
		qq.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				qqShare();
			}
		});
		wxFrineds.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				weiXinShare(1);
			}
		});

		mRefresh = (TextView) findViewById(R.id.refresh);
		mRefresh.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getMyProgress();
			}
		});
		mBackView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// Initial fetch, made after the refresh and back listeners are bound; the refresh label
		// repeats it on demand.
		getMyProgress();

		mTrackBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(CheckProgress_Activity.this, CheckMyTrack_Activity.class));
			}
		});
	}

	private void getMyProgress()
	{
		loadingDialog.show();
		APIControl.getInstance().getMyProgress(this, new DataResponseListener<CheckProgress>()
		{
			@Override
			public void onResponse(CheckProgress commonData)
			{
				loadingDialog.dismiss();
				// Period counts and stage colours are updated only when code is 1. Otherwise the
				// previous text and colours stay.
				if (commonData.getCode() == 1)
				{
					// The period counts of stages 2 and 3 are shown with a unit suffix appended.
					textview_course2_time.setText(commonData.getData().getPeriods2() + "节");
					textview_course3_time.setText(commonData.getData().getPeriods3() + "节");
					// Progress n marks the first n stages blue, stage n+1 green and later stages
					// gray. For example, 1 gives blue, green, gray, and 3 gives all blue. Values
					// outside 0 to 3 keep the previous colours.
					if (commonData.getData().getProgress() == 0)
					{
						button_course1.setBackgroundColor(getResources().getColor(R.color.green));
						button_course2.setBackgroundColor(getResources().getColor(R.color.gray));
						button_course3.setBackgroundColor(getResources().getColor(R.color.gray));
					}
					else if (commonData.getData().getProgress() == 1)
					{
						button_course1.setBackgroundColor(getResources().getColor(R.color.blue));
						button_course2.setBackgroundColor(getResources().getColor(R.color.green));
						button_course3.setBackgroundColor(getResources().getColor(R.color.gray));
					}
					else if (commonData.getData().getProgress() == 2)
					{
						button_course1.setBackgroundColor(getResources().getColor(R.color.blue));
						button_course2.setBackgroundColor(getResources().getColor(R.color.blue));
						button_course3.setBackgroundColor(getResources().getColor(R.color.green));
					}
					else if (commonData.getData().getProgress() == 3)
					{
						button_course1.setBackgroundColor(getResources().getColor(R.color.blue));
						button_course2.setBackgroundColor(getResources().getColor(R.color.blue));
						button_course3.setBackgroundColor(getResources().getColor(R.color.blue));
					}
				}
				// The toast appears for every response, including those whose code is not 1.
				ToastView toast = new ToastView(CheckProgress_Activity.this, commonData.getMsg());
				toast.show();
			}
		}, errorListener());
	}

	private void weiXinShare(int type)
	{
		// Without the WeChat app installed, no request is built and only a toast is shown.
		if (api.isWXAppInstalled())
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "优驾";// 应该换成真正的标题
			msg.description = "这是测试";// 应该换成真正的描述
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);// 应该换成真正的头标
			// Util.bmpToByteArray converts the decoded launcher icon into the message's thumbnail
			// bytes.
			msg.thumbData = Util.bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// buildTransaction returns "webpage" followed by the current time in milliseconds,
			// giving each request its own transaction id.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (type == 1)
			{
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			else
			{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			api.sendReq(req);
		}
		else
		{
			new ToastView(this, "未安装微信客户端").show();
		}
	}

	private void sinaShare()
	{
		if (!mWeiboShareAPI.isWeiboAppInstalled())
		{
			new ToastView(this, "未安装新浪客户端").show();
		}
		else
		{
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// The current time in milliseconds serves as the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			WeiboMessage weiboMessage = new WeiboMessage();
			// getWebpageObj builds a fresh page object on each share.
			weiboMessage.mediaObject = getWebpageObj();
			request.message = weiboMessage;
			mWeiboShareAPI.sendRequest(this, request);
		}
	}

	private void qqShare()
	{
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "要分享的标题");
		params.putString("summary", "要分享的摘要");
		params.putString("targetUrl", url);
		params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
		params.putString("appName", "优驾");
		params.putInt("cflag", 1);
		// Results reach BaseUiListener, whose callbacks are all empty, so success, error and
		// cancel all leave this screen unchanged.
		mTencent.shareToQQ(CheckProgress_Activity.this, params, new BaseUiListener());
	}

	private void qqzoneShare()
	{
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "优驾");// 必填
		params.putString("summary", "优驾1");// 选填
		params.putString("targetUrl", url);// 必填
		ArrayList<String> urls = new ArrayList<String>();
		urls.add("http://a.hiphotos.baidu.com/image/pic/item/024f78f0f736afc33155a46cb119ebc4b7451259.jpg");
		urls.add("http://e.hiphotos.baidu.com/image/pic/item/ac345982b2b7d0a288eddb9ac9ef76094b369a95.jpg");
		urls.add("http://imgt7.bdstatic.com/it/u=2,980049928&fm=25&gp=0.jpg");
		// Qzone receives a list of image URLs under "imageUrl", whereas qqShare passes a single
		// string under the same key.
		params.putStringArrayList("imageUrl", urls);// 选填
		mTencent.shareToQzone(CheckProgress_Activity.this, params, new BaseUiListener());
	}

	// Qq分享成功与否的回调
	private class BaseUiListener implements IUiListener
	{

		@Override
		public void onComplete(Object response)
		{

		}

		protected void doComplete(JSONObject values)
		{

		}

		@Override
		public void onError(UiError e)
		{

		}

		@Override
		public void onCancel()
		{

		}
	}

	// 新浪分享
	private WebpageObject getWebpageObj()
	{
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID per call gives each Weibo share object its own identify value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "优驾";// 填真正的标题
		mediaObject.description = "商品名字";// 填真正以商品名字
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);// 填真正的图标
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = url;// 填真正的网址
		mediaObject.defaultText = "优驾2";// 填真正的名字
		return mediaObject;
	}

	// 微信
	private String buildTransaction(final String type)
	{
		// A null type yields the bare millisecond time; otherwise the type is prefixed, so
		// "webpage" gives "webpage" followed by the time.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
