/*
 * Lists coaches returned by the match request, which takes no filters besides the context. The
 * list loads once when the screen is created and again each time the next button is tapped.
 * Tapping a row opens CoachDetailActivity with the coach's name, photo URL, pass rate and id as
 * strings. A load shows the loading dialog, on code 1 replaces the adapter's list and refreshes
 * it, and toasts the server message whatever the code. dialog() asks for confirmation and then
 * appoint() sends the schedule id and toasts the reply.
 */
package com.solrino.functionactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CheckCoachClass;
import com.solrino.HttpConnect.CommonData;
import com.solrino.alladapter.AutoMatchAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class AutoMatch_Activity extends BaseActivity{

	private AutoMatchAdapter automatchadapter;
	private ListView automatchlist;
	private Button next;
	private ImageView mBackView;
	private CheckCoachClass automatchclass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.automatch);
		next = (Button) findViewById(R.id.next);
		mBackView = (ImageView) findViewById(R.id.back);
		automatchlist = (ListView) findViewById(R.id.automatch_listview);
		mBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		automatchadapter = new AutoMatchAdapter(this);
		automatchlist.setAdapter(automatchadapter);
		automatchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AutoMatch_Activity.this, CoachDetailActivity.class);
                // Concatenating with an empty string turns a null getter value into the text
                // "null" rather than a null extra.
                intent.putExtra("name",""+automatchadapter.getItem(position).getCoach_name());
                intent.putExtra("photoUrl",""+automatchadapter.getItem(position).getCoach_photo_url());
                intent.putExtra("passrate",""+automatchadapter.getItem(position).getCoach_pass_rate());
                intent.putExtra("coachId",""+automatchadapter.getItem(position).getCoach_id());
                startActivity(intent);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Each tap sends a new match request and replaces the list with whatever the
				// server returns.
				auto();
			}
		});
		// The first load runs after all listeners are attached, so the list is clickable as soon
		// as data arrives.
		auto();
	}
	private void auto() {
		loadingDialog.show();
		APIControl.getInstance().getMatchedCoaches(this, new DataResponseListener<CheckCoachClass>() {

			@Override
			public void onResponse(CheckCoachClass response) {
				loadingDialog.dismiss();
				// On any code other than 1 the current list is kept as it was.
				if (response.getCode() == 1) {
					automatchadapter.setmCoaches(response.getData());
					automatchadapter.notifyDataSetChanged();
				}
				// Shown for both success and failure, unlike TimeCoachLearnActivity, which toasts
				// only when the code is not 1.
				new ToastView(AutoMatch_Activity.this, response.getMsg()).show();
			}
		}, errorListener());
	}

	/**
	 * No loading dialog is shown for the booking request; the user only sees the toast with the
	 * server message.
	 */
	private void appoint(String scheduleId) {
		APIControl.getInstance().appointLearn(this, scheduleId, new DataResponseListener<CommonData>() {

			@Override
			public void onResponse(CommonData response) {
				new ToastView(AutoMatch_Activity.this, response.getMsg()).show();
			}
		}, errorListener());
	}

	/**
	 * Public so the id can be supplied from outside this class; confirming calls appoint(id) and
	 * then dismisses, and cancelling only dismisses.
	 */
	public void dialog(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认预约吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				appoint(id);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
