/*
 * A small working replacement for PullToRefreshListView of the Android-PullToRefresh library
 * (com.handmark.pulltorefresh.library), which is not available here. It wraps a ListView (the
 * refreshable view, id android.R.id.list). As in the library, the pull-down indicator is the
 * list's header, so adapter items start at list position 1; the pull-up indicator is its footer.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/** Set from the super constructor (through addIndicators), so it has no initializer. */
	private View mFooterIndicator;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addIndicators(ListView listView, View headerIndicator, View footerIndicator) {
		headerIndicator.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		footerIndicator.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		listView.addHeaderView(headerIndicator, null, false);
		listView.addFooterView(footerIndicator, null, false);
		mFooterIndicator = footerIndicator;
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		// The library lets a pull start whenever the adapter is empty; this tests for no child
		// views instead, and an empty adapter still has the header and footer as children, so the
		// position test below decides.
		if (adapter == null || listView.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the header indicator; at the top it (or, while it is 0 high, the first
		// item) is the first child, starting at the list's top edge.
		return listView.getFirstVisiblePosition() <= 1
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || listView.getChildCount() == 0) {
			return true;
		}
		int lastPosition = listView.getCount() - 1;
		int lastVisible = listView.getLastVisiblePosition();
		if (lastVisible < lastPosition - 1) {
			return false;
		}
		View lastChild = listView.getChildAt(lastVisible - listView.getFirstVisiblePosition());
		return lastChild != null
				&& lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	protected void onIndicatorResized(View indicator) {
		ListView listView = getRefreshableView();
		if (indicator == mFooterIndicator) {
			// Keep the growing footer in sight.
			listView.setSelection(listView.getCount() - 1);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
