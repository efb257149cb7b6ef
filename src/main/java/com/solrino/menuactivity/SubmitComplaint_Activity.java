/*
 * Screen with two tabs chosen by a radio group: a form for sending a new suggestion with a title
 * and content, and a list of the user's earlier ones. Choosing the list tab shows the list and
 * fetches it again through getMySuggestList into a SuggestAdapter. Choosing the form tab hides the
 * list. A successful submission switches to the list tab in code, so the same listener reloads the
 * list after sending.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.HttpConnect.ComplaintData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class SubmitComplaint_Activity extends BaseActivity {
    private LinearLayout mOne;
    private Button submitmycomplaint;
    private TextView mycomplaintrecords;
    private RadioGroup mRadioGroup;
    private ImageView mBackView;
    private EditText complaint_title,complaint_content;
    private ListView mListView;
    /**
     * Backs the records list; its data is set only by the request made on switching to the records
     * tab.
     */
    private SuggestAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitcomplaint);
        mOne = (LinearLayout) findViewById(R.id.one);
        mBackView = (ImageView) findViewById(R.id.back);
        mycomplaintrecords = (TextView) findViewById(R.id.mycomplaintrecords);
        submitmycomplaint = (Button) findViewById(R.id.submit_complaint);
        complaint_title = (EditText) findViewById(R.id.complaint_title);
        complaint_content = (EditText) findViewById(R.id.complaint_content);
        mRadioGroup = (RadioGroup) findViewById(R.id.group);
        mListView = (ListView) findViewById(R.id.suggessts);
        // check runs before the change listener is set, so it fires no callback; the layout's own
        // visibility decides what shows first.
        mRadioGroup.check(R.id.mycomplaint);

        mAdapter = new SuggestAdapter(this);
        mListView.setAdapter(mAdapter);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each tab sets the form container and the list to opposite visibility, so only
                // one of the two shows.
                if (checkedId == R.id.mycomplaint) {
                    mOne.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else if(checkedId == R.id.mycomplaintrecords){
                    mOne.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // The request runs on every switch to this tab, with the fixed arguments 0 and
                    // 100; the response replaces the adapter's whole list before the redraw.
                    APIControl.getInstance().getMySuggestList(SubmitComplaint_Activity.this, 0, 100, new DataResponseListener<ComplaintData>() {
                        @Override
                        public void onResponse(ComplaintData commonData) {
                            mAdapter.setmComplaints(commonData.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }, errorListener());
                }
            }
        });
        submitmycomplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the content, each empty field stopping with its own
                // toast; both are sent as typed.
                if(TextUtils.isEmpty(complaint_title.getText().toString()))
                {   new ToastView(SubmitComplaint_Activity.this, "请输入主题内容").show();
                 return;
                }
                if(TextUtils.isEmpty(complaint_content.getText().toString()))
                {new ToastView(SubmitComplaint_Activity.this, "请输入意见或建议内容").show();
                    return;}
                APIControl.getInstance().submitNewSuggest(SubmitComplaint_Activity.this,
                        complaint_title.getText().toString(), complaint_content.getText().toString(), new DataResponseListener<CommonData>() {
                            @Override
                            public void onResponse(CommonData commonData) {
                                // Checking the records button goes through the listener above,
                                // which switches the view and reloads the list; a code other than
                                // 1 shows nothing and leaves the form filled.
                                if (commonData.getCode() == 1) {
                                    mRadioGroup.check(R.id.mycomplaintrecords);
                                    new ToastView(SubmitComplaint_Activity.this, "信息已发送").show();
                                }
                            }
                        },errorListener());
            }
        });
    }
}
