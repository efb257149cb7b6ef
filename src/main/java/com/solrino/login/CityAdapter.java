/*
 * Feeds the city spinner of the chosen province: setmCitys replaces the list, the caller refreshes
 * the spinner, and getView shows each name in a spinner_item row. getItemId returns the city's own
 * id, so a selection listener gets the id directly.
 */
package com.solrino.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.City;
import com.solrino.member.R;

import java.util.List;

/**
 * City names of the chosen province for the register screen's second spinner.
 * A null or empty list shows no rows; the setter does not refresh the view.
 */
public class CityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<City> mCitys;

	public CityAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmCitys(List<City> list) {
		this.mCitys = list;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows; the other methods index the list directly and rely on being
		// asked only for positions below this count.
		return (mCitys != null && !mCitys.isEmpty()) ? mCitys.size() : 0;
	}

	@Override
	public City getItem(int position) {
		return mCitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The city's id rather than its position, passed to spinner callbacks as their id
		// argument.
		return mCitys.get(position).getid();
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
		textView.setText(mCitys.get(position).getname());
		return textView;
	}
}
