/*
 * Shows a five-column grid of article cards fetched as a JSON array from the URL in the
 * "program_url" argument. onCreateView installs the grid presenter and listeners, and
 * onActivityCreated caches resources and starts the request. The background reply replaces
 * mArticles and rebuilds the adapter on the UI thread. Clicking a card opens DetailsActivity with
 * that article and a shared-element transition from the card image.
 */
package net.renvivex.android.bo.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.DetailsActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.presenter.CardPresenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ArticlesGridFragment extends VerticalGridSupportFragment {

    public static final String TAG_ARTICLES = "tag_articles";
    private static final int NUM_COLUMNS = 5;

    /**
     * Created in the constructor and cleared and refilled by each reply, so it always mirrors the
     * latest response.
     */
    private List<Article> mArticles;

    private Resources mResources;
    private Gson gson = new Gson();

    public ArticlesGridFragment() {
        mArticles = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and listeners are installed before super builds the view from the
        // presenter, on every view creation.
        setupFragment();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached before loadData, which reads the API key from it.
        mResources = getResources();
        // Requires fragment arguments. A missing "program_url" gives a null URL, loadData then
        // does nothing, and the grid stays empty.
        loadData(getArguments().getString("program_url"));
    }

    private void setupFragment() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Builds a fresh adapter from the current list each call, so it must run on the UI thread
     * after mArticles is filled.
     */
    public void loadRows() {
        ArrayObjectAdapter objectAdapter = new ArrayObjectAdapter(new CardPresenter());
        for (int j=0; j<mArticles.size(); j++) {
                objectAdapter.add(mArticles.get(j));
        }

        setAdapter(objectAdapter);
    }

    /**
     * Selection events are received but ignored.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Article) {
                Article episode = (Article) item;

                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The whole article travels under the "Video" key. The cast below requires
                // CardPresenter's card view to be an ImageCardView, whose main image is shared
                // under the name "hero".
                intent.putExtra("Video", episode);

                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        ((ImageCardView)itemViewHolder.view).getMainImageView(),
                        "hero").toBundle();

                getActivity().startActivity(intent, bundle);
            }
        }
    }

    private void loadData(String url) {
        if (url != null) {
            Request request = new Request.Builder().tag(TAG_ARTICLES)
                    .header("apik", mResources.getString(R.string.apik)).url(url)
                    .build();

            OkHttpClient okHttpClient = HttpUtils
                    .getOkHttpClientInstance(HttpUtils.getCacheDirectory(getActivity()), getActivity());

            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are only logged and the grid keeps its previous contents.
                    Log.e(getClass().getName(), "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        // A non-success reply has its body closed, and the exception ends this
                        // callback before parsing.
                        throw new IOException("Unexpected code " + response);
                    }
                    try {
                        appendItemsToList(gson.fromJson(response.body().string(), Article[].class));
                    } catch (JsonSyntaxException e) {
                        Log.e(getClass().getName(), "", e);
                    }
                }
            });
        }
    }

    /**
     * Runs on the network thread. The list is replaced in place, then loadRows is posted to the UI
     * thread unless the activity is already gone.
     */
    protected void appendItemsToList(Article[] articles) {
        if (mArticles != null && articles != null) {
            mArticles.clear();
            mArticles.addAll(Arrays.asList(articles));

            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadRows();
                }
            });
        }
    }

}
