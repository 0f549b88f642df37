/*
 * Runs a browse screen with a headers panel and a content panel, inside a CustomFrameLayout that
 * hands its focus decisions to this activity. Focus moving into either container opens or closes
 * the headers drawer by animating both panels' left margins. The navigationDrawerOpen flag and
 * currentFragment are shared state: the focus rules read the flag, the animation sets it, and
 * updateCurrentFragment picks which content view slides. Rows and grid views are reached by
 * reflection on the leanback base row fragment.
 */
package net.renvivex.android.bo.activity;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.VerticalGridView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import net.renvivex.android.bo.activity.fragment.CustomHeadersFragment;
import net.renvivex.android.bo.activity.fragment.CustomRowsFragment;
import net.renvivex.android.bo.activity.fragment.ProgramsGridFragment;
import net.renvivex.android.bo.activity.utils.Utils;

public class CustomActivity extends FragmentActivity {

	public static final String PREFS_ROOT = "PREFS_ROOT";
	/**
	 * Its value is read once in each onCreate into the static flag returned by
	 * isUsingStandardBrowseFragment.
	 */
	public static final String PREFS_USE_STANDARD_BROWSE_FRAGMENT = PREFS_ROOT + ".EXTRA_USE_STANDARD_BROWSE_FRAGMENT";
	private static boolean useStandardBrowseFragment;
	/**
	 * Fraction of the headers panel's width by which both panels slide when the drawer closes.
	 */
	private static final float NAVIGATION_DRAWER_SCALE_FACTOR = 0.9f;

	private CustomHeadersFragment headersFragment;
	private CustomRowsFragment rowsFragment;
	private ProgramsGridFragment programsGridFragment;
	private int customBrowseFragmentLayoutId = R.layout.activity_custom;
	private boolean navigationDrawerOpen;
	private Fragment currentFragment;
	private CustomFrameLayout customFrameLayout;
	private LinkedHashMap<Integer, Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences(PREFS_ROOT, 0);
		// A missing preference gives false; being static, the flag keeps the value from the latest
		// onCreate.
		useStandardBrowseFragment = prefs.getBoolean(PREFS_USE_STANDARD_BROWSE_FRAGMENT, false);

		setContentView(customBrowseFragmentLayoutId);
		rowsFragment = new CustomRowsFragment();
		headersFragment = new CustomHeadersFragment();
		programsGridFragment = new ProgramsGridFragment();
		// Insertion order keeps key 0 (rows) before key 1 (programs grid) when iterated.
		fragments = new LinkedHashMap<Integer, Fragment>();
		fragments.put(0, rowsFragment);
		fragments.put(1, programsGridFragment);
		currentFragment = rowsFragment;

		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		// The layout's root view must be a CustomFrameLayout, or this cast throws; it must also
		// follow setContentView.
		customFrameLayout = (CustomFrameLayout) contentView.getChildAt(0);
		setupCustomFrameLayout();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.header_container, headersFragment, "CustomHeadersFragment")
				.replace(R.id.rows_container, rowsFragment, "CustomRowsFragment");
		ft.commit();
	}

	public LinkedHashMap<Integer, Fragment> getFragments() {
		return fragments;
	}

	private void setupCustomFrameLayout() {
		customFrameLayout.setOnChildFocusListener(new CustomFrameLayout.OnChildFocusListener() {

			@Override
			public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
				// Tried in order headers, rows, grid; the first view that accepts focus ends the
				// search.
				if (headersFragment.getView() != null && headersFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
					return true;
				}
				if (rowsFragment.getView() != null && rowsFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
					return true;
				}
				if (programsGridFragment.getView() != null && programsGridFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
					return true;
				}
				return false;
			}

			@Override
			public void onRequestChildFocus(View child, View focused) {
				int id = child.getId();
				if (id == R.id.rows_container) {
					// Focus reaching the rows container closes the drawer, while focus in the
					// header container opens it.
					toggleHeadersFragment(false);
				} else if (id == R.id.header_container) {
					toggleHeadersFragment(true);
				}
			}
		});

		customFrameLayout.setOnFocusSearchListener(new CustomFrameLayout.OnFocusSearchListener() {
			@Override
			public View onFocusSearch(View focused, int direction) {
				// Left goes to the headers grid only when idle with the drawer closed; otherwise
				// returning the focused view keeps focus where it is.
				if (direction == View.FOCUS_LEFT) {
					if (!isVerticalScrolling() && !navigationDrawerOpen) {
						return getVerticalGridView(headersFragment);
					}
					return focused;
				} else if (direction == View.FOCUS_RIGHT) {
					if (!isVerticalScrolling() && navigationDrawerOpen) {
						return getVerticalGridView(rowsFragment);
					}
					return focused;
				}
				// Other directions, or a null grid, fall back to the layout's normal focus search.
				return null;
			}
		});
	}

	public synchronized void toggleHeadersFragment(boolean open) {
		// Acts only when the requested state differs from the current flag, so a repeated call
		// does nothing.
		if (open ? !isNavigationDrawerOpen() : isNavigationDrawerOpen()) {

			final View headersContainerView = (View) headersFragment.getView().getParent();
			final View rowsContainerView = (View) currentFragment.getView().getParent();
			// Example: a 400px headers panel gives 360; closing moves headers to -360 and, at
			// 600px for 300dp, rows to 240.
			float distanceToMove = headersContainerView.getWidth() * NAVIGATION_DRAWER_SCALE_FACTOR;
			final int currentHeaderXMargin =
					((ViewGroup.MarginLayoutParams) headersContainerView.getLayoutParams()).leftMargin;
			final int rowsXMargin = ((ViewGroup.MarginLayoutParams) rowsContainerView.getLayoutParams()).leftMargin;
			final int xMarginToMoveTo = !open ? (int) (0 - distanceToMove) : 0;
			final int rowsXMarginToMoveTo = open ? Utils.convertDpToPixel(this, 300) :
					(int) (Utils.convertDpToPixel(this, 300) - distanceToMove);
			// Deltas start from the current margins, so the motion begins wherever the panels
			// stand now.
			final int headersDelta = xMarginToMoveTo - currentHeaderXMargin;
			final int rowsDelta = rowsXMarginToMoveTo - rowsXMargin;

			Animation animation = new Animation() {

				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headersContainerView.getLayoutParams();
					// Margins move linearly with interpolatedTime from the start value to the
					// target.
					params.leftMargin = (int) (currentHeaderXMargin + (headersDelta * interpolatedTime));
					headersContainerView.setLayoutParams(params);

					ViewGroup.MarginLayoutParams rowsParams = (ViewGroup.MarginLayoutParams) rowsContainerView.getLayoutParams();
					rowsParams.leftMargin = (int) (rowsXMargin + (rowsDelta * interpolatedTime));
					rowsContainerView.setLayoutParams(rowsParams);
				}
			};
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The flag flips at the start, so calls made during the 200ms slide already
					// see the new state.
					navigationDrawerOpen = open;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (!open && currentFragment instanceof CustomRowsFragment) {
						// Closing the drawer over the rows fragment refreshes it.
						rowsFragment.refresh();
					}
					if (!open && currentFragment instanceof ProgramsGridFragment) {
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			animation.setDuration(200);
			((View) rowsContainerView.getParent()).startAnimation(animation);
		}
	}

	private boolean isVerticalScrolling() {
		try {
			// Any failure, including a null grid, counts as not scrolling, so focus moves are
			// allowed.
			return getVerticalGridView(headersFragment).getScrollState() != VerticalGridView.SCROLL_STATE_IDLE
					|| getVerticalGridView(rowsFragment).getScrollState() != VerticalGridView.SCROLL_STATE_IDLE;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public VerticalGridView getVerticalGridView(Fragment fragment) {
		VerticalGridView verticalGridView = null;
		try {
			// Looks up getVerticalGridView declared on the leanback base row fragment and makes it
			// callable whatever its access.
			Method method = getClassLoader().loadClass("androidx.leanback.app.BaseRowSupportFragment")
					.getDeclaredMethod("getVerticalGridView");
			method.setAccessible(true);
			verticalGridView = (VerticalGridView) method.invoke(fragment);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Null when any of the caught reflection errors occurs.
		return verticalGridView;
	}

	public synchronized boolean isNavigationDrawerOpen() {
		return navigationDrawerOpen;
	}

	public void updateCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	public static boolean isUsingStandardBrowseFragment() {
		return useStandardBrowseFragment;
	}

	/**
	 * Finds the rows fragment by the tag given in onCreate; the lookup is null until that fragment
	 * is added.
	 */
	public void loadRows() {
		((CustomRowsFragment) getSupportFragmentManager().findFragmentByTag("CustomRowsFragment")).loadRows();
	}

}
