/*
 * Supplies three recommend_coach_item cells that all show the same drawable, each sized to a
 * square one fifth of the screen wide. The count comes from the icon array rather than from the
 * list passed to the constructor. Cells are reused through a ViewHolder kept in the view tag, so
 * the image lookup runs only once for each inflated cell.
 */
package com.solrino.alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrino.member.R;
import com.solrino.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class RecommendCoachAdapter extends BaseAdapter{

	private Context mcontext;
	public static final int MY_POSITION = 3;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	/**
	 * The three entries are the same drawable; the array length alone sets how many cells appear.
	 */
	private Integer[] icon={
			R.drawable.fen_qq,
			R.drawable.fen_qq,
			R.drawable.fen_qq	
			};
	
	
	
	public RecommendCoachAdapter(Context context, List<Map<String, Object>> list) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.recommend_coach_item, parent, false);
			viewHolder.recommend_coach_item = (ImageView) convertView.findViewById(R.id.recommend_coach_img);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// getCount keeps position within the icon array, from 0 to 2.
		viewHolder.recommend_coach_item.setImageResource(icon[position]);
		// each image is a square a fifth of the screen wide
		ViewGroup.LayoutParams  para=viewHolder.recommend_coach_item.getLayoutParams();
		
		// Integer division rounds down, so a 1082-pixel-wide screen gives 216-pixel sides.
		para.height=ScreenUtils.getScreenWidth(mcontext)/5;
		para.width=ScreenUtils.getScreenWidth(mcontext)/5;
		viewHolder.recommend_coach_item.setLayoutParams(para);


	
		return convertView;
	}
	private class ViewHolder {
		public ImageView recommend_coach_item;
		
	}
	
}
