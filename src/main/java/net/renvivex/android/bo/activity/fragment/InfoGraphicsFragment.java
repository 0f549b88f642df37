/*
 * Shows a section's infographics in a RecyclerView backed by InfoGraphicsAdapter, which receives
 * the shared article list and the section URL. Taps are detected by an item touch listener with a
 * gesture detector rather than by row click listeners. The tapped row's adapter position indexes
 * into that same list. A pull-to-refresh hands the refresh layout to the adapter's refresh.
 */
package net.renvivex.android.bo.activity.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.adapter.InfoGraphicsAdapter;
import net.renvivex.android.bo.activity.commons.model.Article;

/**
 * The infographics list of a section ("section_url", a flat list of articles). A tap on an
 * infographic opens it in InfoGraphicDetailFragment, in place of the list, with Back returning to
 * the list.
 */
public class InfoGraphicsFragment extends Fragment {

    private String mUrl;
    /**
     * The same list instance is passed to the adapter and read by position on a tap, so a position
     * must index the row the adapter shows.
     */
    private final List<Article> mArticles = new ArrayList<>();
    private InfoGraphicsAdapter mAdapter;

    public InfoGraphicsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment has no arguments.
            mUrl = (String) getArguments().getSerializable("section_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_infographics, container, false);
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_infographics);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new InfoGraphicsAdapter(getActivity(), mArticles, mUrl, null, false);
        recyclerView.setAdapter(mAdapter);

        // Returning true from onSingleTapUp makes onTouchEvent report true only at the end of a
        // single tap, so scrolls and flings do not open a detail.
        final GestureDetector tapDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Null when the touch lands between rows, in which case nothing opens.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && tapDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // NO_POSITION is returned for a row that is being removed or while adapter
                    // changes are pending.
                    if (position != RecyclerView.NO_POSITION) {
                        showDetail(mArticles.get(position));
                    }
                }
                // Returning false never takes over the touch stream, so the list keeps scrolling
                // normally.
                return false;
            }
        });

        final SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.infographicsSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refresh(swipeRefreshLayout);
            }
        });
        return rootView;
    }

    private void showDetail(Article article) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(InfoGraphicDetailFragment.ARG_ITEM_INFOGRAPHIC, article);
        // getId() is the id of the container this fragment was added to. The detail replaces the
        // list there, and the back-stack entry restores the list.
        InfoGraphicDetailFragment detail = new InfoGraphicDetailFragment();
        detail.setArguments(arguments);
        getParentFragmentManager().beginTransaction()
                .replace(getId(), detail)
                .addToBackStack(null)
                .commit();
    }
}
