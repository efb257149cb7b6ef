/*
 * Shows a list of maps as confirmstudent_list_item rows, one row per map, reading the "rating",
 * "name" and "tel" keys of each. Every bind also starts an ImageAsyncTask that fills the row's
 * image, with the row position as its argument. The list is taken in the constructor and must not
 * be null, because getCount calls size on it directly. getItem and getItemId return null and 0 for
 * every position.
 */
package com.solrino.alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.HttpConnect.ImageAsyncTask;
import com.solrino.member.R;

import java.util.List;
import java.util.Map;

public class ConfirmStudentAdapter extends BaseAdapter{

	private Context mcontext;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;

	public ConfirmStudentAdapter(Context context, List<Map<String, Object>> list) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
		mData=list;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the ViewHolder stored as its tag, so the lookups run only once for
		// each inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.confirmstudent_list_item, parent, false);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.confirmstudent_item_img);
			viewHolder.rating = (RatingBar)convertView.findViewById(R.id.confirmstudent_item_rating);
			
			viewHolder.name = (TextView)convertView.findViewById(R.id.confirmstudent_item_name);
			viewHolder.tel = (TextView)convertView.findViewById(R.id.confirmstudent_item_tel);
			viewHolder.address = (TextView)convertView.findViewById(R.id.confirmstudent_item_address);
			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// A new task is started on every bind, recycled rows included; its only argument is the
		// position turned into a string, for example "0" for the first row.
		ImageAsyncTask imageTask=new ImageAsyncTask(mcontext, viewHolder.img);
		imageTask.execute(position+"");

		// The "rating" value must be an Integer, because it is cast before being scaled to float;
		// a missing key yields null and fails on unboxing.
		viewHolder.rating.setRating((Integer)mData.get(position).get("rating")*1.0f);
		viewHolder.name.setText((String)mData.get(position).get("name"));
		viewHolder.tel.setText((String)mData.get(position).get("tel"));
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView img;
		public RatingBar rating;
		public TextView name;
		public TextView tel;
		public TextView address;
	}
}
