/*
 * Feeds the district spinner of the chosen city: setmDistricts replaces the list, the caller
 * refreshes the spinner, and getView shows each name in a spinner_item row. getItemId returns the
 * district's own id, which spinner selection callbacks receive as their id.
 */
package com.solrino.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.District;
import com.solrino.member.R;

import java.util.List;

/**
 * District names of the chosen city for the register screen's third spinner.
 * A null or empty list shows no rows; the setter does not refresh the view.
 */
public class DistrictAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<District> mDistricts;

	public DistrictAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmDistricts(List<District> list) {
		this.mDistricts = list;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows; getItem, getItemId and getView index the list directly and
		// rely on being asked only for positions below this count.
		return (mDistricts != null && !mDistricts.isEmpty()) ? mDistricts.size() : 0;
	}

	@Override
	public District getItem(int position) {
		return mDistricts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The district's id rather than its position, so the chosen district can be read straight
		// from the callback's id.
		return mDistricts.get(position).getid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is a single TextView, so a recycled row only needs its text replaced.
		TextView textView;
		if (convertView == null) {
			textView = (TextView) mInflater.inflate(R.layout.spinner_item, parent, false);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(mDistricts.get(position).getname());
		return textView;
	}
}
