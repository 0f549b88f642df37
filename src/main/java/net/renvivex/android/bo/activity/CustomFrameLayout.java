/*
 * A FrameLayout whose focus handling can be taken over by two listeners set from outside; with
 * none set it acts as a plain FrameLayout. One listener can propose the next view for a focus
 * search, and the other picks which descendant takes focus and hears each child focus change.
 */
package net.renvivex.android.bo.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {
	private OnFocusSearchListener mListener;
	private OnChildFocusListener mOnChildFocusListener;

	public CustomFrameLayout(Context context) {
		this(context, null);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnFocusSearchListener(OnFocusSearchListener listener) {
		mListener = listener;
	}

	public void setOnChildFocusListener(OnChildFocusListener listener) {
		this.mOnChildFocusListener = listener;
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		if (mOnChildFocusListener != null) {
			// A listener replaces the default descendant search entirely, including its result.
			return mOnChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect);
		} else {
			return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
		}
	}

	@Override
	public View focusSearch(View focused, int direction) {
		if (mListener != null) {
			View view = mListener.onFocusSearch(focused, direction);
			// A null answer from the listener falls back to the normal search.
			if (view != null) {
				return view;
			}
		}
		return super.focusSearch(focused, direction);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		// The normal bookkeeping runs first, so the listener sees focus already moved to the
		// child.
		super.requestChildFocus(child, focused);

		if (mOnChildFocusListener != null) {
			mOnChildFocusListener.onRequestChildFocus(child, focused);
		}
	}

	public interface OnFocusSearchListener {
		View onFocusSearch(View focused, int direction);
	}

	public interface OnChildFocusListener {

		boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

		void onRequestChildFocus(View child, View focused);
	}
}
