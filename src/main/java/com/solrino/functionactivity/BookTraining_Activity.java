/*
 * Inflates the booking screen and looks up the auto-match text, the coach-name field and the
 * recommended-coach grid, keeping them in fields. No listeners, adapters or data are attached to
 * these views in this class, and its onClick and onDestroy add no behaviour.
 */
package com.solrino.functionactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solrino.member.R;

public class BookTraining_Activity extends Activity implements View.OnClickListener{

	private EditText coachname;
	//自动匹配
	private TextView automatchTV;
	//推荐教练
	private GridView recommend_coach;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booktraining);
		automatchTV = (TextView) findViewById(R.id.automatchcoach);
		coachname = (EditText) findViewById(R.id.coachname);
		recommend_coach = (GridView) findViewById(R.id.recommend_coach_gridView);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
