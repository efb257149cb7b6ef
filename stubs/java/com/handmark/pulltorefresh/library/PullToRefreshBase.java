/*
 * A small working replacement for PullToRefreshBase of the Android-PullToRefresh library
 * (com.handmark.pulltorefresh.library), which is not available here. It keeps only what the app
 * calls: the Mode, OnRefreshListener2, setMode, setOnRefreshListener, onRefreshComplete and
 * getRefreshableView. A vertical drag past the start (top) or the end (bottom) of the refreshable
 * view pulls out an indicator; releasing it farther than the indicator's height calls
 * onPullDownToRefresh or onPullUpToRefresh, and the indicator stays until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends of the refreshable view can be pulled. */
	public enum Mode {
		/**
		 * The library's Mode also has MANUAL_REFRESH_ONLY and older aliases such as
		 * PULL_DOWN_TO_REFRESH; only these four are here.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Told when the user has pulled down from the start or up from the end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private enum State {
		RESET, PULL_FROM_START, PULL_FROM_END, REFRESHING
	}

	/** The drag distance is divided by this, so the indicator follows the finger at half speed. */
	private static final float FRICTION = 2.0f;

	/**
	 * Fixed labels, where the library takes its labels from string resources and shows an arrow or
	 * a spinner beside them.
	 */
	private static final String PULL_LABEL = "下拉刷新";
	private static final String PULL_UP_LABEL = "上拉加载更多";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在加载...";

	private final T mRefreshableView;
	private final TextView mHeaderIndicator;
	private final TextView mFooterIndicator;
	private final int mIndicatorHeight;
	private final int mTouchSlop;

	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener2<T> mOnRefreshListener;
	private float mInitialY;
	private boolean mBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		mHeaderIndicator = createIndicator(context);
		mFooterIndicator = createIndicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addIndicators(mRefreshableView, mHeaderIndicator, mFooterIndicator);
	}

	/** Makes the view whose ends are pulled (for example a ListView). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Places the refreshable view and the two indicators. By default they are stacked in this
	 * layout: the start indicator, the refreshable view, the end indicator.
	 */
	protected void addIndicators(T refreshableView, View headerIndicator, View footerIndicator) {
		addView(headerIndicator);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerIndicator);
	}

	/** True when the refreshable view shows its very start, so a pull down can begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its very end, so a pull up can begin. */
	protected abstract boolean isReadyForPullEnd();

	/** Called after an indicator changed height, so a subclass can keep it in view. */
	protected void onIndicatorResized(View indicator) {
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	/**
	 * Only OnRefreshListener2 is taken; the library also has an overload for the single-method
	 * OnRefreshListener.
	 */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/** Ends the refresh (or any pull) and hides both indicators. */
	public final void onRefreshComplete() {
		// Resets whatever the state is, while the library's onRefreshComplete acts only while it
		// is refreshing.
		mState = State.RESET;
		mBeingDragged = false;
		setIndicatorHeight(mHeaderIndicator, 0);
		setIndicatorHeight(mFooterIndicator, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(event.getY() - mInitialY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing below took the touch; keep it if a pull could start from here.
			mInitialY = event.getY();
			mBeingDragged = false;
			return (mMode.showsStart() && isReadyForPullStart())
					|| (mMode.showsEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				startDragIfPulled(event.getY() - mInitialY);
			}
			if (mBeingDragged) {
				pullTo(event.getY() - mInitialY);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (!mBeingDragged) {
				startDragIfPulled(event.getY() - mInitialY);
			}
			if (mBeingDragged) {
				mBeingDragged = false;
				pullTo(event.getY() - mInitialY);
				release();
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				onRefreshComplete();
				return true;
			}
			return false;
		}
		return false;
	}

	/** Starts a pull when the finger moved past the slop towards an end that is showing. */
	private void startDragIfPulled(float dy) {
		if (mBeingDragged || Math.abs(dy) <= mTouchSlop) {
			return;
		}
		if (dy > 0 && mMode.showsStart() && isReadyForPullStart()) {
			mState = State.PULL_FROM_START;
			mBeingDragged = true;
		} else if (dy < 0 && mMode.showsEnd() && isReadyForPullEnd()) {
			mState = State.PULL_FROM_END;
			mBeingDragged = true;
		}
	}

	private void pullTo(float dy) {
		int height;
		if (mState == State.PULL_FROM_START) {
			height = Math.round(Math.max(0f, dy) / FRICTION);
			mHeaderIndicator.setText(height >= mIndicatorHeight ? RELEASE_LABEL : PULL_LABEL);
			setIndicatorHeight(mHeaderIndicator, height);
		} else if (mState == State.PULL_FROM_END) {
			height = Math.round(Math.max(0f, -dy) / FRICTION);
			mFooterIndicator.setText(height >= mIndicatorHeight ? RELEASE_LABEL : PULL_UP_LABEL);
			setIndicatorHeight(mFooterIndicator, height);
		}
	}

	/** A pull released past the indicator's height refreshes; a shorter one springs back. */
	private void release() {
		TextView indicator = mState == State.PULL_FROM_START ? mHeaderIndicator : mFooterIndicator;
		boolean fromStart = mState == State.PULL_FROM_START;
		if (mOnRefreshListener == null || indicator.getLayoutParams().height < mIndicatorHeight) {
			onRefreshComplete();
			return;
		}
		mState = State.REFRESHING;
		indicator.setText(REFRESHING_LABEL);
		setIndicatorHeight(indicator, mIndicatorHeight);
		if (fromStart) {
			mOnRefreshListener.onPullDownToRefresh(this);
		} else {
			mOnRefreshListener.onPullUpToRefresh(this);
		}
	}

	private TextView createIndicator(Context context) {
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return indicator;
	}

	/**
	 * The indicator simply changes height, with no animation; the library instead scrolls the
	 * whole layout to reveal its header or footer and springs back smoothly.
	 */
	private void setIndicatorHeight(View indicator, int height) {
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.height = height;
		indicator.setLayoutParams(params);
		onIndicatorResized(indicator);
	}
}
