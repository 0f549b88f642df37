/*
 * Feeds a RecyclerView with articles fetched over HTTP from a section URL, parsed with Gson either
 * as an array of groups (only the first group's list is kept) or as a flat article array. The
 * constructor starts the fetch through loadData, whose OkHttp callback replaces the caller's
 * mArticles list in place on the UI thread and notifies the adapter; refresh clears that list and
 * fetches again. getItemViewType gives row 0 a head layout and the extra row after the articles a
 * web-widget layout, and every other row uses the standard article layout. onBindViewHolder fills
 * each row, opens ArticleDetailActivity on taps, and moves one shared ad banner into rows 2 and
 * 10.
 */
package net.renvivex.android.bo.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.ArticleDetailActivity;
import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Articles;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.commons.utils.GenUtils;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.view.AaWebViewClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ArticlesViewHolder> {

    private static final String TAG_ARTICLES = "tag_articles";
    private static final String ASWAQ = "ar--aswaq";
    /**
     * View-type codes returned by getItemViewType; any other position falls back to the
     * RecyclerView default type 0, which onCreateViewHolder inflates like an ordinary article row.
     */
    private static final int FIRST_ROW = 11;
    private static final int SECOND_ROW = 22;
    private static final int LAST_ROW = 99;
    /**
     * The caller's list, cleared and refilled in place, so the caller's reference sees the same
     * contents; when it is null getItemCount returns 0 and fetched results are dropped.
     */
    private List<Article> mArticles;
    /**
     * Widget URLs: index 0 is loaded into the top WebView of row 0, and index 1 into the bottom
     * WebView of the extra last row, which exists only when the list holds at least two entries.
     */
    private List<String> mWidgets;
    private Context mContext;
    private Resources mResources;
    private String mUrl;
    private String mSectionColor;
    /**
     * Chooses how the response JSON is parsed: true expects an array of Articles groups, false a
     * plain Article array.
     */
    private boolean mIsGrouped;
    private boolean mIsPrograms;
    private String mAppLang;
    private Typeface typeface;
    private Typeface typefaceBold;
    private Gson gson = new Gson();
    private LayoutInflater inflater = null;
    private String mScreenName;
    private String mGaSection;
    private String mGaSubSection;
    private PublisherAdRequest adRequest;
    /**
     * A single ad view shared by every row; onBindViewHolder reparents it, because a View can have
     * only one parent at a time.
     */
    private PublisherAdView banner;

    public ArticlesAdapter(Context context, List<Article> articles, String url, String sectionColor, boolean isGrouped, String screenName, String gaSection, String gaSubSection, List<String> widgets, boolean isPrograms) {

        this.mContext = context;
        this.mResources = context.getResources();
        this.mArticles = articles;
        this.mWidgets = widgets;
        this.mUrl = url;
        this.mSectionColor = sectionColor;
        this.inflater =
                LayoutInflater.from(context);
        this.mAppLang = mResources.getString(R.string.app_lang);

        // Urdu uses the same Noto Urdu file for both the regular and the bold face, while other
        // languages use Noto Kufi and its bold variant; both faces are loaded once here and reused
        // on every bind.
        String fontPath = mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur)) ? mResources.getString(R.string.font_noto_urdu) : mResources.getString(R.string.font_noto_kufi);
        typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        fontPath = mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_ur)) ? mResources.getString(R.string.font_noto_urdu) : mResources.getString(R.string.font_noto_kufi_bold);
        typefaceBold = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        this.mIsGrouped = isGrouped;
        this.mIsPrograms = isPrograms;
        this.mScreenName = screenName;
        this.mGaSection = gaSection;
        this.mGaSubSection = gaSubSection;

        // Starts the asynchronous fetch; until its callback replaces the list, the adapter shows
        // whatever the passed list already held.
        loadData();

        // The banner unit id is the configured base id followed directly by the screen name, with
        // no separator.
        String sampleBannerAdUnit = mResources.getString(R.string.ad_unit_id_banner) + mScreenName;
        adRequest = new PublisherAdRequest.Builder()
                .addCustomTargeting("screenName", mScreenName)
                .addCustomTargeting("cnt_section", mGaSection)
                .addCustomTargeting("cnt_subsection", mGaSubSection)
                .build();
        banner = new PublisherAdView(mContext);
        // A generated id gives the programmatically created view a unique id inside whichever row
        // hosts it.
        banner.setId(View.generateViewId());
        banner.setAdUnitId(sampleBannerAdUnit);
    }

    /**
     * Clears the list and starts a new fetch; the notify posted here can run before the fetch
     * returns, so the list may show empty until loadData's callback refills it and notifies again.
     * The context must be an AppCompatActivity, or the cast throws ClassCastException.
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
    public int getItemViewType(int position) {
        // A position equal to the list size is the extra widget row that getItemCount adds when
        // there are at least two widget URLs.
        if (position == mArticles.size()) {
            return LAST_ROW;
        }
        final Article article = mArticles.get(position);
        // A null entry at position 0 or 1 gets the default type, and so the ordinary layout
        // instead of the head layout.
        if (article != null) {
            if (position == 0) {
                return FIRST_ROW;
            } else if (position == 1) {
                return SECOND_ROW;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public ArticlesAdapter.ArticlesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // SECOND_ROW and the default type both fall through to article_item, so they share a
        // layout but are recycled from separate pools.
        if (viewType == FIRST_ROW) {
            view = inflater.inflate(R.layout.article_head_item, parent, false);
        } else if (viewType == LAST_ROW) {
            view = inflater.inflate(R.layout.webview_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.article_item, parent, false);
        }
        ArticlesViewHolder viewHolder = new ArticlesViewHolder(view);
        return viewHolder;
    }

    /**
     * Both callbacks act on the shared banner: it is shown when an ad loads, and hidden only on a
     * no-fill error, so any other error code leaves its visibility as it was.
     */
    private AdListener getAdListener(final ArticlesViewHolder holder) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (i == AdRequest.ERROR_CODE_NO_FILL) {
                    banner.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(ArticlesAdapter.ArticlesViewHolder holder, int position) {

        // Captured for the click listener and passed to the detail screen as "position".
        final int adapterPosition = holder.getAdapterPosition();
        // The extra widget row has position equal to the list size, so it skips article binding
        // and goes to the else branch.
        if (position < mArticles.size()) {
            final Article article = mArticles.get(position);
            if (article != null) {
                // One listener is shared by image, title, age and author; it sends the whole list
                // as an Object array together with the tapped article, its position, the section
                // color and the programs flag.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        bundle.putSerializable("items_articles", mArticles.toArray());
                        bundle.putSerializable("item_article", article);
                        bundle.putInt("position", adapterPosition);
                        bundle.putString(MainActivity.ARG_SECTION_COLOR, mSectionColor);
                        bundle.putBoolean(MainActivity.ARG_IS_PROGRAMS, mIsPrograms);

                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                };
                // Rows other than the head reset a recycled image: a pending Picasso load is
                // cancelled so a late image from the previous article cannot land here, and the
                // placeholder is restored and the click listener cleared.
                if ((holder.articleImage != null) && (position != 0)) {
                    Picasso.get().cancelRequest(holder.articleImage);
                    holder.articleImage.setImageResource(R.drawable.place_holder);
                    holder.articleImage.setOnClickListener(null);
                }
                if ((holder.articleImage != null) && (article.getImages() != null)) {
                    // Only the small 16x9 image is used; when it is missing or empty the
                    // placeholder stays, the play button is left as it was, and the image gets no
                    // click listener.
                    if ((article.getImages().getImg16x9() != null) && (article.getImages().getImg16x9().getSmall() != null) && (!article.getImages().getImg16x9().getSmall().isEmpty())) {
                        // Row 0's image is not loaded here; the article and list are handed to
                        // MainActivity, so the context must be a MainActivity.
                        if (position == 0) {
                            ((MainActivity) mContext).setMainArticle(article, mArticles);
                        } else {
                            // A null or empty URL from DeviceUtils.getHTTPUrl skips the load and
                            // leaves the placeholder.
                            String articleBigImageUrl = DeviceUtils.getHTTPUrl(article.getImages().getImg16x9().getSmall());
                            if ((article.getImages().getImg16x9() != null) && (article.getImages().getImg16x9().getSmall() != null) && (articleBigImageUrl != null) && !articleBigImageUrl.isEmpty()) {
                                Picasso.get().load(articleBigImageUrl).placeholder(R.drawable.place_holder).into(holder.articleImage);
                            }
                        }
                        if (holder.playButton != null) {
                            // The play button shows only for a non-null, non-empty video value.
                            if ((article.getVideo() == null) || article.getVideo().equals("")) {
                                holder.playButton.setVisibility(View.GONE);
                            } else {
                                holder.playButton.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.articleImage.setOnClickListener(listener);
                    }
                }
                if ((holder.articleTitle != null) && (article.getTitle() != null) && !article.getTitle().isEmpty()) {
                    // Non-English titles use the bold face loaded in the constructor; English rows
                    // keep the layout's font.
                    if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                        holder.articleTitle.setTypeface(typefaceBold);
                    }
                    holder.articleTitle.setText(article.getTitle());
                    holder.articleTitle.setOnClickListener(listener);
                }

                // The age label is formatted from the updated date by GenUtils, in English style
                // for English and in Arabic style for every other language, Urdu included.
                if ((holder.articleAge != null) && (article.getUpDate() != null)) {
                    DateTime dateTime = new DateTime(article.getUpdatedDate());
                    if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                        holder.articleAge.setTypeface(typeface);
                    }
                    if (mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                        holder.articleAge.setText(GenUtils.getEnglishFormatDate(mContext, dateTime, false, false));
                    } else {
                        holder.articleAge.setText(GenUtils.getArabicFormatDate(mContext, dateTime, false, false));
                    }
                    holder.articleAge.setOnClickListener(listener);
                    // The section color tints the age text and fills the view behind it;
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    if ((mSectionColor != null) && (!mSectionColor.isEmpty())) {
                        holder.articleAge.setTextColor(Color.parseColor(mSectionColor));
                        holder.articleAgeBg.setBackgroundColor(Color.parseColor(mSectionColor));
                    }
                }
                // Author visibility is set on every bind, so a recycled row never keeps the
                // previous article's author.
                if (holder.articleAuthor != null) {
                    if ((article.getAuthor() != null) && !article.getAuthor().isEmpty()) {
                        if (!mAppLang.equalsIgnoreCase(mResources.getString(R.string.lang_en))) {
                            holder.articleAuthor.setTypeface(typefaceBold);
                        }
                        holder.articleAuthor.setVisibility(View.VISIBLE);
                        holder.articleAuthor.setText(article.getAuthor());
                        holder.articleAuthor.setOnClickListener(listener);
                    } else {
                        holder.articleAuthor.setVisibility(View.GONE);
                    }
                }
            }
            if (banner != null) {
                // The single banner view is moved into the rows at positions 2 and 10
                if (position == 2 || position == 10) {
                    if (holder.linearLayout != null) {
                        // The banner is detached from its current row first, because adding a view
                        // that already has a parent throws IllegalStateException.
                        if (banner.getParent() != null) {
                            ((ViewGroup) banner.getParent()).removeView(banner);
                        }
                        holder.linearLayout.addView(banner);
                    }
                    // Each time row 2 or 10 binds, the size and listener are set again and a fresh
                    // request is loaded, even when the row has no linearLayout to host the banner.
                    banner.setAdSizes(AdSize.BANNER);
                    AdListener listener = getAdListener(holder);
                    banner.setAdListener(listener);
                    banner.loadAd(adRequest);
                } else if ((holder.linearLayout != null) && (banner.getParent() == holder.linearLayout)) {
                    // Because the banner is one shared view, a recycled row that still holds it
                    // releases it when bound to any other position.
                    holder.linearLayout.removeView(banner);
                }
            }
            // Only row 0 hosts the top widget; with no widget URLs its WebView is hidden,
            // otherwise it loads the first URL with JavaScript and DOM storage enabled and an
            // AaWebViewClient set.
            if (position == 0) {
                if (holder.topWidget != null) {
                    if (mWidgets == null || mWidgets.size() < 1) {
                        holder.topWidget.setVisibility(View.GONE);
                    } else {
                        holder.topWidget.setWebViewClient(new AaWebViewClient(mContext));
                        holder.topWidget.setVerticalScrollBarEnabled(false);
                        holder.topWidget.setHorizontalScrollBarEnabled(false);
                        WebSettings webSettings = holder.topWidget.getSettings();
                        webSettings.setDefaultTextEncodingName("utf-8");
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        holder.topWidget.loadUrl(mWidgets.get(0));
                    }
                }
            }
        } else {
            // The extra row loads the second widget URL with the same WebView settings as the top
            // widget; the size check matches getItemCount, which adds this row only when there are
            // at least two URLs.
            if (holder.bottomWidget != null) {
                if (mWidgets != null && mWidgets.size() >= 2) {
                    holder.bottomWidget.setWebViewClient(new AaWebViewClient(mContext));
                    holder.bottomWidget.setVerticalScrollBarEnabled(false);
                    holder.bottomWidget.setHorizontalScrollBarEnabled(false);
                    WebSettings webSettings = holder.bottomWidget.getSettings();
                    webSettings.setDefaultTextEncodingName("utf-8");
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    holder.bottomWidget.loadUrl(mWidgets.get(1));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 articles with two widget URLs give 21 rows, the last being the widget row;
        // with one URL or none there are 20.
        if (mArticles != null) {
            if (mWidgets != null && mWidgets.size() >= 2) {
                return mArticles.size() + 1;
            }
            return mArticles.size();
        }
        return 0;
    }

    /**
     * Runs asynchronously. The response is parsed on the OkHttp callback thread, and the list is
     * replaced and notified on the UI thread.
     */
    private void loadData() {
        // Every call carries the TAG_ARTICLES tag and the apik header from resources, and goes to
        // the URL given to the constructor.
        final Request request = new Request.Builder()
                .tag(TAG_ARTICLES)
                .header("apik", mResources.getString(R.string.apik))
                .url(mUrl)
                .build();
        OkHttpClient client = HttpUtils.getOkHttpClientInstance(HttpUtils.getCacheDirectory(mContext), mContext);
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the list keeps its contents and the progress
                // bar stays visible.
                Log.e(this.getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status closes the response and throws on the callback thread, so
                // the list is not updated and the progress bar is not hidden.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    Articles[] groupedResult = null;
                    Article[] flatResult = null;
                    // Parsing runs off the UI thread; malformed JSON is logged and leaves the
                    // result null, which appendResult ignores, so the existing list is kept.
                    try {
                        if (mIsGrouped) {
                            groupedResult = gson.fromJson(response.body().string(), Articles[].class);
                        } else {
                            flatResult = gson.fromJson(response.body().string(), Article[].class);
                        }
                    } catch (JsonSyntaxException ex) {
                        Log.e(this.getClass().getName(), "", ex);
                    }
                    // Copied into final locals so the UI-thread Runnable can capture them.
                    final Articles[] grouped = groupedResult;
                    final Article[] flat = flatResult;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is changed and notified together on the UI thread, where
                            // RecyclerView reads it, and only then is the main progress bar
                            // hidden.
                            if (mIsGrouped) {
                                appendResult(grouped);
                            } else {
                                appendResult(flat);
                            }
                            notifyDataSetChanged();
                            ProgressBar loadProgress = (ProgressBar) ((AppCompatActivity) mContext).findViewById(R.id.progress_main);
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
     * Replaces the list contents with the flat array: a null array keeps the old contents, while
     * an empty array empties the list.
     */
    private void appendResult(Article[] results) {
        if (mArticles != null) {
            if (results != null) {
                mArticles.clear();
                mArticles.addAll(Arrays.asList(results));
            }
        }
    }

    /**
     * Only the first group is used and any later groups are dropped; a null or empty array keeps
     * the old contents.
     */
    private void appendResult(Articles[] results) {
        if (mArticles != null) {
            if ((results != null) && (results.length > 0)) {
                mArticles.clear();
                mArticles.addAll(results[0].getArticles());
            }
        }
    }


    /**
     * Holds lookups for all three row layouts; a field is null when the inflated layout lacks that
     * id, which is why onBindViewHolder null-checks most of them.
     */
    public static class ArticlesViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public ConstraintLayout constraintLayout;
        public FrameLayout thumbContainer;
        public FrameLayout articleAgeContainer;
        public ImageView articleImage;
        public ImageView playButton;
        public TextView articleTitle;
        public TextView articleAge;
        public TextView articleAgeBg;
        public TextView articleAuthor;
        public WebView topWidget;
        public WebView bottomWidget;

        public ArticlesViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.parent_item_layout);
            constraintLayout = (ConstraintLayout) view.findViewById(R.id.article_item_layout);
            thumbContainer = (FrameLayout) view.findViewById(R.id.article_thumbContainer);
            articleAgeContainer = (FrameLayout) view.findViewById(R.id.article_age_container);
            articleImage = (ImageView) view.findViewById(R.id.article_image);
            playButton = (ImageView) view.findViewById(R.id.video_play_button);
            articleTitle = (TextView) view.findViewById(R.id.article_title);
            articleAge = (TextView) view.findViewById(R.id.article_age);
            articleAgeBg = (TextView) view.findViewById(R.id.article_age_bg);
            articleAuthor = (TextView) view.findViewById(R.id.article_author);
            topWidget = (WebView) view.findViewById(R.id.top_widget);
            bottomWidget = (WebView) view.findViewById(R.id.widget);
        }

    }
}
