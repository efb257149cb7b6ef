/*
 * Feeds the province spinner: setmProvince stores the list, the caller refreshes the spinner, and
 * getView shows each name in a spinner_item row. getItemId returns the province's own id, so a
 * selection listener receives that id rather than the position.
 */
package com.solrino.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.Province;
import com.solrino.member.R;

import java.util.List;

/**
 * Province names for the register screen's first spinner.
 * A null or empty list shows no rows; the setter does not refresh the view.
 */
public class AreaAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Province> mProvinces;

	public AreaAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmProvince(List<Province> list) {
		this.mProvinces = list;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows; getItem, getItemId and getView index the list directly and
		// rely on being asked only for positions below this count.
		return (mProvinces != null && !mProvinces.isEmpty()) ? mProvinces.size() : 0;
	}

	@Override
	public Province getItem(int position) {
		return mProvinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The province's id, not its position, so spinner callbacks receive it as their id
		// argument.
		return mProvinces.get(position).getid();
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
		textView.setText(mProvinces.get(position).getname());
		return textView;
	}
}
