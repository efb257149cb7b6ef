/*
 * Lists coaches whose search name arrives in the intent, in pages of 20 from APIControl, inside a
 * pull-to-refresh list that can pull both ways. Pulling down resets to page 0 and replaces the
 * list, pulling up asks for the next page and appends it, and a failed answer or error rolls the
 * page number back. Tapping a coach opens CoachDetailActivity with the coach's id, name, photo URL
 * and pass rate as extras.
 */
package com.solrino.functionactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CheckCoachInfo;
import com.solrino.HttpConnect.Coach;
import com.solrino.alladapter.SearchCoachAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SearchCoach_Activity extends BaseActivity{

	private ImageView mBackView;
	private SearchCoachAdapter searchcoachadapter;
	private CheckCoachInfo checkcoachinfo;
	private PullToRefreshListView searchcoachlist;
	private String name;
	private List<Coach> mCoaches;
	/**
	 * Zero-based page index sent with each search; moved by the pull listeners before search()
	 * runs.
	 */
	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchcoach);
		// The same name is used as the query for every page.
		name =  getIntent().getStringExtra("name");
		mBackView = (ImageView)findViewById(R.id.back);
		searchcoachlist = (PullToRefreshListView)findViewById(R.id.searchcoachlist);

		search();
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchcoachadapter = new SearchCoachAdapter(this);
		searchcoachlist.setAdapter(searchcoachadapter);
		searchcoachlist.setMode(Mode.BOTH);
		searchcoachlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

				Intent intent = new Intent(SearchCoach_Activity.this,CoachDetailActivity.class);
				// The adapter is read one below the clicked list position; the "" prefix turns
				// each value into a string, so a null becomes the text "null".
				intent.putExtra("name", ""+searchcoachadapter.getItem(position-1).getName());
				intent.putExtra("photoUrl",""+searchcoachadapter.getItem(position-1).getPhoto_url());
				intent.putExtra("passrate", ""+searchcoachadapter.getItem(position-1).getPass_rate());
				intent.putExtra("coachId", ""+searchcoachadapter.getItem(position-1).getId());
				startActivity(intent);
			}
		});

		searchcoachlist.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 0 makes the answer replace the list rather than append to it.
				currentPage = 0;
				search();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request; the handlers below undo this if the
				// page fails.
				currentPage++;
				search();
			}
		});
	}

	private void search(){
		loadingDialog.show();
		APIControl.getInstance().searchCoach(this, name, currentPage, 20, new DataResponseListener<CheckCoachInfo>() {
			@Override
			public void onResponse(CheckCoachInfo commonData) {
				// Ends the pull animation on every answer, success or not.
				searchcoachlist.onRefreshComplete();
				if(commonData.getcode()==1){
					if(currentPage==0){
						// Page 0 replaces the whole list with what the server sent, which may be
						// null.
						mCoaches = commonData.getCoach();
					}else{

						// Later pages are appended only when the server returned a list.
						if(commonData.getCoach()!=null){
							mCoaches.addAll(commonData.getCoach());
						}
					}

					searchcoachadapter.setmCoaches(mCoaches);
					searchcoachadapter.notifyDataSetChanged();

				}else if(currentPage>0){
					// Rolls back the page so the next pull up asks for the same page again.
					currentPage--;
				}
				// The server's message is shown for both outcomes before the loading dialog is
				// closed.
				new ToastView(SearchCoach_Activity.this, commonData.getmsg()).show();
				loadingDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request ends the pull too, and a failed page is asked for again next time.
				searchcoachlist.onRefreshComplete();
				if(currentPage>0){
					currentPage--;
				}
				// Passes the error on to the shared handler from BaseActivity after the list state
				// is restored.
				errorListener().onErrorResponse(error);
			}
		});
	}

}
