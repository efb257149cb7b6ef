/*
 * Shows three day columns, built once in onCreate and then filled from get3DaysStatus answers for
 * the current subject. A change of the subject radio button reloads them, and so does every return
 * to the screen after the first answer. Each answer goes through showDays, which groups slots by
 * calendar day and hands each group to that column's DayAdapter. Column i's SlotListener is bound
 * to adapter i, so a tap reads the slot from the same list the column shows. Titles come from
 * dayTitle, and all day comparisons go through sameDay in the device's default time zone.
 */
package com.solrino.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CoachClass;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Practice booking by day: today and the next two days, each with its morning, afternoon and
 * evening slots of the chosen subject (2 or 3) as the server reports them. A slot opens
 * TimeCoachLearnActivity with its date, period and subject, where a coach is booked.
 */
public class CalendarActivity extends BaseActivity {

	/**
	 * Number of columns; mDateViews and mDayAdapters are sized by it, and showDays stops opening
	 * new day groups once it holds this many.
	 */
	private static final int DAYS = 3;
	private static final String[] DAY_NAMES = {"今天", "明天", "后天"};

	private ImageView mBackView;
	private RadioGroup mRadioGroupSubject;
	private LinearLayout mDaysLayout;
	private TextView[] mDateViews = new TextView[DAYS];
	private DayAdapter[] mDayAdapters = new DayAdapter[DAYS];
	/**
	 * Subject sent with every request, 2 or 3 to match the checked radio button; also the fallback
	 * subject for slots that report 0.
	 */
	private int subject = 2;
	/** Set after the first answer, so the first onResume does not send a second request. */
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// One column per day, each with its own list and adapter.
		mDaysLayout = (LinearLayout) findViewById(R.id.calendar);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Starts at now and moves one day per column, so the titles read today, tomorrow and the
		// day after until the first answer replaces them with server dates.
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < DAYS; i++) {
			View column = inflater.inflate(R.layout.calendar_item, mDaysLayout, false);
			mDateViews[i] = (TextView) column.findViewById(R.id.date);
			mDateViews[i].setText(dayTitle(day.getTimeInMillis()));
			day.add(Calendar.DAY_OF_MONTH, 1);
			mDayAdapters[i] = new DayAdapter(this);
			ListView listView = (ListView) column.findViewById(R.id.list);
			listView.setAdapter(mDayAdapters[i]);
			// Each listener keeps its own column's adapter, because the tapped position only means
			// something within that column's list.
			listView.setOnItemClickListener(new SlotListener(mDayAdapters[i]));
			mDaysLayout.addView(column);
		}

		mRadioGroupSubject = (RadioGroup) findViewById(R.id.group_subject);
		// Checked before the listener is attached, so only the direct call below loads subject 2.
		mRadioGroupSubject.check(R.id.subject2);
		mRadioGroupSubject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.subject2) {
					subject = 2;
				} else if (checkedId == R.id.subject3) {
					subject = 3;
				}
				get3DaysStatus();
			}
		});
		get3DaysStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts change when a slot is booked on the next screen, so coming back reloads them.
		if (loaded) {
			get3DaysStatus();
		}
	}

	private void get3DaysStatus() {
		loadingDialog.show();
		// The subject goes as a string, for example "2"; the loading dialog stays up until this
		// answer arrives, and failures go to BaseActivity's errorListener.
		APIControl.getInstance().get3DaysStatus(this, "" + subject, new DataResponseListener<CommonData>() {

			@Override
			public void onResponse(CommonData response) {
				loadingDialog.dismiss();
				loaded = true;
				// Code 1 replaces every column; otherwise the server message is shown and the
				// columns keep what they had.
				if (response.getCode() == 1) {
					showDays(response.getData());
				} else {
					new ToastView(CalendarActivity.this, response.getMsg()).show();
				}
			}
		}, errorListener());
	}

	/**
	 * Splits the slots by day, in the server's date order: the first day met fills the first
	 * column, and so on. Columns without slots are emptied.
	 */
	private void showDays(List<CoachClass> slots) {
		// days and dates are parallel lists: dates.get(i) is the date of the first slot that
		// opened group i.
		List<List<CoachClass>> days = new ArrayList<List<CoachClass>>();
		List<Long> dates = new ArrayList<Long>();
		if (slots != null) {
			for (CoachClass slot : slots) {
				// Linear search over at most DAYS dates for a group on the same calendar day as
				// this slot.
				int index = -1;
				for (int i = 0; i < dates.size(); i++) {
					if (sameDay(dates.get(i), slot.getDate())) {
						index = i;
						break;
					}
				}
				if (index < 0) {
					// A fourth distinct day is dropped with all its slots, because there are only
					// three columns. Example: slots on Mon, Tue, Mon, Wed, Thu give the groups
					// Mon(2), Tue and Wed, and Thu is skipped.
					if (dates.size() == DAYS) {
						continue;
					}
					dates.add(slot.getDate());
					days.add(new ArrayList<CoachClass>());
					index = dates.size() - 1;
				}
				days.get(index).add(slot);
			}
		}
		for (int i = 0; i < DAYS; i++) {
			if (i < days.size()) {
				// The title follows the server's date, so a column can end up showing a different
				// day than the one set in onCreate.
				mDateViews[i].setText(dayTitle(dates.get(i)));
				mDayAdapters[i].setCoachClass(days.get(i));
			} else {
				// Null empties the column; its title keeps whatever it showed before.
				mDayAdapters[i].setCoachClass(null);
			}
			mDayAdapters[i].notifyDataSetChanged();
		}
	}

	/** "03月05日" with 今天, 明天 or 后天 below it when the day is one of those. */
	private String dayTitle(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		String title = String.format("%02d月%02d日", calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
		Calendar today = Calendar.getInstance();
		// Walks today, tomorrow and the day after by moving today forward one day per step; a date
		// that matches at step i gets DAY_NAMES[i].
		for (int i = 0; i < DAY_NAMES.length; i++) {
			if (sameDay(today.getTimeInMillis(), date)) {
				return title + "\n" + DAY_NAMES[i];
			}
			today.add(Calendar.DAY_OF_MONTH, 1);
		}
		return title;
	}

	/**
	 * Equal when both instants fall on the same year and day of year in the default time zone,
	 * whatever their time of day.
	 */
	private static boolean sameDay(long first, long second) {
		Calendar one = Calendar.getInstance();
		one.setTimeInMillis(first);
		Calendar two = Calendar.getInstance();
		two.setTimeInMillis(second);
		return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
				&& one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Opens the coaches of the tapped slot. The date goes as the slot's epoch milliseconds, which
	 * the schedule request takes as it is.
	 */
	private class SlotListener implements AdapterView.OnItemClickListener {

		private final DayAdapter mAdapter;

		SlotListener(DayAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CoachClass slot = mAdapter.getItem(position);
			Intent intent = new Intent(CalendarActivity.this, TimeCoachLearnActivity.class);
			// The date travels as the decimal string of its milliseconds, not as a long extra.
			intent.putExtra("date", "" + slot.getDate());
			intent.putExtra("which", slot.getWhich());
			// A slot that reports subject 0 takes the subject currently selected on this screen.
			intent.putExtra("subject", slot.getSubject() != 0 ? slot.getSubject() : subject);
			startActivity(intent);
		}
	}
}
