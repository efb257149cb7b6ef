/*
 * Lists the comments of one appointment, given by the appointId extra, in a pull-to-refresh list
 * backed by a TrackCommentAdapter. onCreate runs the fetch once, and the response fills the
 * adapter.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.OtherComemntData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 评论列表
 * 
 */
public class CommentListActivity extends BaseActivity {

	private int appointId;
	private TrackCommentAdapter mAdapter;
	private ImageView mBackView;
	private PullToRefreshListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);

		mBackView = (ImageView) this.findViewById(R.id.back);
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView = (PullToRefreshListView) this.findViewById(R.id.listview);
		mAdapter = new TrackCommentAdapter(this);
		// The adapter is attached before the request starts, so the response always has an adapter
		// to fill; a missing extra gives id 0.
		mListView.setAdapter(mAdapter);
		appointId = getIntent().getIntExtra("appointId", 0);
		getLearnComments(appointId);
	}

	/**
	 * Asks APIControl for the comments of appointId. The response replaces the adapter's whole
	 * list with getData(), redraws the list and toasts the server message. Failures go to
	 * BaseActivity's errorListener().
	 */
	public void getLearnComments(int appointId) {
		APIControl.getInstance().getLearnComments(this, appointId,
				new DataResponseListener<OtherComemntData>() {

					@Override
					public void onResponse(OtherComemntData commonData) {
						mAdapter.setmComments(commonData.getData());
						mAdapter.notifyDataSetChanged();
						new ToastView(CommentListActivity.this, commonData.getMsg()).show();
					}
				}, errorListener());
	}

}
