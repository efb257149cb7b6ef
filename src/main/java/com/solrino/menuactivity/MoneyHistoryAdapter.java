/*
 * Feeds a list view with account history rows held in a replaceable list of AccountDetail records.
 * The owner sets the list, then the list view asks for the count and calls getView for each
 * visible row. getView fills a reused row from the record at that position with the formatted
 * time, a type label, the amount behind a currency sign and the description.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.AccountDetail;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

public class MoneyHistoryAdapter extends BaseAdapter{

    private List<AccountDetail> mDetails;
    private LayoutInflater mInflater;
    private Context mcontext;

    public MoneyHistoryAdapter(Context context) {
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<AccountDetail> getmDetails() {
        return mDetails;
    }

    /**
     * Only the reference is swapped; the list view redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setmDetails(List<AccountDetail> mDetails) {
        this.mDetails = mDetails;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list view does not call
        // getView before data is set.
        return (mDetails != null && !mDetails.isEmpty()) ?
                mDetails.size() : 0;
    }

    @Override
    public AccountDetail getItem(int position) {
        return mDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A recycled row already carries its holder in its tag, so the four child views are looked
        // up once per inflated row, not on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.account_detail_item, parent, false);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.date.setText(TimeUtils.getTime(mDetails.get(position).getDatetime()));
        String typeString = "";
        // Codes 1 through 5 each map to one fixed label; code 0 and any other value leave the
        // label empty.
        if (mDetails.get(position).getType() == 0) {

        }else if (mDetails.get(position).getType() == 1) {
            typeString = "优惠码返现";
        }else if (mDetails.get(position).getType() == 2) {
            typeString = "学车奖励";
        }else if (mDetails.get(position).getType() == 3) {
            typeString = "提现";
        }else if (mDetails.get(position).getType() == 4) {
            typeString = "充值";
        }else if (mDetails.get(position).getType() == 5) {
            typeString = "缴费";
        }
        viewHolder.type.setText(typeString);
        // The amount is appended to the currency sign as is, so a value of 50 shows as "￥50".
        viewHolder.money.setText("￥" + mDetails.get(position).getMoney());
        viewHolder.desc.setText(mDetails.get(position).getDescription());
        return convertView;
    }

    private class ViewHolder {
        public TextView date;
        public TextView type;
        public TextView money;
        public TextView desc;
    }
}
