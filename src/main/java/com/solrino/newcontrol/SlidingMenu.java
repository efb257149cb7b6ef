/*
 * onMeasure sizes the menu and content before the scroll view measures them. onLayout then puts
 * the scroll back where mOpen says, and onTouchEvent snaps a released drag by setting mOpen
 * through openMenu or closeMenu. toggle uses the same two methods, so mOpen always matches the
 * last snap.
 */
package com.solrino.newcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.solrino.member.R;

/**
 * Side menu of the home screen. Its only child is a horizontal row of two views: the menu, then
 * the content. The content is made as wide as this view and the menu as wide less rightPadding
 * (attribute SlidingMenu_rightPadding, 50dp by default), so a strip of the content stays in sight
 * while the menu is open. The menu starts closed (scrolled out to the left); toggle() opens or
 * closes it, and a drag released past half the menu's width snaps it open or closed.
 */
public class SlidingMenu extends HorizontalScrollView {

	/**
	 * In pixels; read once from the attribute in the constructor.
	 */
	private final int mMenuRightPadding;
	private int mMenuWidth;
	/**
	 * False at start, so the first layout scrolls to mMenuWidth and the menu begins closed.
	 */
	private boolean mOpen;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		mMenuRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
						context.getResources().getDisplayMetrics()));
		a.recycle();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width would be 0, so the screen width is used instead.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? getResources().getDisplayMetrics().widthPixels
				: MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup row = (ViewGroup) getChildAt(0);
		if (row != null && row.getChildCount() >= 2) {
			View menu = row.getChildAt(0);
			View content = row.getChildAt(1);
			// For example, a width of 1080 and a padding of 150 give a menu 930 wide; max keeps
			// the width at zero or above when the padding exceeds the view.
			mMenuWidth = Math.max(0, width - mMenuRightPadding);
			// Written into the layout params before super.onMeasure, so the row is measured with
			// these widths.
			menu.getLayoutParams().width = mMenuWidth;
			content.getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Keep the menu in the state it was in whatever the new sizes are.
		scrollTo(mOpen ? 0 : mMenuWidth, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Not passed on: the scroll view would fling on, away from where the menu snaps.
			if (getScrollX() >= mMenuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		mOpen = true;
		// scrollTo jumps at once; the menu snaps rather than animates.
		scrollTo(0, 0);
	}

	private void closeMenu() {
		mOpen = false;
		scrollTo(mMenuWidth, 0);
	}

	/** Opens the menu when it is closed, closes it when it is open. */
	public void toggle() {
		if (mOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
