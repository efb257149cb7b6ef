/*
 * Lays out one month for a GridView. The constructor turns today plus a month and year offset into
 * the shown year and month, and from them derives the weekday of the first day, the month lengths
 * and today's cell. getView maps each of the 49 positions to the header row, a grey day of a
 * neighbouring month, or a day of the shown month, which gets its classes through getClassesOfDay
 * and classView. The class list and the subject are set from outside and only read when cells are
 * drawn. A booking tap goes through dialog, which casts the context to CoachDetailActivity.
 */
package com.solrino.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.HttpConnect.CoachClass;
import com.solrino.functionactivity.CoachDetailActivity;
import com.solrino.member.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month grid of a coach's classes for CoachDetailActivity. The first row holds the weekday names,
 * then six weeks of days starting on Sunday; days of the neighbouring months fill the first and
 * last week in grey. A day of the shown month lists its classes, and tapping a class that is not
 * full and not on a past day asks, then books it through CoachDetailActivity.appoint.
 */
public class CalendarAdapter extends BaseAdapter {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
	private static final String[] PERIODS = {"上午", "下午", "晚上"};
	/** A class with this many students is full. */
	private static final int FULL = 4;

	private Context mContext;
	private Resources mResources;
	private LayoutInflater mInflater;
	private List<CoachClass> mClass;
	/**
	 * Fallback subject for the booking question when a class's own subject is 0.
	 */
	private int subject;

	/** Year and 1-based month the grid shows. */
	private int showYear;
	private int showMonth;
	/** Weekday of the month's first day, 0 for Sunday. */
	private int dayOfWeek;
	private int daysOfMonth;
	/**
	 * Length of the month before the shown one, used to number the grey cells at the start of the
	 * grid.
	 */
	private int lastDaysOfMonth;
	/** Grid position of today, or -1 when today is not in the shown month. */
	private int currentFlag = -1;
	/** Today as yyyyMMdd; classes of earlier days are shown but cannot be booked. */
	private int today;

	/**
	 * Shows the month jumpMonth months (and jumpYear years) away from the given year, 1-based month
	 * and day, which are taken as today.
	 */
	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c) {
		mContext = context;
		mResources = rs;
		mInflater = LayoutInflater.from(context);
		// Months counted from zero so that offsets past December or before January carry into
		// the year: 2015-11 plus 3 months is 2016-2, minus 11 months is 2014-12.
		int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
		// Requires months to be non-negative, since Java division and remainder truncate toward
		// zero.
		showYear = months / 12;
		showMonth = months % 12 + 1;

		Calendar calendar = Calendar.getInstance();
		// clear() removes the current time fields, so the calendar holds exactly the first of the
		// shown month; getActualMaximum then gives its length, for example 29 for February 2016.
		calendar.clear();
		calendar.set(showYear, showMonth - 1, 1);
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Stepping back one month from the first day lands on the first of the previous month, and
		// from January this rolls into December of the year before.
		calendar.add(Calendar.MONTH, -1);
		lastDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// As an int, yyyyMMdd compares in date order: 20160305 < 20160310 and 20151231 < 20160101.
		today = year_c * 10000 + month_c * 100 + day_c;
		if (showYear == year_c && showMonth == month_c) {
			// Example: a month that starts on a Tuesday has dayOfWeek 2, so day 1 sits at position
			// 7 + 2 = 9 and day 15 at 23.
			currentFlag = getStartPositon() + day_c - 1;
		}
	}

	/**
	 * The classes to show; only those on a day of the shown month appear. Callers refresh the grid
	 * with notifyDataSetChanged.
	 */
	public void setmClass(List<CoachClass> mClass) {
		this.mClass = mClass;
	}

	/**
	 * Subject named in the booking question for classes that do not carry their own subject.
	 */
	public void setSubject(int subject) {
		this.subject = subject;
	}

	public int getShowYear() {
		return showYear;
	}

	public int getShowMonth() {
		return showMonth;
	}

	/** Grid position of the shown month's first day. */
	public int getStartPositon() {
		// Skips the 7 header cells, then the leading days of the previous month.
		return WEEK.length + dayOfWeek;
	}

	/** Grid position of the shown month's last day. */
	public int getEndPosition() {
		return WEEK.length + dayOfWeek + daysOfMonth - 1;
	}

	/**
	 * The date of a grid cell as "day.month.year" (for example "5.3.2016"), including the grey days
	 * of the neighbouring months; the header row gives its weekday name.
	 */
	public String getDateByClickItem(int position) {
		if (position < WEEK.length) {
			return WEEK[position];
		}
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(showYear, showMonth - 1, 1);
		// Positions before the start go back into the previous month and those after the end run
		// into the next, because Calendar rolls the day over; with start 9, position 8 is the last
		// day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, position - getStartPositon());
		return calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1)
				+ "." + calendar.get(Calendar.YEAR);
	}

	@Override
	public int getCount() {
		// The weekday row plus six full weeks.
		return WEEK.length + 42;
	}

	@Override
	public String getItem(int position) {
		return getDateByClickItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.screen_gridcell, parent, false);
			viewHolder.day = (TextView) convertView.findViewById(R.id.calendar_day_gridcell);
			viewHolder.events = (LinearLayout) convertView.findViewById(R.id.num_events_per_day);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled cells are reset first: no classes, no highlight.
		viewHolder.events.removeAllViews();
		convertView.setBackgroundColor(mResources.getColor(R.color.white));

		if (position < WEEK.length) {
			viewHolder.day.setText(WEEK[position]);
			viewHolder.day.setTextColor(mResources.getColor(R.color.blue));
			padLines(viewHolder.events);
			return convertView;
		}
		int start = getStartPositon();
		int end = getEndPosition();
		if (position < start) {
			// Counts back from the previous month's end: with start 9 and a 31-day previous month,
			// position 7 shows 31 - 2 + 1 = 30 and position 8 shows 31.
			viewHolder.day.setText("" + (lastDaysOfMonth - (start - position) + 1));
			viewHolder.day.setTextColor(mResources.getColor(R.color.lightgray));
		} else if (position > end) {
			// Cells after the last day count 1, 2, 3 and so on into the next month.
			viewHolder.day.setText("" + (position - end));
			viewHolder.day.setTextColor(mResources.getColor(R.color.lightgray));
		} else {
			int day = position - start + 1;
			viewHolder.day.setText("" + day);
			viewHolder.day.setTextColor(mResources.getColor(R.color.black));
			if (position == currentFlag) {
				convertView.setBackgroundResource(R.drawable.current_day_bgc);
			}
			// Compares the cell's date with today in yyyyMMdd form, so today itself is not past
			// and its classes can still be booked.
			boolean past = showYear * 10000 + showMonth * 100 + day < today;
			// Every cell scans the whole class list, so the cost grows with cells times classes.
			for (CoachClass coachClass : getClassesOfDay(day)) {
				viewHolder.events.addView(classView(coachClass, past));
			}
		}
		padLines(viewHolder.events);
		return convertView;
	}

	/**
	 * Fills a cell up with blank lines to one line per period, so that all cells are equally high:
	 * GridView places each row below the last cell of the row before, and measures all rows by the
	 * first cell.
	 */
	private void padLines(LinearLayout events) {
		// Only adds lines and never removes any, so a day with more classes than periods stays
		// taller than the others.
		while (events.getChildCount() < PERIODS.length) {
			TextView blank = new TextView(mContext);
			blank.setTextSize(10);
			blank.setSingleLine(true);
			blank.setVisibility(View.INVISIBLE);
			events.addView(blank);
		}
	}

	/** The classes on the given day of the shown month, in the order they were set. */
	private List<CoachClass> getClassesOfDay(int day) {
		List<CoachClass> classes = new ArrayList<CoachClass>();
		if (mClass == null) {
			return classes;
		}
		Calendar calendar = Calendar.getInstance();
		for (CoachClass coachClass : mClass) {
			// Class dates are epoch milliseconds, read in the device's default time zone.
			calendar.setTimeInMillis(coachClass.getDate());
			if (calendar.get(Calendar.YEAR) == showYear
					&& calendar.get(Calendar.MONTH) + 1 == showMonth
					&& calendar.get(Calendar.DAY_OF_MONTH) == day) {
				classes.add(coachClass);
			}
		}
		return classes;
	}

	/**
	 * One line per class: the period and its booked count out of four, or "已满". Only a class
	 * that is not full and not on a past day can be tapped.
	 */
	private TextView classView(final CoachClass coachClass, boolean past) {
		TextView textView = new TextView(mContext);
		textView.setTextSize(10);
		textView.setSingleLine(true);
		// The full check comes first, so a full class on a past day shows 已满 rather than its
		// count.
		if (coachClass.getCount() >= FULL) {
			textView.setText(periodName(coachClass.getWhich()) + " 已满");
			textView.setTextColor(mResources.getColor(R.color.gray));
		} else if (past) {
			textView.setText(periodName(coachClass.getWhich()) + " " + coachClass.getCount() + "/" + FULL);
			textView.setTextColor(mResources.getColor(R.color.gray));
		} else {
			textView.setText(periodName(coachClass.getWhich()) + " " + coachClass.getCount() + "/" + FULL);
			textView.setTextColor(mResources.getColor(R.color.green));
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog(coachClass);
				}
			});
		}
		return textView;
	}

	/**
	 * Asks before booking; the request is sent only on confirm. The context must be a
	 * CoachDetailActivity, which sends it and shows the server's answer.
	 */
	private void dialog(final CoachClass coachClass) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(coachClass.getDate());
		// A class subject of 0 falls back to the adapter's subject; any subject other than 2 or 3
		// leaves the subject name out of the question.
		int classSubject = coachClass.getSubject() != 0 ? coachClass.getSubject() : subject;
		String subjectName = classSubject == 2 ? "科目二" : classSubject == 3 ? "科目三" : "";
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("确认预约" + (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日" + periodName(coachClass.getWhich())
				+ subjectName + "的课程吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				((CoachDetailActivity) mContext).appoint("" + coachClass.getId());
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

	private static String periodName(int which) {
		// which is 0, 1 or 2 for the morning, afternoon and evening labels; any other value gives
		// an empty name.
		return which >= 0 && which < PERIODS.length ? PERIODS[which] : "";
	}

	private class ViewHolder {
		/**
		 * Stored as the cell's tag, so recycled cells skip findViewById.
		 */
		public TextView day;
		public LinearLayout events;
	}
}
