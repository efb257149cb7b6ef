/*
 * Supplies six home-page tiles, each an icon from a fixed drawable array sized to a square half
 * the screen wide and topped with a red badge showing a count. The row count comes from the icon
 * array, not from the data list. The list given to the constructor therefore needs at least six
 * maps, each with an "infocount" entry, or getView fails when it sets the badge text. Rows are
 * reused through a ViewHolder kept in the view tag.
 */
package com.solrino.alladapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrino.member.R;
import com.solrino.newcontrol.BadgeView;
import com.solrino.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class HomePageAdapter extends BaseAdapter{

	private Context mcontext;
	public static final int MY_POSITION = 6;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	/**
	 * The array order fixes the tile order: position n shows icon[n] and the badge count from
	 * mData entry n.
	 */
	private Integer[] icon={
			R.drawable.start_bao_n,
			R.drawable.start_yuche_n,
			R.drawable.start_yukao_n,
			R.drawable.start_guiji_n,
			R.drawable.start_zhinan_n,
			R.drawable.start_ecnomic_n};
	
	
	
	public HomePageAdapter(Context context, List<Map<String, Object>> list) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
		mData=list;
	}

	@Override
	public int getCount() {
		return icon.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row needs the lookup; recycled rows carry their ViewHolder as
		// their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.homepage_item, parent, false);
			viewHolder.homepageitem = (ImageView) convertView.findViewById(R.id.homepage_item_imgbt);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.homepageitem.setImageResource(icon[position]);
		// each tile is a square half the screen wide
		ViewGroup.LayoutParams  para=viewHolder.homepageitem.getLayoutParams();
		// On a screen 1080 pixels wide, each side of the tile becomes 540 pixels.
		para.height=ScreenUtils.getScreenWidth(mcontext)/2;
		para.width=ScreenUtils.getScreenWidth(mcontext)/2;
		viewHolder.homepageitem.setLayoutParams(para);


		// A new BadgeView is created on every bind, recycled rows included, and attached to that
		// row's icon.
		viewHolder.badge = new BadgeView(mcontext,viewHolder.homepageitem);
		viewHolder.badge.setBadgeBackgroundColor(Color.RED);
		viewHolder.badge.setTextColor(Color.WHITE);
		// toString throws if the map has no "infocount" entry.
		viewHolder.badge.setText(mData.get(position).get("infocount").toString());
		viewHolder.badge.setBadgePosition(6);
        viewHolder.badge.show();
		
	
		return convertView;
	}
	private class ViewHolder {
		public ImageView homepageitem;
		public BadgeView  badge;
	}
	
}
