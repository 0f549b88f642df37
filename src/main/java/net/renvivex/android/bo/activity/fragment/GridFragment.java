/*
 * Shows a leanback vertical grid whose view comes entirely from the presenter: onCreateView asks
 * it for a view holder and binds the adapter. setGridPresenter must be called before the view is
 * created. The adapter and the click listener may be set before or after, because each setter
 * stores its value and applies it once its target exists. onViewCreated reports to the
 * BrowseSupportFragment host that the page is ready.
 */
package net.renvivex.android.bo.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.VerticalGridPresenter;

/**
 * A vertical grid of cards that can be a page of a {@link BrowseSupportFragment}: subclasses set
 * the grid presenter, the adapter and the click listener.
 */
public class GridFragment extends Fragment implements BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * Links this page to a BrowseSupportFragment host and is returned by getMainFragmentAdapter.
     */
    private final BrowseSupportFragment.MainFragmentAdapter<GridFragment> mMainFragmentAdapter =
            new BrowseSupportFragment.MainFragmentAdapter<>(this);
    private ObjectAdapter mAdapter;
    private VerticalGridPresenter mGridPresenter;
    /**
     * Non-null only between onCreateView and onDestroyView; updateAdapter binds only while it is
     * set.
     */
    private VerticalGridPresenter.ViewHolder mGridViewHolder;
    private OnItemViewClickedListener mOnItemViewClickedListener;

    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        mGridPresenter = gridPresenter;
        // Passes on a listener set earlier, which may still be null.
        mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
    }

    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        updateAdapter();
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewClickedListener(listener);
        }
    }

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mMainFragmentAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The presenter must already have been set here.
        mGridViewHolder = mGridPresenter.onCreateViewHolder(root);
        root.addView(mGridViewHolder.view);
        // Binds an adapter that was given before the view existed.
        updateAdapter();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host is null when the fragment is not shown inside a BrowseSupportFragment.
        if (mMainFragmentAdapter.getFragmentHost() != null) {
            mMainFragmentAdapter.getFragmentHost().notifyViewCreated(mMainFragmentAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the holder gone, later setAdapter calls only store the adapter, and it is bound
        // again at the next onCreateView.
        mGridViewHolder = null;
    }

    private void updateAdapter() {
        if (mGridViewHolder != null) {
            mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
        }
    }
}
