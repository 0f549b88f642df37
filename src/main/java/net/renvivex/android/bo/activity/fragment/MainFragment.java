/*
 * Sets up the main browse screen: a header list of up to four page rows whose content fragments
 * are created on demand by PageRowFragmentFactory, which onCreate registers for PageRow. loadData
 * installs an empty adapter, and after a 2000 ms delay createRows fills it and the entrance
 * transition prepared in setupUi starts. Two rows depend on resources: programs appears only when
 * programs_endpoint is non-empty, and the second live row only when app_code lacks "hadath".
 */
package net.renvivex.android.bo.activity.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;

public class MainFragment extends BrowseSupportFragment {

    /**
     * The factory tells rows apart only by these header ids, so each row must keep its own id.
     */
    private static final long HEADER_ID_1 = 1;

    private static final long HEADER_ID_2 = 2;

    private static final long HEADER_ID_3 = 3;

    private static final long HEADER_ID_4 = 4;

    public static final String TAG = "MainFragment";

    private BackgroundManager mBackgroundManager;

    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Created in loadData; onDestroy clears its pending callbacks.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupUi();
        loadData();

        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        mBackgroundManager.attach(getActivity().getWindow());

        getMainFragmentRegistry().registerFragment(PageRow.class,
                new PageRowFragmentFactory(mBackgroundManager));
    }

    @Override
    public void onDestroy() {
        // Drops the delayed row creation if the fragment is destroyed within the 2000 ms wait, so
        // createRows cannot run on a dead fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupUi() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        setBrandColor(getResources().getColor(R.color.colorPrimary));
        // Paired with startEntranceTransition in the delayed runnable, so the transition waits
        // until the rows exist.
        prepareEntranceTransition();
    }

    private void loadData() {
        // The adapter is set while still empty, so the browse fragment has one before the delayed
        // rows arrive.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(mRowsAdapter);

        // new Handler() binds to the looper of the calling thread, which is the main thread here
        // because onCreate runs there.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                createRows();

                startEntranceTransition();

            }
        }, 2000);
    }

    private void createRows() {

        // Rows are added in the order news, programs, live, second live. For example, with an
        // empty programs_endpoint and an app_code without "hadath", the headers get ids 1, 3 and
        // 4.
        HeaderItem rowHeader = new HeaderItem(HEADER_ID_1, getResources().getString(R.string.news));
        PageRow pageRow = new PageRow(rowHeader);
        mRowsAdapter.add(pageRow);

        if (!getResources().getString(R.string.programs_endpoint).isEmpty()) {
            rowHeader = new HeaderItem(HEADER_ID_2, getResources().getString(R.string.the_programs));
            pageRow = new PageRow(rowHeader);
            mRowsAdapter.add(pageRow);
        }

        rowHeader = new HeaderItem(HEADER_ID_3, getResources().getString(R.string.live_stream));
        pageRow = new PageRow(rowHeader);
        mRowsAdapter.add(pageRow);

        if (!getResources().getString(R.string.app_code).contains("hadath")) {
            rowHeader = new HeaderItem(HEADER_ID_4, getResources().getString(R.string
                    .live_stream_aswaq));
            pageRow = new PageRow(rowHeader);
            mRowsAdapter.add(pageRow);
        }
    }

    private class PageRowFragmentFactory extends FragmentFactory {
        private final BackgroundManager mBackgroundManager;

        PageRowFragmentFactory(BackgroundManager backgroundManager) {
            this.mBackgroundManager = backgroundManager;
        }

        /**
         * Called when a page row is selected, and builds a new fragment on each call. It clears
         * the background and logs the path "/" + app_lang + suffix; for example, app_lang "en"
         * gives "/en/home" for the news row.
         */
        @Override
        public Fragment createFragment(Object rowObj) {
            Row row = (Row) rowObj;
            mBackgroundManager.setDrawable(null);
            String curLang = "/" + getResources().getString(R.string.app_lang);
            if (row.getHeaderItem().getId() == HEADER_ID_1) {
                String path = curLang + "/home";
                setBadgeDrawable(getResources().getDrawable(R.drawable.ic_logo));
                AnalyticsUtils.pushScreenViewEvent(getActivity(), getResources().getString(R
                        .string.app_lang), path, path, "", "", null);
                return new SectionsFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_2) {
                String path = curLang + "/programs";
                setBadgeDrawable(getResources().getDrawable(R.drawable.ic_logo));
                AnalyticsUtils.pushScreenViewEvent(getActivity(), getResources().getString(R
                        .string.app_lang), path, path, "", "", null);
                return new ProgramsGridFragment();
            } else if (row.getHeaderItem().getId() == HEADER_ID_3) {
                String path = curLang + "/live";
                setBadgeDrawable(null);
                AnalyticsUtils.pushScreenViewEvent(getActivity(), getResources().getString(R
                        .string.app_lang), path, path, "", "", null);
                PlaybackFragment playbackFragment = new PlaybackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("video_url", getResources().getString(R.string.stream_url));
                playbackFragment.setArguments(bundle);
                return playbackFragment;
            } else if (row.getHeaderItem().getId() == HEADER_ID_4) {
                String path = curLang + "/live";
                setBadgeDrawable(null);
                AnalyticsUtils.pushScreenViewEvent(getActivity(), getResources().getString(R
                        .string.app_lang), path, path, "", "", null);
                PlaybackFragment playbackFragment = new PlaybackFragment();
                Bundle bundle = new Bundle();
                bundle.putString("video_url", getResources().getString(R.string.aswaq_stream_url));
                playbackFragment.setArguments(bundle);
                return playbackFragment;
            } else {
                // Reached only for a PageRow whose header id is not 1 to 4; createRows adds no
                // such row.
                throw new IllegalArgumentException(String.format("Invalid row %s", rowObj));
            }
        }

    }

}
