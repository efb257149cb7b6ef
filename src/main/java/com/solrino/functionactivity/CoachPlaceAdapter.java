/*
 * Backs the list of a coach's places: the owner sets the list with setmCoachPlaces and then calls
 * notifyDataSetChanged, and getView fills one place_item row per entry, reusing rows through a
 * ViewHolder kept in the row's tag.
 */
package com.solrino.functionactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.CoachPlace;
import com.solrino.member.R;

import java.util.List;

/**
 * The training places of a coach, name and address, for CoachDetailActivity's places tab. A null
 * or empty list shows no rows; the setter does not refresh the view.
 */
public class CoachPlaceAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CoachPlace> mCoachPlaces;

	public CoachPlaceAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmCoachPlaces(List<CoachPlace> mCoachPlaces) {
		this.mCoachPlaces = mCoachPlaces;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows; getItem and getView index the list directly, so they rely on
		// the list view asking only for positions below this count.
		return (mCoachPlaces != null && !mCoachPlaces.isEmpty()) ? mCoachPlaces.size() : 0;
	}

	@Override
	public CoachPlace getItem(int position) {
		return mCoachPlaces.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with a place when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.place_item, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(mCoachPlaces.get(position).getName());
		// A null address is shown as empty text, so a recycled row does not keep the previous
		// place's address.
		viewHolder.address.setText(mCoachPlaces.get(position).getAddress() != null
				? mCoachPlaces.get(position).getAddress() : "");
		return convertView;
	}

	private class ViewHolder {
		public TextView name;
		public TextView address;
	}
}
