/*
 * Lets the user write a comment and a star rating for one appointment and submits them with
 * APIControl.comment. The appointment id comes from the intent extra appointId and is 0 when the
 * extra is missing; LearnTrackAdapter's comment button sets it.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

/**
 * 添加评论
 *
 */
public class CommentActivity extends BaseActivity {
	
	private ImageView mBackView;
	private EditText mComments;
	private RatingBar mRatingBar;
	private Button mCommit;
	private int appointId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_comment);
		appointId = getIntent().getIntExtra("appointId", 0);
		mBackView = (ImageView) this.findViewById(R.id.back);
		mCommit = (Button) this.findViewById(R.id.commit);
		mComments = (EditText) this.findViewById(R.id.comment);
		mRatingBar = (RatingBar) this.findViewById(R.id.rating);
		mCommit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The rating is cast to int before it becomes a string, so half stars are dropped:
				// 3.5 is sent as "3". The id and the comment text also go as strings.
				APIControl.getInstance().comment(CommentActivity.this, appointId+"", mComments.getText().toString(), (int)mRatingBar.getRating()+"", new DataResponseListener<CommonData>() {

					@Override
					public void onResponse(CommonData commonData) {
						// Code 1 closes the screen. The server's message is toasted in either
						// case, so on any other code the form stays open with the reason shown.
						if(commonData.getCode() == 1){
							finish();
						}
						new ToastView(CommentActivity.this, commonData.getMsg()).show();
					}}, errorListener());
			}
		});
		mBackView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

}
