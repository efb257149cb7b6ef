/*
 * Shows what the user follows as two tabs that share one ListView: tab one lists coaches through
 * FollowAdapter, and tab two lists students through FollowStudentAdapter. Each tab change swaps
 * the list's adapter and fetches that tab's data again from APIControl. Both requests pass the
 * same 0 and 100 arguments.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;

/**
 * 关注
 *
 */
public class FollowActivity extends BaseActivity {

	private FollowAdapter mAdapter;
	private FollowStudentAdapter mStudentAdapter;
	private ImageView mBackView;
	private ListView mListView;
	private RadioGroup mRadioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_layout);
		
		mBackView = (ImageView) this.findViewById(R.id.back);
		mBackView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FollowActivity.this.finish();
			}
		});
		
		mListView = (ListView) this.findViewById(R.id.follows);
		mRadioGroup = (RadioGroup) this.findViewById(R.id.group);
		// Switching tabs swaps the adapter, then requests that tab's list into it.
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 if(checkedId == R.id.one){
					 mListView.setAdapter(mAdapter);
					 APIControl.getInstance().followsCoach(FollowActivity.this, 0, 100, new DataResponseListener<CommonData>() {

						@Override
						public void onResponse(CommonData commonData) {
							// A response always fills its own adapter, so a reply that arrives
							// after the user has switched tabs never lands in the other list.
							mAdapter.setmCoaches(commonData.getCoach());
							mAdapter.notifyDataSetChanged();
						}}, errorListener());
				 }else if(checkedId == R.id.two){
					 mListView.setAdapter(mStudentAdapter);
					 APIControl.getInstance().followsStudent(FollowActivity.this, 0, 100, new DataResponseListener<CommonData>() {

							@Override
							public void onResponse(CommonData commonData) {
								mStudentAdapter.setmStudents(commonData.getStudent());
								mStudentAdapter.notifyDataSetChanged();
							}}, errorListener());
				 }
			}
		});
		
		// Created before the check call below, because check runs the listener at once, and the
		// listener hands mAdapter to setAdapter and to the response callback. Creating the
		// adapters later would bind a null adapter.
		mAdapter = new FollowAdapter(this);
		mStudentAdapter = new FollowStudentAdapter(this);
		// Checked after the listener is set, so the first tab's list is loaded.
		mRadioGroup.check(R.id.one);
	
	}
	/**
	 * Reloads nothing; the lists are fetched only when the tab changes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
