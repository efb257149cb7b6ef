/*
 * Lists coach schedules for one date, period and subject, taken from the intent extras date, which
 * (default 0) and subject (default 2). onCreate binds the list to a TimeMatchAdapter, loads once,
 * checks the radio button matching the period and only then listens for period changes, each of
 * which stores the new period and reloads. A load shows the loading dialog, sends date, which and
 * subject as strings, and on code 1 swaps the adapter's list and refreshes, otherwise toasts the
 * server message. Booking runs from the adapter's button through dialog() to appoint(), which
 * sends the schedule id and toasts the reply.
 */
package com.solrino.calendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CheckCoachClass;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.functionactivity.CoachDetailActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class TimeCoachLearnActivity extends BaseActivity {

	private TimeMatchAdapter timeMatchAdapter;
	private ListView automatchlist;
	private Button next;
	private ImageView mBackView;
	private RadioGroup mRadioGroup;
	/**
	 * Period index 0, 1 or 2, tied to radio buttons date1, date2 and date3 and sent with every
	 * schedule request.
	 */
	private int which = 0;
	private String date;
	private CheckCoachClass automatchclass;
	private int subject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_learn);
		date = getIntent().getStringExtra("date");
		which = getIntent().getIntExtra("which", 0);
		subject = getIntent().getIntExtra("subject", 2);
		mRadioGroup = (RadioGroup) findViewById(R.id.group);
		mBackView = (ImageView) findViewById(R.id.back);
		automatchlist = (ListView) findViewById(R.id.listview);
		mBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		timeMatchAdapter = new TimeMatchAdapter(this);
		automatchlist.setAdapter(timeMatchAdapter);
		automatchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TimeCoachLearnActivity.this, CoachDetailActivity.class);
                // Each extra is built by concatenating with an empty string, so a null getter
                // value arrives as the text "null" rather than as null.
                intent.putExtra("name",""+timeMatchAdapter.getItem(position).getCoach_name());
                intent.putExtra("photoUrl",""+timeMatchAdapter.getItem(position).getCoach_photo_url());
                intent.putExtra("passrate",""+timeMatchAdapter.getItem(position).getCoach_pass_rate());
                intent.putExtra("coachId",""+timeMatchAdapter.getItem(position).getCoach_id());
                startActivity(intent);
			}
		});
		// The first load runs before the change listener is attached, so checking the period's
		// button just below does not send a second request.
		getCoachScheduleByDatetime();
		// Example: which 2 checks date3, while 0 or any value other than 1 and 2 checks date1.
		mRadioGroup.check(which == 1 ? R.id.date2 : which == 2 ? R.id.date3 : R.id.date1);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int radioButtonId) {
				// Ids other than the three period buttons leave which unchanged and send no
				// request.
				if (radioButtonId == R.id.date1) {
					which = 0;
					getCoachScheduleByDatetime();
				} else if (radioButtonId == R.id.date2) {
					which = 1;
					getCoachScheduleByDatetime();
				} else if (radioButtonId == R.id.date3) {
					which = 2;
					getCoachScheduleByDatetime();
				}
			}

		});
	}

	private void getCoachScheduleByDatetime() {
		// The dialog is dismissed in the success callback; the error path is handed to
		// errorListener().
		loadingDialog.show();
		APIControl.getInstance().getCoachScheduleByDatetime(this, date, "" + which, "" + subject, new DataResponseListener<CheckCoachClass>() {

			@Override
			public void onResponse(CheckCoachClass response) {
				loadingDialog.dismiss();
				if (response.getCode() == 1) {
					// The response list replaces the adapter's list by reference, and
					// notifyDataSetChanged makes the ListView rebind its rows from it.
					timeMatchAdapter.setmCoaches(response.getData());
					timeMatchAdapter.notifyDataSetChanged();
				} else {
					new ToastView(TimeCoachLearnActivity.this, response.getMsg()).show();
				}
			}
		}, errorListener());
	}

	/**
	 * No loading dialog is shown here; the only feedback is the toast with the server message.
	 */
	private void appoint(String scheduleId) {
		APIControl.getInstance().appointLearn(this, scheduleId, new DataResponseListener<CommonData>() {

			@Override
			public void onResponse(CommonData response) {
				new ToastView(TimeCoachLearnActivity.this, response.getMsg()).show();
			}
		}, errorListener());
	}

	/**
	 * Public because TimeMatchAdapter casts its context to this activity and calls this with the
	 * row's schedule id from the booking button.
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
