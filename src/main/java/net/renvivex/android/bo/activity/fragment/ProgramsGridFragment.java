/*
 * Fetches the program list from the API and shows it as a four-column grid of image cards. Opening
 * a card starts ArticleDetailActivity with the Program as its "card" extra. onCreate sets up the
 * presenter and adapter first, then enqueues the request. The response is parsed on an OkHttp
 * thread into mPrograms, and the grid adapter is filled on the UI thread.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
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

import net.renvivex.android.bo.activity.ArticleDetailActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Program;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.presenter.ImageCardViewPresenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ProgramsGridFragment extends GridFragment {
    /**
     * Tag attached to the programs request in loadData.
     */
    public static final String TAG_PROGRAMS = "tag_programs";
    public static final String ARG_PROGRAM_URL = "program_url";

    private static final int NUM_COLUMNS = 4;
    /**
     * Evaluates to 1 and is passed to VerticalGridPresenter as its focus zoom factor, so changing
     * NUM_COLUMNS changes the zoom too.
     */
    private final int ZOOM_FACTOR = NUM_COLUMNS - 3;

    private ArrayObjectAdapter mAdapter;
    /**
     * Holds the last parsed response; appendItemsToList replaces its contents.
     */
    private List<Program> mPrograms = new ArrayList<>();

    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before loadData, because the response callback ends by adding
        // items to it.
        setupAdapter();

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getResources().getString(R.string.api_host));
        urlBuilder.append(getResources().getString(R.string.api_version));
        // The URL is a plain concatenation of the host, API version and programs endpoint
        // resources.
        urlBuilder.append(getResources().getString(R.string.programs_endpoint));

        loadData(urlBuilder.toString());

        // The host is told data is ready right away; the grid fills in later when the response
        // arrives. Outside a browse fragment (the custom browse screen) there is no host to tell.
        if (getMainFragmentAdapter().getFragmentHost() != null) {
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        }
    }

    private void setupAdapter() {

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        // Every grid item is drawn with ImageCardViewPresenter.
        mAdapter = new ArrayObjectAdapter(new ImageCardViewPresenter(getActivity()));
        setAdapter(mAdapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                // The cast holds because createGrid only ever puts Program objects in this
                // adapter.
                Program program = (Program) item;
                Intent intent = new Intent(getActivity().getBaseContext(),
                        ArticleDetailActivity.class);
                intent.putExtra("card", program);
                startActivity(intent);
            }
        });
    }

    private void createGrid() {
        // Inserts at index 0 without clearing the adapter, so a second response would put its
        // items ahead of the earlier ones.
        mAdapter.addAll(0, mPrograms);
    }

    private void loadData(String url) {

        // A null URL skips the request entirely, leaving the grid empty.
        if (url != null) {
            Request programsRequest =
                    new Request.Builder().tag(TAG_PROGRAMS)
                            .header("apik", getResources().getString(R.string.apik))
                            .url(url).build();

            HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(getActivity()), getActivity())
                    .newCall(programsRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is only logged; the grid stays as it was.
                    Log.e(this.getClass().getName(), "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // A non-success status closes the response and throws from the callback, so
                    // nothing is parsed.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }

                    try {
                        // Malformed JSON is caught and logged, leaving mPrograms unchanged.
                        appendItemsToList(gson.fromJson(response.body().string(), Program[].class));
                    } catch (JsonSyntaxException e) {
                        Log.e(this.getClass().getName(), "", e);
                    }
                }
            });
        }
    }

    /**
     * Runs on the OkHttp thread and replaces the stored programs; a null array is ignored.
     */
    protected void appendItemsToList(Program[] programs) {
        if (mPrograms != null && programs != null) {
            mPrograms.clear();
            mPrograms.addAll(Arrays.asList(programs));

            // If the fragment is no longer attached, the list is still updated but the grid is
            // not.
            if (getActivity() != null) {
                // Adapter changes must happen on the main thread, hence the hop from the network
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createGrid();
                    }
                });
            }
        }
    }
}
