/*
 * Shows one coach's detail screen, which has a month calendar of the coach's classes and tabs for
 * comments, training places and a profile text, all filled from APIControl requests keyed by the
 * coach id passed in the intent. The calendar is a GridView inside a ViewFlipper whose
 * CalendarAdapter is rebuilt on each month step, so the last class list fetched for the chosen
 * subject is kept in a field and handed to each new adapter. The month offset is static, so it
 * carries over to later instances of this screen in the same process.
 */
package com.solrino.functionactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.CheckCoachClass;
import com.solrino.HttpConnect.CheckCoachData;
import com.solrino.HttpConnect.Coach;
import com.solrino.HttpConnect.CoachClass;
import com.solrino.HttpConnect.CoachPlaceData;
import com.solrino.HttpConnect.CommentData;
import com.solrino.HttpConnect.CommonData;
import com.solrino.alladapter.CommentAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.calendar.CalendarAdapter;
import com.solrino.member.R;
import com.solrino.views.GridViewForScrollView;
import com.solrino.views.ListViewForScrollView;
import com.solrino.views.ToastView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CoachDetailActivity extends BaseActivity implements OnClickListener{
	private ImageView mBackView;
	private LinearLayout mLayout;
	
	private RadioGroup mRadioGroup,mRadioGroupSubject;
	private ListViewForScrollView mListView;
	private CircularImageView mHeadImage;
	private RatingBar ratingBar;
	private TextView mInfoView,mNameView,mPercentView,mCurrentSubject;
	private CommentAdapter mCommentAdapter;
	private CoachPlaceAdapter mPlaceAdapter;
	private Coach mCoach;
	
	private String name;
	private String photoUrl;
	private String percent;
	private List<CoachClass> mCoachClass;
	private CalendarAdapter calV = null;
	/**
	 * Static fields outlive the activity, so a new instance opens on the month the previous one
	 * was left at, not on today's month.
	 */
	private static int jumpMonth = 0;
	private static int jumpYear = 0;
	private RadioButton mSubject2,mSubject3;
	/**
	 * Subject number (2 or 3) chosen in the subject group; the class tab reloads the list with it.
	 */
	private int subject = 2;
	private TextView currentMonth;
	private ImageView prevMonth, nextMonth;
	private ViewFlipper flipper = null;
	private GridView gridView = null;
	private ListView searchcoachlist;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private String mCoachId;
	/**
	 * Only read as the argument to the month steps; nothing assigns it, so it stays 0.
	 */
	private int gvFlag = 0;
	/**
	 * The date is formatted as year-month-day without zero padding and split on "-", giving the
	 * three ints the CalendarAdapter needs as "today".
	 */
	public CoachDetailActivity() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	public void appoint(String scheduleId){
		// The server's message is shown as a toast whatever it says; no result code is checked
		// here.
		APIControl.getInstance().appointLearn(this, scheduleId, new DataResponseListener<CommonData>() {

			@Override
			public void onResponse(CommonData commonData) {
				new ToastView(CoachDetailActivity.this, commonData.getMsg()).show();
			}
		}, errorListener());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_detail);
		mCurrentSubject = (TextView)findViewById(R.id.current_subject);
		mCommentAdapter = new CommentAdapter(this);
		mPlaceAdapter = new CoachPlaceAdapter(this);

		// The coach id is the key for every request on this screen; name and pass rate are shown
		// at once and replaced when getCoachInfo answers.
		mCoachId = getIntent().getStringExtra("coachId");
		name = getIntent().getStringExtra("name");
		photoUrl = getIntent().getStringExtra("photoUrl");
		percent = getIntent().getStringExtra("passrate");
			mInfoView = (TextView)findViewById(R.id.info);
			mLayout = (LinearLayout)findViewById(R.id.layout1);
			mListView = (ListViewForScrollView)findViewById(R.id.listview);
			mHeadImage = (CircularImageView)findViewById(R.id.head);
		mBackView = (ImageView)findViewById(R.id.back);
		ratingBar = (RatingBar)findViewById(R.id.rating);
		searchcoachlist = (ListView)findViewById(R.id.searchcoachlist);
		mSubject2 = (RadioButton)findViewById(R.id.subject2);
		mSubject3 = (RadioButton)findViewById(R.id.subject3);
		mNameView = (TextView)findViewById(R.id.name);
		mPercentView = (TextView)findViewById(R.id.percent);
		mNameView.setText(name);
		mPercentView.setText("学员通过率："+percent);

		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		currentMonth = (TextView) findViewById(R.id.currentMonth);
		prevMonth = (ImageView) findViewById(R.id.prevMonth);
		nextMonth = (ImageView) findViewById(R.id.nextMonth);

		setListener();

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// The flipper is emptied so it holds only the grid built here; the month steps rely on the
		// shown grid being at index 0.
		flipper.removeAllViews();
		// The adapter is built from the static offsets and today's date before addGridView, and
		// the header text is read from it after it exists.
		calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);
		addGridView();
		gridView.setAdapter(calV);
		flipper.addView(gridView);

		addTextToTopTextView(currentMonth);
		mRadioGroup = (RadioGroup)findViewById(R.id.group);
		// Starts on the calendar tab; check is called before the listener is set, so it triggers
		// no reload.
		mRadioGroup.check(R.id.one);
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Comments and places share mListView and swap its adapter on each answer; the
				// profile tab only changes visibility because getCoachInfo already filled
				// mInfoView.
				if(checkedId == R.id.one){
					mLayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mInfoView.setVisibility(View.GONE);
					getThisList(subject);
				}else if(checkedId == R.id.two){
					mLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mInfoView.setVisibility(View.GONE);
					getCoachComments();
				}else if(checkedId == R.id.three){
					mLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mInfoView.setVisibility(View.GONE);
					getCoachPlaces();
				}else if(checkedId == R.id.four){
					mLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					mInfoView.setVisibility(View.VISIBLE);

				}
			}
		});
		mSubject2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These clicks load the list for a fixed subject, while the group listener below
				// records the choice in subject for later reloads of the class tab.
				getThisList(2);
			}
		});
		mSubject3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getThisList(3);
			}
		});
			// Initial load for subject 2, matching the subject radio checked below.
			getThisList(2);
		getCoachInfo();
		mRadioGroupSubject = (RadioGroup)findViewById(R.id.group_subject);
		mRadioGroupSubject.check(R.id.subject2);
		// Set only here; later subject changes do not call setSubject.
		calV.setSubject(2);
		mRadioGroupSubject.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.subject2){
					subject = 2;
					mCurrentSubject.setText("您当前选择的是科目二");
				}else if(checkedId == R.id.subject3){
					subject = 3;
					mCurrentSubject.setText("您当前选择的是科目三");

				}
				
			}
		});

	}
	private void getCoachInfo(){
		APIControl.getInstance().getCoachInfo(this, mCoachId, new DataResponseListener<CheckCoachData>() {

			@Override
			public void onResponse(CheckCoachData commonData) {
				// Replaces the name and pass rate shown from the intent extras with the server's
				// values.
				mNameView.setText(commonData.getCoach().getName());
				mPercentView.setText("学员通过率："+commonData.getCoach().getPass_rate());
				ratingBar.setRating(commonData.getCoach().getRating());
				// The head image keeps its layout default when the server gives no photo URL.
				if(!TextUtils.isEmpty(commonData.getCoach().getPhoto_url())){
					DrivingApplication.getBitmapUtils(CoachDetailActivity.this).display(mHeadImage, commonData.getCoach().getPhoto_url());
				}
				mInfoView.setText(commonData.getCoach().getAbout());
			}
		}, errorListener());
	}
	
	private void getCoachComments(){
		APIControl.getInstance().getCoachComments(this, mCoachId, 0, 50, new DataResponseListener<CommentData>() {

			@Override
			public void onResponse(CommentData commonData) {
				mCommentAdapter.setmComments(commonData.getData());
				mListView.setAdapter(mCommentAdapter);
			}
		}, errorListener());
	}

	private void getCoachPlaces(){
		APIControl.getInstance().getCoachFields(this, mCoachId, new DataResponseListener<CoachPlaceData>() {

			@Override
			public void onResponse(CoachPlaceData commonData) {
				mPlaceAdapter.setmCoachPlaces(commonData.getData());
				mListView.setAdapter(mPlaceAdapter);

			}
		}, errorListener());
	}

	
	private void getThisList(int subject){
		APIControl.getInstance().getThisList(this, mCoachId, subject+"", new DataResponseListener<CheckCoachClass>() {

			@Override
			public void onResponse(CheckCoachClass commonData) {
				// Any other answer keeps the previous mCoachClass and calendar contents unchanged.
				if(commonData.getCode()==1&&commonData.getData()!=null){
					// Kept in a field because each month step builds a fresh adapter that has to
					// be given this list again.
					mCoachClass = commonData.getData();
					calV.setmClass(mCoachClass);
					calV.notifyDataSetChanged();
				}
			}
		}, errorListener());
	}
	
	private void getCoachScheduleByDatetime(){
		APIControl.getInstance().getCoachScheduleByDatetime(this, "date", "which", "2", new DataResponseListener<CheckCoachClass>() {

			@Override
			public void onResponse(CheckCoachClass arg0) {
				
			}
		}, errorListener());
	}
	
	public void addTextToTopTextView(TextView view) {
		// Text is built from calV, so after calV is replaced it must be called again to show the
		// new month.
		StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("年")
				.append(calV.getShowMonth()).append("月").append("\t");
		view.setText(textDate);
	}

	private void addGridView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int Width = display.getWidth();
		int Height = display.getHeight();
		// A new grid is made on each call and replaces gridView; the caller must give it an
		// adapter and add it to the flipper.
		gridView = new GridViewForScrollView(this);
		gridView.setNumColumns(7);
		gridView.setColumnWidth(40);
		if (Width == 720 && Height == 1280) {
			gridView.setColumnWidth(40);
		}
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				// Clicks are filtered against the adapter's start and end positions; e.g. with
				// start 3 and end 33, position 0 passes the first test (0+7 is at least 3) and 26
				// is the last position passing the second (26 ≤ 26).
				if (startPosition <= position + 7 && position <= endPosition - 7) {
					String scheduleDay = calV.getDateByClickItem(position).split(
							"\\.") [0];
					calV.getShowYear();
					calV.getShowMonth();
					
				}
			}
		});
		gridView.setLayoutParams(params);
	}
	private void setListener(){
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
	}
	private void enterNextMonth(int gvFlag) {
		// The new grid is built first so the adapter for the new month can be attached to it.
		addGridView(); // 添加一个gridView

		// The offset must change before the adapter is built, since the adapter works out the
		// month it shows from it.
		jumpMonth++; // 下一个月

		calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth); // 移动到下一月后，将当前月显示在头标题中
		// This changes only the parameter, so with the field at 0 the new grid goes in at index 1,
		// after the grid on screen.
		gvFlag++;
		flipper.addView(gridView, gvFlag);

		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		// With two children the flipper moves to the new grid; removing index 0 then drops the old
		// one, leaving one grid between clicks.
		flipper.showNext();
		flipper.removeViewAt(0);
		// The new adapter starts without classes, so the last fetched list is passed in again.
		calV.setmClass(mCoachClass);
		calV.notifyDataSetChanged();
	}
	private void enterPrevMonth(int gvFlag) {
		addGridView(); // 添加一个gridView
		jumpMonth--; // 上一个月

		calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth); // 移动到上一月后，将当前月显示在头标题中
		gvFlag++;
		flipper.addView(gridView, gvFlag);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_out));
		// With two children, showPrevious from index 0 wraps to index 1, which is the new grid;
		// the animations make it slide in from the other side.
		flipper.showPrevious();
		flipper.removeViewAt(0);
		calV.setmClass(mCoachClass);
		calV.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nextMonth:
				enterNextMonth(gvFlag);
				break;
			case R.id.prevMonth:
				enterPrevMonth(gvFlag);
				break;
			default:
				break;
		}
	}

}
