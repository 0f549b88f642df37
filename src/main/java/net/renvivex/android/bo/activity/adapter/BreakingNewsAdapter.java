/*
 * Feeds a RecyclerView with breaking-news items fetched from a URL as a JSON array of Breaking
 * objects. The constructor starts the fetch, whose OkHttp callback parses the body off the UI
 * thread and then, on the UI thread, replaces the caller's list in place and notifies the adapter;
 * refresh clears the list and fetches again. Each row shows the item's body text and its publish
 * time as hour and minute, followed by the device's GMT offset in whole hours.
 */
package net.renvivex.android.bo.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Breaking;
import net.renvivex.android.bo.activity.commons.utils.GenUtils;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;

public class BreakingNewsAdapter extends RecyclerView.Adapter<BreakingNewsAdapter.BreakingNewsViewHolder> {

    private static final String TAG_BREAKING = "tag_breaking";
    private static final String PLUS = "+";
    private List<Breaking> mArticles;
    private Context mContext;
    private Resources mResources;
    private String mUrl;
    private String mAppLang;

    private Gson gson = new Gson();
    private LayoutInflater inflater = null;

    public BreakingNewsAdapter (Context context, List<Breaking> articles, String url) {

        this.mContext = context;
        this.mResources = context.getResources();
        this.mArticles = articles;
        this.mUrl = url;
        this.inflater =
                (LayoutInflater)LayoutInflater.from(context);
        // Compared on each bind to pick the typeface and decide whether to apply it.
        mAppLang = mResources.getString(R.string.app_lang);
        loadData();

    }

    /**
     * Clears the list and starts a new fetch; the notify posted here can run before the fetch
     * returns, so rows may show empty until loadData's callback refills them. The context must be
     * an AppCompatActivity, or the cast throws ClassCastException.
     */
    public void refresh(final SwipeRefreshLayout swipeRefreshLayout){
        if (mArticles != null) {
            mArticles.clear();
            loadData();
            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public BreakingNewsViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View view = inflater.inflate(R.layout.breakingnews_item, parent, false);
        BreakingNewsViewHolder viewHolder = new BreakingNewsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BreakingNewsViewHolder holder, int position) {
        final Breaking article = mArticles.get(position);
        if (article != null) {
            // The typeface is created from assets on every bind: Noto Urdu for Urdu and Noto Kufi
            // otherwise. It is applied only when the app language is not English.
            String fontPath = mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur)) ? mResources.getString(R.string.font_noto_urdu) : mResources.getString(R.string.font_noto_kufi);
            final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);
            // getFields is dereferenced without a check, so each item must have fields; a missing
            // or empty body sets empty text, so a recycled row does not keep its old title.
            if ((article.getFields().getBody() != null) && !article.getFields().getBody().isEmpty()) {
                if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                    holder.breakingTitle.setTypeface(typeface);
                }
                holder.breakingTitle.setText(article.getFields().getBody());
            } else {
                holder.breakingTitle.setText("");
            }
            if ((article.getFields().getPubDate() != null) && (article.getFields().getPubDate() != null)) {
                DateTime dateTime = new DateTime(article.getFields().getPubDate());
                // The hour is written unpadded, e.g. 9 rather than 09, and joined to the minute by
                // the colon resource.
                holder.breakingTime.setText(dateTime.getHourOfDay() + mResources.getString(R.string.colon) + GenUtils.getDoubleDigit(dateTime.getMinuteOfHour()));
                TimeZone tz = TimeZone.getDefault();
                // Whole hours of the device's raw offset from GMT
                int timeZoneOffset = (int)(tz.getRawOffset() / 1000 / 60 / 60);
                String timeZone;
                // Example: a raw offset of +3 hours gives the GMT string plus "+3", and -5 hours
                // gives the GMT string plus "-5", the minus sign coming from the number itself.
                // Integer division truncates toward zero, so +5:30 shows as +5, and the raw offset
                // leaves out daylight saving.
                if (timeZoneOffset >= 0) {
                    timeZone = mResources.getString(R.string.gmt) + PLUS + timeZoneOffset;
                } else {
                    timeZone = mResources.getString(R.string.gmt) + timeZoneOffset;
                }
                holder.gmt.setText(timeZone);
            } else {
                // Both labels are blanked so a recycled row does not keep the previous item's
                // time.
                holder.breakingTime.setText("");
                holder.gmt.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mArticles != null) {
            return mArticles.size();
        } else {
            return 0;
        }
    }

    /**
     * Every call carries the TAG_BREAKING tag and the apik header, and goes to the constructor's
     * URL.
     */
    private void loadData() {
        final Request request = new Request.Builder()
                .tag(TAG_BREAKING)
                .header("apik", mResources.getString(R.string.apik))
                .url(mUrl)
                .build();
        OkHttpClient client = HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext);
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the list is left as it was and the progress
                // bar stays visible.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status closes the response and throws, so neither the list nor the
                // progress bar is touched.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    Breaking[] parsed = null;
                    // Malformed JSON is logged and leaves the result null, which appendResult
                    // ignores, keeping the old rows.
                    try {
                        parsed = gson.fromJson(response.body().string(), Breaking[].class);
                    } catch (JsonSyntaxException ex) {
                        Log.e(this.getClass().getName(), "", ex);
                    }
                    final Breaking[] results = parsed;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appendResult(results);
                            notifyDataSetChanged();
                            ProgressBar loadProgress = (ProgressBar) ((AppCompatActivity) mContext).findViewById(R.id.progress_breaking);
                            if (loadProgress != null) {
                                loadProgress.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A null array keeps the old contents, while an empty array empties the list.
     */
    private void appendResult(Breaking[] results) {
        if (mArticles != null) {
            if (results != null) {
                mArticles.clear();
                mArticles.addAll(Arrays.asList(results));
            }
        }
    }

    /**
     * The binder uses all three views without null checks, so breakingnews_item must contain each
     * id.
     */
    public static class BreakingNewsViewHolder extends RecyclerView.ViewHolder {
        public TextView breakingTitle;
        public TextView breakingTime;
        public TextView gmt;

        public BreakingNewsViewHolder(View view) {
            super(view);
            breakingTitle = (TextView) view.findViewById(R.id.breaking_title);
            breakingTime = (TextView) view.findViewById(R.id.breaking_time);
            gmt = (TextView) view.findViewById(R.id.gmt);
        }

    }
}
