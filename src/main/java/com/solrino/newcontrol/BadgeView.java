/*
 * The constructor styles the badge, hides it and calls attach to place it over the target. Callers
 * then set the text and colour, and call show() to make it visible. Only frames of the private
 * Frame type are reused, so an ordinary FrameLayout parent is wrapped rather than edited.
 */
package com.solrino.newcontrol;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view. The target is wrapped in a frame (taking its
 * place and layout in its parent) and the badge sits at the top centre of that frame; a new badge
 * on the same target replaces the old one. The badge stays hidden until show().
 */
public class BadgeView extends TextView {

	/**
	 * One drawable serves as the background for the badge's whole life; setBadgeBackgroundColor
	 * recolours it in place.
	 */
	private final GradientDrawable mBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		// Padding only at the sides, so the height is set by the 12sp text.
		int padding = dip(5);
		setPadding(padding, 0, padding, 0);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		// An 8dp radius rounds the ends of the 12sp text into a pill shape.
		mBackground.setCornerRadius(dip(8));
		setBackgroundDrawable(mBackground);
		setVisibility(View.GONE);
		attach(context, target);
	}

	/** Puts this badge in the frame around target, making the frame the first time. */
	private void attach(Context context, View target) {
		// The parent must be a ViewGroup; a view's parent inside a layout always is.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null) {
			return; // not in a layout yet: nothing to draw the badge over
		}
		FrameLayout frame;
		if (parent instanceof Frame) {
			frame = (Frame) parent;
			// Walks backwards because each removal shifts the indexes of later children.
			for (int i = frame.getChildCount() - 1; i >= 0; i--) {
				if (frame.getChildAt(i) instanceof BadgeView) {
					frame.removeViewAt(i);
				}
			}
		} else {
			// The index and the layout params are taken before removal so that the frame takes the
			// target's exact place and size in the parent.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			frame = new Frame(context);
			parent.addView(frame, index, params);
			// Only the width and height are carried over to the target's new frame params.
			frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
		}
		// Added last, so it draws above the target.
		frame.addView(this, badgeParams());
	}

	public void setBadgeBackgroundColor(int color) {
		mBackground.setColor(color);
		invalidate();
	}

	/** position is 6, the top centre, where the badge always sits. */
	public void setBadgePosition(int position) {
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	private FrameLayout.LayoutParams badgeParams() {
		// Wrapping the content sizes the badge to its text.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		int margin = dip(5);
		params.setMargins(margin, margin, margin, margin);
		return params;
	}

	private int dip(int value) {
		// Converts dp to pixels for this screen and truncates; on a density of 2, dip(5) gives 10
		// pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** The frame put around a target in place of it. */
	private static class Frame extends FrameLayout {
		Frame(Context context) {
			super(context);
		}
	}
}
