/*
 * Lists a section's programs in a pull-to-refresh RecyclerView and replaces the hosting activity's
 * header logo with the section name. The arguments supply the feed url, the section name and the
 * section color. The lifecycle order is onAttach, onCreate, onCreateView: onAttach reads name and
 * color and updates the header, onCreate reads url and color, and onCreateView passes url, color
 * and the shared mPrograms list to ProgramsAdapter. The adapter both fills the list and refreshes
 * it.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.adapter.ProgramsAdapter;
import net.renvivex.android.bo.activity.commons.model.Program;

/**
 * A fragment representing a list of Programs.
 */
public class ProgramsFragment extends Fragment {
    public static final String TAG_FRAGMENT_PROGRAMS = "fragment_programs";

    /**
     * mUrl and mSectionColor go to the adapter. mSectionName only drives the activity header.
     */
    private String mUrl, mSectionColor, mSectionName;

    private RecyclerView mRecyclerView;
    private ProgramsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter receives this same instance and fills it. It is kept when the view is recreated.
     */
    private List<Program> mPrograms = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProgramsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getString("section_url");
            mSectionColor = arguments.getString(MainActivity.ARG_SECTION_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program, container,
                false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_programs);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // mUrl and mSectionColor are null here when the fragment had no arguments, and they are
        // passed to the adapter as they are.
        mAdapter = new ProgramsAdapter(getActivity(), mPrograms, mUrl, mSectionColor);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = rootView.findViewById(R.id.programsSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading and stopping the spinner are both left to the adapter.
                mAdapter.refresh(mSwipeRefreshLayout);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the color is already set here. onCreate then reads the
        // same argument again.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSectionName = arguments.getString("section_name");
            mSectionColor = arguments.getString(MainActivity.ARG_SECTION_COLOR);
        }

        // The header changes only when a non-empty section name was passed. Otherwise the
        // activity's header is left as it is.
        if (mSectionName != null && !mSectionName.isEmpty()) {
            String fontName = getResources().getString(R.string.font_renvivex);
            // The typeface is loaded from the asset path stored in the font_renvivex string.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), fontName);

            // These views are looked up in the activity's layout, not the fragment's. Each one is
            // null-checked, so a host without that header is tolerated.
            ImageView headerLogo = getActivity().findViewById(
                    R.id.header_logo);
            if (headerLogo != null) {
                headerLogo.setVisibility(View.GONE);

            }
            TextView sectionName = getActivity().findViewById(
                    R.id.section_name);
            if (sectionName != null) {
                sectionName.setVisibility(View.VISIBLE);
                sectionName.setTypeface(typeface);
                sectionName.setText(mSectionName);
            }
        }
    }
}
