/*
 * Fetches the app's section list from a JSON endpoint whose URL is built from string resources,
 * parses it with Gson into Section objects, and shows each section as a row of article cards.
 * Clicking a card opens DetailsActivity. The request runs on OkHttp's worker thread.
 * appendItemsToList stores the result in mSections and in the shared VideoList.list, then posts
 * loadRows to the UI thread. onCreateView widens the view to the right by a fixed 300dp.
 */
package net.renvivex.android.bo.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.DetailsActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Section;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.model.VideoList;
import net.renvivex.android.bo.activity.presenter.CardPresenter;
import net.renvivex.android.bo.activity.utils.Utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class CustomRowsFragment extends RowsSupportFragment {

    public static final String TAG = "CustomRowsFragment";

    public static final String FORWARD_SLASH = "/";

    public static final String TAG_SECTIONS = "tag_sections";

    /**
     * Width in dp; onCreateView converts it to pixels for the current screen.
     */
    private static final int HEADERS_FRAGMENT_SCALE_SIZE = 300;

    private final int NUM_ROWS = 3;

    private final int NUM_COLS = 10;

    private ArrayObjectAdapter rowsAdapter;

    private CardPresenter cardPresenter;

    private Resources mResources;

    private List<Section> mSections = new ArrayList<>();

    private Gson gson = new Gson();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Widen the rows view to the right by the headers panel width
        final int scale = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADERS_FRAGMENT_SCALE_SIZE, getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.rightMargin -= scale;
        view.setLayoutParams(mlp);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mResources = getResources();
        // The URL is api_host + api_version + path_sections + "/" + app_code. The fetch starts
        // before padding and the click listener are set, but its result only arrives later on
        // another thread.
        loadData(mResources.getString(R.string.api_host) + mResources.getString(R.string
                .api_version) + mResources.getString(R.string.path_sections) + FORWARD_SLASH +
                mResources.getString(R.string.app_code));
        setCustomPadding();

        setOnItemViewClickedListener(new CustomRowsFragment.ItemViewClickedListener());

    }


    /**
     * Rebuilds the whole rows adapter from mSections on each call, so a repeated load replaces the
     * rows rather than adding to them. Each section becomes one ListRow holding its articles in
     * their original order.
     */
    public void loadRows() {
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        CardPresenter cardPresenter = new CardPresenter();
        for (Section section : mSections) {
            // Sections whose title contains the programs string are left out. Each title must be
            // non-null here, or contains throws.
            if (!section.getTitle().contains(mResources.getString(R.string.programs))) {
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
                for (int i = 0; i < section.getArticles().size(); i++) {
                    listRowAdapter.add(section.getArticles().get(i));
                }
                HeaderItem header = new HeaderItem(section.getTitle());
                rowsAdapter.add(new ListRow(header, listRowAdapter));
            }
        }
        setAdapter(rowsAdapter);
    }

    /**
     * The negative 24dp left padding shifts content left. refresh uses the same values except for
     * 300dp on the right.
     */
    private void setCustomPadding() {
        getView().setPadding(Utils.convertDpToPixel(getActivity(), -24), Utils
                        .convertDpToPixel(getActivity(), 128),
                Utils.convertDpToPixel(getActivity(), 48), 0);
    }

    /**
     * Changes only the padding; no data is reloaded and no rows are rebuilt.
     */
    public void refresh() {
        getView().setPadding(Utils.convertDpToPixel(getActivity(), -24), Utils
                        .convertDpToPixel(getActivity(), 128),
                Utils.convertDpToPixel(getActivity(), 300), 0);
    }


    private void loadData(String url) {
        // With a null URL no request is sent, and the rows stay empty.
        if (url != null) {
            Request request = new Request.Builder()
                    .tag(TAG_SECTIONS)
                    .header("apik", mResources.getString(R.string.apik))
                    .url(url)
                    .build();

            // The client comes from HttpUtils using the activity's cache directory. enqueue
            // returns at once, and both callbacks run on OkHttp's worker thread rather than the UI
            // thread.
            HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(getActivity()),
                    getActivity())
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure only writes a log entry; the rows stay as they
                            // were.
                            Log.e(getClass().getName(), "", e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-successful status closes the response and throws out of the
                            // callback, so no rows are loaded.
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("Unexpected code " + response);
                            }
                            try {

                                // string() reads the whole body. Malformed JSON is logged and
                                // dropped, leaving the previous sections in place.
                                String data = response.body().string();
                                CustomRowsFragment.this.appendItemsToList(gson.fromJson(data,
                                        Section[].class));
                            } catch (JsonSyntaxException e) {
                                Log.e(getClass().getName(), "", e);
                            }
                        }
                    });
        }
    }

    protected void appendItemsToList(Section[] sectionsArray) {

        // A null array changes nothing, so the current sections and rows are kept.
        if (mSections != null && sectionsArray != null) {
            mSections.clear();
            mSections.addAll(Arrays.asList(sectionsArray));
            // VideoList.list is pointed at this same list object, so later clear and addAll calls
            // here also change what other classes read through it.
            VideoList.list = mSections;
            Activity activity = getActivity();
            // The fragment may be detached by the time the response arrives. In that case
            // mSections is already updated, but no rows are built.
            if (activity == null) {
                return;
            }
            // Adapters must be changed on the UI thread, so loadRows is posted there instead of
            // being called from the network callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadRows();
                }
            });

        }
    }

    /**
     * Items come from loadRows, which adds only section articles, so the cast to Article holds.
     * The card's main image is the shared element "hero" for the transition into DetailsActivity.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            Article video = (Article) item;
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            intent.putExtra("Video", video);
            intent.putExtra("row_num", row.getId());

            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(),
                    ((ImageCardView) itemViewHolder.view).getMainImageView(),
                    "hero").toBundle();
            getActivity().startActivity(intent, bundle);

        }
    }

}
