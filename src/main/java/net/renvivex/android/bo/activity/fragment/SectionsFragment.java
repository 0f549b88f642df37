/*
 * Fetches the app's sections from the API and shows each section that has articles as a row of
 * article cards under the section title. Clicking an article starts ArticleDetailActivity with the
 * article and its section as extras. The constructor wires the rows adapter and click handler, and
 * onCreate builds the URL and enqueues the request. The parsed response is stored on the OkHttp
 * thread, and the rows are built on the UI thread.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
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

import net.renvivex.android.bo.activity.ArticleDetailActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Section;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.presenter.ImageCardViewPresenter;
import net.renvivex.android.bo.activity.utils.SectionListRow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SectionsFragment extends RowsSupportFragment {
    /**
     * Tag attached to the sections request in loadData.
     */
    public static final String TAG_SECTIONS = "tag_sections";

    /**
     * Intent extra key for the Section whose row was clicked.
     */
    public static final String EXTRA_SECTION = "extra_section";
    public static final String FORWARD_SLASH = "/";

    /**
     * Set once in the constructor; createRows only ever adds rows to it.
     */
    private final ArrayObjectAdapter mRowsAdapter;

    private List<Section> mSections = new ArrayList<>();

    private Gson gson = new Gson();

    /**
     * The adapter and click listener are installed in the constructor, so they are in place before
     * onCreate starts the load.
     */
    public SectionsFragment() {
        ListRowPresenter mPresenter = new ListRowPresenter();
        mRowsAdapter = new ArrayObjectAdapter(mPresenter);
        setAdapter(mRowsAdapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Any item that is not an Article is ignored.
                if (!(item instanceof Article)) {
                    return;
                }
                // When an article is clicked, navigate to ArticleDetailActivity
                Intent intent = new Intent(getActivity().getBaseContext(),
                        ArticleDetailActivity.class);
                Article card = (Article) item;
                // The row object is cast to SectionListRow, which holds because createCardRow
                // builds only SectionListRow rows. It yields the section that owns the clicked
                // article.
                Section section = ((SectionListRow) rowViewHolder.getRowObject()).getSection();
                intent.putExtra("card", card);
                intent.putExtra(EXTRA_SECTION, section);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResources().getString(R.string.api_host));
        urlBuilder.append(getResources().getString(R.string.api_version));
        urlBuilder.append(getResources().getString(R.string.path_sections));
        urlBuilder.append(FORWARD_SLASH);
        // The URL is host + version + sections path + "/" + app code; only the last join adds a
        // separator.
        urlBuilder.append(getResources().getString(R.string.app_code));

        loadData(urlBuilder.toString());

        // As in the programs grid, the host is notified right away, before the response has
        // arrived.
        if (getMainFragmentAdapter().getFragmentHost() != null) {
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        }
    }

    /**
     * Appends a row for each stored section, in order, without clearing existing rows. A section
     * with null or empty articles is skipped, so sections holding 3, 0 and null articles give one
     * row.
     */
    private void createRows() {
        for (Section section : mSections) {
            if (section.getArticles() != null && section.getArticles().size() > 0) {
                mRowsAdapter.add(createCardRow(section));
            }
        }
    }

    /**
     * Builds one card per article in list order. The row keeps a reference to its section for the
     * click handler.
     */
    private Row createCardRow(Section section) {
        ArrayObjectAdapter listRowAdapter =
                new ArrayObjectAdapter(new ImageCardViewPresenter(getActivity()));
        for (Article card : section.getArticles()) {
            listRowAdapter.add(card);
        }
        HeaderItem header = new HeaderItem(section.getTitle());
        return new SectionListRow(header, listRowAdapter, section);
    }

    /**
     * A null URL skips the request, leaving no rows.
     */
    private void loadData(String url) {

        if (url != null) {
            Request sectionsRequest =
                    new Request.Builder().tag(TAG_SECTIONS)
                            .header("apik", getResources().getString(R.string.apik))
                            .url(url).build();

            HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(getActivity()), getActivity())
                    .newCall(sectionsRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged; no rows are added.
                    Log.e(this.getClass().getName(), "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    if (!response.isSuccessful()) {
                        // Only the body is closed before throwing, so nothing is parsed for a
                        // non-success status.
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    }

                    try {
                        // The body is parsed as a JSON array of Section; malformed JSON is logged
                        // and leaves mSections unchanged.
                        appendItemsToList(gson.fromJson(response.body().string(), Section[].class));
                    } catch (JsonSyntaxException e) {
                        Log.e(this.getClass().getName(), "", e);
                    }
                }
            });
        }
    }

    /**
     * Runs on the OkHttp thread and replaces the stored sections; a null array is ignored.
     */
    protected void appendItemsToList(Section[] sections) {
        if (mSections != null && sections != null) {
            mSections.clear();
            mSections.addAll(Arrays.asList(sections));

            // When the fragment is detached the sections are stored but no rows are built;
            // otherwise rows are added on the main thread, as adapter changes require.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createRows();
                    }
                });
            }
        }
    }
}
