/*
 * Lets the user mark time slots over a three-day grid (today, tomorrow, the day after; morning,
 * afternoon, evening) and pick one of two subjects. onCreate finds the nine slot views, loads the
 * blue and black colour lists and attaches one click listener per slot plus a radio-group
 * listener. Each slot listener toggles its cell in classtime between 0 and 1, recolours its view
 * to match, and records that cell in class_row and class_col. The radio listener keeps
 * search_subject in step with the checked button, and the coach id arrives as an int extra on the
 * launching intent.
 */
package com.solrino.functionactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.HttpConnect.CheckCoachClass;
import com.solrino.HttpConnect.Result;
import com.solrino.member.R;

import java.util.HashMap;
import java.util.Map;

public class ChooseClass_Activity extends Activity {
	private Result booking_result;
	private CheckCoachClass coach_class_result;
	private String coachid;
	private EditText searchedit;
	private RadioGroup radiogroup;
	private RadioButton radioke2;
	private RadioButton radioke3;
	private TextView today;
	private TextView today_mor;
	private TextView today_aft;
	private TextView today_eve;
	private TextView tomorrow;
	private TextView tomorrow_mor;
	private TextView tomorrow_aft;
	private TextView tomorrow_eve;
	private TextView aftertomorrow;
	private TextView aftertomorrow_mor;
	private TextView aftertomorrow_aft;
	private TextView aftertomorrow_eve;
	private Button button_booking;
	
	/**
	 * Starts at 2 so it matches the first radio button before any change event fires; the radio
	 * listener moves it between 2 and 3.
	 */
	private int search_subject =2;
	/**
	 * Both start at 10, outside the 0 to 2 range of the 3x3 arrays, so before the first slot click
	 * they name no cell; afterwards they hold the last clicked cell.
	 */
	private int class_row = 10;
	private int class_col = 10;
	/**
	 * Holds one flag per slot, 1 when selected and 0 when cleared; the click listeners index it as
	 * [day][slot], with day 0 today, 1 tomorrow, 2 after tomorrow and slot 0 morning, 1 afternoon,
	 * 2 evening.
	 */
	private int[][] classtime = new int[3][3];
	private int[][] coach_classid = new int[3][3];
	private int[][] coach_classcount = new int[3][3];
	private long[][] coach_classdate = new long[3][3];
	private Resources resource;
	/**
	 * These colour lists are shared by all nine listeners: blue shows a selected slot, black a
	 * cleared one.
	 */
	ColorStateList bluecsl;
	ColorStateList blackcsl;
	private Map<String,Object> booking_class = new HashMap<String,Object>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseclass);
        
        //初始化classtime
        for(int i=0;i<3;i++)
        	for(int j=0;j<3;j++)
        		classtime[i][j] = 0;
        
        radiogroup = (RadioGroup) findViewById(R.id.chooseclasslist_radioGroup);
        radioke2 = (RadioButton) findViewById(R.id.chooseclasslist_radio1);
        radioke3 = (RadioButton) findViewById(R.id.chooseclasslist_radio2);
        
        today = (TextView) findViewById(R.id.chooseclasslist_today);
        today_mor = (TextView) findViewById(R.id.chooseclasslist_today_mor);
        today_aft = (TextView) findViewById(R.id.chooseclasslist_today_aft);
        today_eve = (TextView) findViewById(R.id.chooseclasslist_today_eve);
        
        tomorrow = (TextView) findViewById(R.id.chooseclasslist_tomorrow);
        tomorrow_mor = (TextView) findViewById(R.id.chooseclasslist_tomorrow_mor);
        tomorrow_aft = (TextView) findViewById(R.id.chooseclasslist_tomorrow_aft);
        tomorrow_eve = (TextView) findViewById(R.id.chooseclasslist_tomorrow_eve);
               
        aftertomorrow = (TextView) findViewById(R.id.chooseclasslist_aftertomorrow);
        aftertomorrow_mor = (TextView) findViewById(R.id.chooseclasslist_aftertomorrow_mor);
        aftertomorrow_aft = (TextView) findViewById(R.id.chooseclasslist_aftertomorrow_aft);
        aftertomorrow_eve = (TextView) findViewById(R.id.chooseclasslist_aftertomorrow_eve);
        
        button_booking = (Button) findViewById(R.id.button_booking);
        
        resource = this.getResources();
        // The colour lists are loaded here, before any slot can be clicked, because every
        // listener's setTextColor call reads bluecsl or blackcsl.
        bluecsl = resource.getColorStateList(R.color.blue);
        blackcsl = resource.getColorStateList(R.color.black);
        //初始化显示
        if(classtime[0][0]==1) today_mor.setTextColor(bluecsl);
        if(classtime[1][0]==1) today_aft.setTextColor(bluecsl);
        if(classtime[2][0]==1) today_eve.setTextColor(bluecsl);
        if(classtime[0][1]==1) tomorrow_mor.setTextColor(bluecsl);
        if(classtime[1][1]==1) tomorrow_aft.setTextColor(bluecsl);
        if(classtime[2][1]==1) tomorrow_eve.setTextColor(bluecsl);
        if(classtime[0][2]==1) aftertomorrow_mor.setTextColor(bluecsl);
        if(classtime[1][2]==1) aftertomorrow_aft.setTextColor(bluecsl);
        if(classtime[2][2]==1) aftertomorrow_eve.setTextColor(bluecsl);
        //定义监听
        today_mor.setOnClickListener(new TodayMorListener());
        today_aft.setOnClickListener(new TodayAftListener());
        today_eve.setOnClickListener(new TodayEveListener());
        tomorrow_mor.setOnClickListener(new TomorrowMorListener());
        tomorrow_aft.setOnClickListener(new TomorrowAftListener());
        tomorrow_eve.setOnClickListener(new TomorrowEveListener());
        aftertomorrow_mor.setOnClickListener(new AftertomorrowMorListener());
        aftertomorrow_aft.setOnClickListener(new AftertomorrowAftListener());
        aftertomorrow_eve.setOnClickListener(new AftertomorrowEveListener());

        // An id that matches neither radio button leaves search_subject unchanged.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radioke2.getId()) {
					search_subject = 2;
				} else if (checkedId == radioke3.getId()) {
					search_subject = 3;
				}
			}
		});
        
        Intent intent = this.getIntent();
    	// Bundle.getInt returns 0 when the key is absent, so 0 is treated as no coach id and
    	// nothing is printed.
    	int coachid = intent.getExtras().getInt("coachid");
    	if(coachid!=0) System.out.println(coachid);
    	
        
    }
    
    /**
     * Flips cell [0][0] each click: a 0 becomes 1 and turns the text blue, a 1 becomes 0 and turns
     * it black, so two clicks restore the starting state.
     */
    private class TodayMorListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[0][0]==1){
    			today_mor.setTextColor(blackcsl);
    			classtime[0][0]=0;
    		}else{
    			today_mor.setTextColor(bluecsl);
    			classtime[0][0]=1;
    		}
    		// Set after the toggle on every click, whether the slot was just selected or cleared,
    		// so class_row and class_col show the last cell touched rather than a selected one.
    		class_row=0; class_col=0;
    	}
    }

    /**
     * Toggles cell [0][1], today's afternoon, and recolours today_aft the same way.
     */
    private class TodayAftListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[0][1]==1){
    			today_aft.setTextColor(blackcsl);
    			classtime[0][1]=0;
    		}else{
    			today_aft.setTextColor(bluecsl);
    			classtime[0][1]=1;
    		}
    		class_row=0; class_col=1;
    	}
    }
    /**
     * Toggles cell [0][2], today's evening, and records row 0, column 2.
     */
    private class TodayEveListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[0][2]==1){
    			today_eve.setTextColor(blackcsl);
    			classtime[0][2]=0;
    		}else{
    			today_eve.setTextColor(bluecsl);
    			classtime[0][2]=1;
    		}
    		class_row=0; class_col=2;
    	}
    }
    /**
     * Toggles cell [1][0]; the first index 1 marks tomorrow in the listeners' [day][slot] layout.
     */
    private class TomorrowMorListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[1][0]==1){
    			tomorrow_mor.setTextColor(blackcsl);
    			classtime[1][0]=0;
    		}else{
    			tomorrow_mor.setTextColor(bluecsl);
    			classtime[1][0]=1;
    		}
    		class_row=1; class_col=0;
    	}
    }
    /**
     * Toggles cell [1][1], tomorrow's afternoon, with the same blue and black colouring.
     */
    private class TomorrowAftListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[1][1]==1){
    			tomorrow_aft.setTextColor(blackcsl);
    			classtime[1][1]=0;
    		}else{
    			tomorrow_aft.setTextColor(bluecsl);
    			classtime[1][1]=1;
    		}
    		class_row=1; class_col=1;
    	}
    }
    /**
     * Toggles cell [1][2], tomorrow's evening, and records row 1, column 2.
     */
    private class TomorrowEveListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[1][2]==1){
    			tomorrow_eve.setTextColor(blackcsl);
    			classtime[1][2]=0;
    		}else{
    			tomorrow_eve.setTextColor(bluecsl);
    			classtime[1][2]=1;
    		}
    		class_row=1; class_col=2;
    	}
    }
    /**
     * Toggles cell [2][0]; the first index 2 marks the day after tomorrow.
     */
    private class AftertomorrowMorListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[2][0]==1){
    			aftertomorrow_mor.setTextColor(blackcsl);
    			classtime[2][0]=0;
    		}else{
    			aftertomorrow_mor.setTextColor(bluecsl);
    			classtime[2][0]=1;
    		}
    		class_row=2; class_col=0;
    	}
    }
    /**
     * Toggles cell [2][1], the afternoon of the day after tomorrow.
     */
    private class AftertomorrowAftListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[2][1]==1){
    			aftertomorrow_aft.setTextColor(blackcsl);
    			classtime[2][1]=0;
    		}else{
    			aftertomorrow_aft.setTextColor(bluecsl);
    			classtime[2][1]=1;
    		}
    		class_row=2; class_col=1;
    	}
    }
    /**
     * Toggles the last cell, [2][2], and leaves class_row and class_col both at 2.
     */
    private class AftertomorrowEveListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		if(classtime[2][2]==1){
    			aftertomorrow_eve.setTextColor(blackcsl);
    			classtime[2][2]=0;
    		}else{
    			aftertomorrow_eve.setTextColor(bluecsl);
    			classtime[2][2]=1;
    		}
    		class_row=2; class_col=2;
    	}
    }

}
