/*
 * Shows the signed-in user's profile and lets the user change gender and avatar here, or open
 * separate screens for phone, signature and address. Profile data is fetched from the server in
 * onResume, so it loads on first display and again each time the screen resumes. An avatar change
 * runs through three activity results in order: gallery (request 1) or camera (request 2), then a
 * crop (request 3). The cropped bitmap is shown at once, encoded as Base64 JPEG and uploaded. The
 * camera path depends on photoUri, which takePhoto sets before the camera starts and
 * onActivityResult reads when request 2 returns.
 */
package com.solrino.menuactivity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.CheckPersonalInfo;
import com.solrino.HttpConnect.CommonData;
import com.solrino.HttpConnect.UserData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.CameraDialog;
import com.solrino.views.SexDialog;
import com.solrino.views.ToastView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CheckPersonalInfo_Activity extends BaseActivity
{
	// 个人信息界面
	private CircularImageView personal_image;
	private ImageView backView;
	private TextView personal_phone;
	private TextView personal_signature;
	private TextView personal_name;
	private TextView personal_sex;
	private TextView personal_ID;
	private TextView personal_address;
	private TextView personal_promotion;
	private TextView personal_account;
	private Button editpersonalinfo;
	// 显示自定义对话框 ,性别
	private SexDialog mSexDialog;
	// 显示自定义对话框,相机
	private CameraDialog cameraDialog;
	/**
	 * Points at a new MediaStore image row; onActivityResult reads it for request 2 because the
	 * camera writes to this Uri rather than returning the image in the result Intent.
	 */
	private Uri photoUri;
	
	private String picturePath;
	private List<String> paths;
	/**
	 * Base64 text of the most recent cropped avatar, as passed to uploadHead.
	 */
	private String imageFile;
	private CheckPersonalInfo check_personal_info_result;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkpersonalinfo);
		personal_account = (TextView) findViewById(R.id.personal_account);
		personal_image = (CircularImageView) findViewById((R.id.personal_image));
		personal_signature = (TextView) findViewById(R.id.personal_signature);
		personal_name = (TextView) findViewById(R.id.personal_name);
		personal_sex = (TextView) findViewById(R.id.personal_sex);
		personal_phone = (TextView) findViewById(R.id.personal_phone);
		personal_address = (TextView) findViewById(R.id.personal_address);
		personal_promotion = (TextView) findViewById(R.id.personal_promotion);
		personal_ID = (TextView) findViewById(R.id.personal_ID);
		backView = (ImageView) findViewById(R.id.back);
		editpersonalinfo = (Button) findViewById(R.id.edit_information);

		// 设置性别的按钮点击监听器
		personal_sex.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A new dialog is built on each tap. The first button shows the gender-1 label and
				// sends 1; the second shows the other label and sends 0. The label changes before
				// the server answers, and the next reload in onResume shows whatever the server
				// then holds.
				mSexDialog = new SexDialog(CheckPersonalInfo_Activity.this, new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						personal_sex.setText("男");
						updateSex(1);
						mSexDialog.dismiss();
					}
				}, new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						personal_sex.setText("女");
						updateSex(0);
						mSexDialog.dismiss();
					}
				});
				mSexDialog.show();
			}
		});
		// 设置手机号的点击监听
		personal_phone.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CheckPersonalInfo_Activity.this, PhoneActivity.class);
				startActivity(intent);

			}
		});
		// 设置头象
		personal_image.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				cameraDialog = new CameraDialog(CheckPersonalInfo_Activity.this, new OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						// Request code 1 is handled in onActivityResult, which passes the picked
						// image Uri on to the crop step.
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 1);
						cameraDialog.dismiss();
					}
				}, new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// takePhoto starts the camera with request code 2 only when external
						// storage is mounted; otherwise it shows a toast.
						takePhoto();
						cameraDialog.dismiss();

					}
				});
				cameraDialog.show();
			}
		});
		// 设置个性签名的单击监听器
		personal_signature.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(CheckPersonalInfo_Activity.this, SignatureActivity.class));
			}
		});
		// 设置地址的单击监听器
		personal_address.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(CheckPersonalInfo_Activity.this, ChangeAddressActivity.class));
			}
		});
		backView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading here rather than in onCreate also refreshes values edited in PhoneActivity,
		// SignatureActivity or ChangeAddressActivity once they finish and this screen resumes.
		getUserInfo();
	}

	private void updateSex(int gender)
	{
		// On success only the server's message is shown; the dialog listener has already set the
		// label.
		APIControl.getInstance().gender(this, gender, new DataResponseListener<CommonData>()
		{
			@Override
			public void onResponse(CommonData commonData)
			{
				ToastView toast = new ToastView(CheckPersonalInfo_Activity.this, commonData.getMsg());
				toast.show();
			}
		}, errorListener());
	}

	private void getUserInfo()
	{
		loadingDialog.show();
		APIControl.getInstance().getMyInfo(this, new DataResponseListener<UserData>()
		{
			@Override
			public void onResponse(UserData userData)
			{
				loadingDialog.dismiss();
				// A null data object leaves every field as it was; the loading dialog has already
				// been dismissed above.
				if (userData.getData() != null)
				{
					// A null or empty photo URL keeps the current avatar instead of clearing it.
					if (userData.getData().getPhoto_url() != null && !userData.getData().getPhoto_url().isEmpty())
						DrivingApplication.getBitmapUtils(CheckPersonalInfo_Activity.this).display(personal_image, userData.getData().getPhoto_url());

					// The phone number fills both the account field and the phone field.
					personal_account.setText(userData.getData().getPhone());
					personal_phone.setText(userData.getData().getPhone());
					personal_address.setText(userData.getData().getAddress());
					personal_signature.setText(userData.getData().getSignature());
					personal_ID.setText(userData.getData().getCode());
					personal_name.setText(userData.getData().getName());
					// Any gender other than 1, including 0 and unexpected values, shows the second
					// label.
					if (userData.getData().getGender() == 1)
						personal_sex.setText("男");
					else
						personal_sex.setText("女");
					personal_promotion.setText(userData.getData().getInvitation_code());
				}
			}
		}, errorListener());
	}

	/*
	 * 调用相机拍照
	 */
	private void takePhoto()
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{ // 判断内存卡是否存在
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// Inserting empty ContentValues creates an image row. Its Uri is passed as
			// EXTRA_OUTPUT, so the camera writes the full-size photo there.
			photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 2);// 采用ForResult打开
		}
		else
		{
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * onActivityResult:回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or unsuccessful result for any of the three request codes is ignored, so the
		// avatar stays as it was.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 1:// 相册
				startPhotoZoom(data.getData());
				break;
			case 2:// 拍照
				startPhotoZoom(photoUri);
				break;
			case 3:// 裁剪
				Bundle extras = data.getExtras();
				if (extras != null)
				{
					// The cropped bitmap arrives in the "data" extra because startPhotoZoom sets
					// return-data to true.
					Bitmap photo = extras.getParcelable("data");
					personal_image.setImageBitmap(photo);
					// The bitmap is shown locally before the upload starts, so the new avatar
					// appears even though uploadPHoto gives no feedback on success.
					imageFile = bitmapToBase64(photo);
					uploadPHoto(imageFile);
				}
				break;
			}
		}
	}

	/**
	 * 返回的数据进行裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri)
	{
		// Asks a crop activity for a square selection (aspect 1:1), scaled to 300 by 300 pixels
		// and returned inline as a bitmap in the result extras under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void uploadPHoto(String image)
	{
		// The success handler is empty; errors go to the errorListener inherited from
		// BaseActivity.
		APIControl.getInstance().uploadHead(this, image, new DataResponseListener<CommonData>()
		{
			@Override
			public void onResponse(CommonData commonData)
			{
			}
		}, errorListener());
	}

	/**
	 * Compresses the bitmap as JPEG at quality 50 and encodes the bytes with Base64.DEFAULT, which
	 * wraps output lines at 76 characters. A null bitmap returns null.
	 */
	public static String bitmapToBase64(Bitmap bitmap)
	{

		String result = null;
		ByteArrayOutputStream baos = null;
		try
		{
			if (bitmap != null)
			{
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

				// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
				// still returns the compressed bytes afterwards.
				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// This second close is harmless, because repeated closes of a
				// ByteArrayOutputStream do nothing.
				if (baos != null)
				{
					baos.flush();
					baos.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

}
