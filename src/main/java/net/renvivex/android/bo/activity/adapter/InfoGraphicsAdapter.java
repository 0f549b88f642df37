/*
 * Shows infographic articles fetched as JSON over HTTP in a RecyclerView; each row has an image, a
 * title and a share button. The constructor builds the fonts and starts one load, and refresh
 * clears the list and loads again. Each response is parsed with Gson on the OkHttp worker thread,
 * as either an array of groups or a flat article array depending on mIsGrouped. The result then
 * replaces the shared list on the UI thread. After a successful HTTP response the adapter redraws
 * and hides the activity's progress_main bar, even when the JSON cannot be parsed.
 */
package net.renvivex.android.bo.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Articles;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InfoGraphicsAdapter extends RecyclerView.Adapter<InfoGraphicsAdapter.InfoGraphicsViewHolder> {

    /**
     * Tag attached to every request this adapter sends.
     */
    private static final String TAG_INFOGRAPHICS = "tag_infographics";
    private static final String FORWARD_SLASH = "/";

    private Gson gson = new Gson();
    private LayoutInflater inflater = null;

    private Context mContext;
    /**
     * Shared with the caller and replaced in place by each load; when null, load results are never
     * stored and refresh does nothing.
     */
    private List<Article> mArticles;
    private String mUrl;
    private String mSectionColor;
    /**
     * Chooses the parse shape: true reads an array of Articles groups and keeps only the first,
     * false reads a flat Article array.
     */
    private boolean mIsGrouped;
    private String mAppLang;

    private Typeface typeface;
    private Typeface typefaceBold;

    public InfoGraphicsAdapter(Context context, List<Article> articles, String url, String sectionColor, boolean isGrouped) {
        mContext = context;
        mArticles = articles;
        mUrl = url;
        mSectionColor = sectionColor;
        inflater = LayoutInflater.from(mContext);
        mAppLang = mContext.getResources().getString(R.string.app_lang);

        // Both fonts are created once here rather than on every bind. Urdu gets the same font for
        // both; other languages get the regular and bold Kufi weights.
        String font;
        if (mAppLang.equalsIgnoreCase(mContext.getResources().getString(R.string.lang_ur))) {
            font = mContext.getResources().getString(R.string.font_noto_urdu);
        } else {
            font = mContext.getResources().getString(R.string.font_noto_kufi);
        }
        typeface = Typeface.createFromAsset(mContext.getAssets(), font);

        if (mAppLang.equalsIgnoreCase(mContext.getResources().getString(R.string.lang_ur))) {
            font = mContext.getResources().getString(R.string.font_noto_urdu);
        } else {
            font = mContext.getResources().getString(R.string.font_noto_kufi_bold);
        }
        typefaceBold = Typeface.createFromAsset(mContext.getAssets(), font);

        mIsGrouped = isGrouped;

        loadData();
    }

    /**
     * The redraw and spinner stop are posted at once, before the reload returns; the later
     * response replaces the list and redraws again.
     */
    public void refresh(final SwipeRefreshLayout swipeRefreshLayout) {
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

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class InfoGraphicsViewHolder extends RecyclerView.ViewHolder {

        public ImageView infographicImage;
        public TextView infographicTitle;
        public ImageView infographicShare;

        public InfoGraphicsViewHolder(View v) {
            super(v);

            infographicImage = (ImageView) v.findViewById(R.id.infographic_image);
            infographicShare = (ImageView) v.findViewById(R.id.infographic_share);
            infographicTitle = (TextView) v.findViewById(R.id.infographic_title);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public InfoGraphicsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = inflater.inflate(R.layout.infographic_item, parent, false);

        InfoGraphicsViewHolder vh = new InfoGraphicsViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(InfoGraphicsViewHolder holder, int position) {
        final Article article = mArticles.get(position);

        if (article != null) {
            // Picasso shows the placeholder while the image loads into this view.
            if (article.getImages() != null) {
                Picasso.get()
                        .load(article.getImage())
                        .placeholder(R.drawable.place_holder)
                        .into(holder.infographicImage);
            } else {
                // Cancelling first stops a pending load for the view's previous article from
                // replacing the placeholder after the view is recycled.
                Picasso.get().cancelRequest(holder.infographicImage);
                holder.infographicImage.setImageResource(R.drawable.place_holder);
            }

            if (article.getTitle() != null && !article.getTitle().isEmpty()) {
                // Only a non-empty title gets the bold font; an empty title clears the text and
                // keeps whatever typeface the recycled view had.
                holder.infographicTitle.setTypeface(typefaceBold);
                holder.infographicTitle.setText(article.getTitle());
            } else {
                holder.infographicTitle.setText("");
            }

            // The listener is set on every bind, so a recycled row shares the article it now
            // shows.
            holder.infographicShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    // A tap does nothing when the article has no short URL. Otherwise the title
                    // goes in as subject and title, the short URL is the text, and the thumb is
                    // added as an extra.
                    if (article.getAraShortURl() != null) {
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
                        shareIntent.putExtra(Intent.EXTRA_TITLE, article.getTitle());
                        shareIntent.putExtra(Intent.EXTRA_TEXT, article.getAraShortURl());
                        shareIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, article.getThumb());

                        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.share_via)));
                    }
                }
            });
        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (mArticles != null) {
            return mArticles.size();
        } else {
            return 0;
        }
    }

    private void loadData() {
        final Request request = new Request.Builder()
                .tag(TAG_INFOGRAPHICS)
                .header("apik", mContext.getResources().getString(R.string.apik))
                .url(mUrl)
                .build();

        final OkHttpClient client = HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; progress_main stays visible on this path.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before throwing so its connection is released; neither
                // the list update nor the progress hide is posted here.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                //convert JSON response to object
                try {
                    if (mIsGrouped) {
                        // A JSON error thrown here skips posting the update but not the redraw
                        // posted after the try.
                        final Articles[] result = gson.fromJson(response.body().string(), Articles[].class);

                        //append the result to member data
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                appendResult(result);
                            }
                        });
                    } else {
                        final Article[] result = gson.fromJson(response.body().string(), Article[].class);

                        //append the result to member data
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                appendResult(result);
                            }
                        });
                    }
                } catch (JsonSyntaxException e) {
                    Log.e(this.getClass().getName(), "", e);
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // This is posted from the worker thread after the appendResult runnable,
                        // so the UI queue runs the replacement first and this redraw sees the new
                        // list. After a JSON error it still runs, hiding the spinner with the old
                        // contents in place.
                        notifyDataSetChanged();

                        // The bar is looked up on the activity each time and may be absent; the
                        // cast needs the context to be an AppCompatActivity.
                        ProgressBar progress = (ProgressBar) ((AppCompatActivity) mContext).findViewById(R.id.progress_main);
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Replace the articles with the query result
     *
     * @param results
     */
    private void appendResult(Article[] results) {
        // An empty array clears the list; a null parse result leaves it unchanged.
        if (mArticles != null && results != null) {
            mArticles.clear();
            mArticles.addAll(Arrays.asList(results));
        }
    }

    /**
     * Replace the articles with those of the first group in the query result
     *
     * @param results
     */
    private void appendResult(Articles[] results) {
        // Groups after the first are ignored, so two groups holding a,b and c yield a,b. An empty
        // group array leaves the current list untouched.
        if (mArticles != null && results != null && results.length > 0) {
            mArticles.clear();
            mArticles.addAll(results[0].getArticles());
        }
    }

    /**
     * Posts the same redraw and progress_main hide that a finished load performs.
     */
    private void displayEmptyMessage() {
        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
                ProgressBar progress = (ProgressBar) ((AppCompatActivity) mContext).findViewById(R.id.progress_main);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts a redraw and hides progress_main on the UI thread, the same steps as
     * displayEmptyMessage.
     */
    private void hideEmptyMessage() {
        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
                ProgressBar progress = (ProgressBar) ((AppCompatActivity) mContext).findViewById(R.id.progress_main);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }
}
