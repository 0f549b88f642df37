/*
 * Shows a scrolling, pull-to-refresh list of breaking-news items. onCreate caches the Resources,
 * then onCreateView sets up the RecyclerView, builds the feed address from three string resources,
 * and hands that address and the shared mArticles list to BreakingNewsAdapter. The adapter both
 * fills the list and reloads it, and a pull gesture only forwards the SwipeRefreshLayout to the
 * adapter.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.adapter.BreakingNewsAdapter;
import net.renvivex.android.bo.activity.commons.model.Breaking;
import net.renvivex.android.bo.activity.commons.view.DividerItemDecoration;

public class BreakingNewsFragment extends Fragment {

    public static final String TAG_FRAGMENT_BREAKING = "fragment_breaking";
    private RecyclerView mRecyclerView;
    private BreakingNewsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter receives this same list instance, so whatever the adapter puts into it is what
     * the RecyclerView shows. It is created once per fragment instance and is kept when the view
     * is recreated.
     */
    private List<Breaking> mArticles = new ArrayList<>();
    private Resources mResources;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BreakingNewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView reads three strings from it, and onCreate always runs
        // before onCreateView.
        mResources = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_breaking_news,
                container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_breaking);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The three strings are joined with nothing between them, so any separators must already
        // be inside the resources. For example, "a" + "b/" + "c" gives "ab/c".
        String url = mResources.getString(R.string.api_host)
                + mResources.getString(R.string.api_version)
                + mResources.getString(R.string.path_breaking_news);

        mAdapter = new BreakingNewsAdapter(getActivity(), mArticles, url);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = rootView.findViewById(R.id.breakingSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.midRed, R.color.midRed);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout is handed over so the adapter can stop the spinning indicator when
                // its reload ends. The fragment never calls setRefreshing itself.
                mAdapter.refresh(mSwipeRefreshLayout);
            }
        });

        return rootView;
    }
}
