/*
 * Shows a leanback details screen for the card found in the activity's intent: an overview row
 * with image, actions and colored frames, followed by card rows of articles. onCreate reads the
 * fragment arguments and, for a Program, starts an HTTP request for its episodes before setupUi
 * builds the rows adapter. The reply is parsed on a background thread and appended as an extra row
 * on the UI thread. Clicks either move selection to the second row or open PlaybackActivity with
 * the article's video extras. Selecting a row below the overview recolors the fragment background.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.app.DetailsSupportFragmentBackgroundController;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.renvivex.android.bo.activity.PlaybackActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.commons.model.Program;
import net.renvivex.android.bo.activity.commons.model.Section;
import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;
import net.renvivex.android.bo.activity.commons.utils.HttpUtils;
import net.renvivex.android.bo.activity.presenter.DetailsDescriptionPresenter;
import net.renvivex.android.bo.activity.presenter.ImageCardViewPresenter;
import net.renvivex.android.bo.activity.utils.SectionListRow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ArticleDetailFragment extends DetailsSupportFragment implements OnItemViewClickedListener, OnItemViewSelectedListener {

    /**
     * Ids that onItemClicked compares against to tell the two actions apart.
     */
    private static final long ACTION_VIEW = 1;
    private static final long ACTION_RELATED = 3;
    /**
     * Query string appended to the background image URLs in initializeBackground only, not to the
     * overview thumbnail.
     */
    private static final String FASTLY_JPEG_WEBP = "?format=jpeg&auto=webp";
    public static final String TAG_ARTICLES = "tag_articles";
    public static final String TRANSITION_NAME = "t_for_transition";
    /**
     * Keys of the extras placed on the PlaybackActivity intent in onItemClicked.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_SCREEN_NAME = "video_screen_name";
    public static final String VIDEO_GA_SECTION = "video_ga_section";
    public static final String VIDEO_GA_SUBSECTION = "video_ga_subsection";

    /**
     * Bound to this fragment; initializeBackground turns on parallax and supplies its cover
     * bitmaps.
     */
    private final DetailsSupportFragmentBackgroundController mDetailsBackground = new DetailsSupportFragmentBackgroundController(this);

    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Read from the "extra_section" argument; its articles fill the related row when the card is
     * an Article.
     */
    private Section mSection;
    private Program mProgram;
    /**
     * Written from the network callback thread in appendItemsToList, then read on the UI thread by
     * the posted runnable.
     */
    private List<Article> mEpisodes;

    private Action mActionView;
    private Action mActionRelated;

    public static final String EXTRA_CARD = "card";
    /**
     * Taken from the activity's intent, not from the fragment arguments; its type picks the
     * images, actions and rows shown.
     */
    private Object mCardData;

    private Gson gson = new Gson();

    /**
     * Created in setupUi, which onCreate always reaches, so onDestroy can use it.
     */
    private Handler mHandler;

    @Override
    public void onDestroy() {
        // Drops the pending entrance-transition runnable so it cannot run after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("extra_section")) {
                mSection = (Section) getArguments().getSerializable("extra_section");
            }

            // The instanceof test also rejects a missing value, because getSerializable then
            // yields null.
            if (getArguments().containsKey(EXTRA_CARD)
                    && getArguments().getSerializable(EXTRA_CARD) instanceof Program) {
                mProgram = (Program) getArguments().getSerializable(EXTRA_CARD);

                // The three parts are joined with no separator, so the resource strings and the
                // endpoint must carry their own slashes.
                StringBuilder url = new StringBuilder()
                        .append(getResources().getString(R.string.api_host))
                        .append(getResources().getString(R.string.api_version))
                        .append(mProgram.getEndpoint());

                // The request is asynchronous. Its reply is posted to the UI thread, which
                // onCreate occupies until setupUi returns, so the overview row exists before the
                // episodes row is appended.
                loadData(url.toString());
            }
        }


        setupUi();
        setupEventListeners();
    }

    private void setupUi() {
        // Every row view holder this presenter creates has its actions strip and details frame
        // recolored.
        FullWidthDetailsOverviewRowPresenter overviewPresenter = new FullWidthDetailsOverviewRowPresenter(new DetailsDescriptionPresenter(getActivity())) {
            @Override
            protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {

                RowPresenter.ViewHolder viewHolder = super.createRowViewHolder(parent);

                View root = viewHolder.view;

                root.findViewById(R.id.details_overview_actions_background)
                        .setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));

                root.findViewById(R.id.details_frame)
                        .setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                return viewHolder;
            }
        };


        // Pairs the overview image with TRANSITION_NAME for the shared-element entrance.
        FullWidthDetailsOverviewSharedElementHelper helper = new FullWidthDetailsOverviewSharedElementHelper();
        helper.setSharedElementEnterTransition(getActivity(), TRANSITION_NAME);
        overviewPresenter.setListener(helper);
        overviewPresenter.setParticipatingEntranceTransition(false);
        // Must come before the startEntranceTransition posted below, which completes the
        // transition.
        prepareEntranceTransition();


        // SectionListRow rows get this shadowless presenter. The plain ListRow rows built by
        // setUpRelatedRow get a default ListRowPresenter.
        ListRowPresenter shadowDisabledRowPresenter = new ListRowPresenter();
        shadowDisabledRowPresenter.setShadowEnabled(false);

        // Setup PresenterSelector to distinguish between the different rows
        ClassPresenterSelector rowPresenterSelector = new ClassPresenterSelector();
        rowPresenterSelector.addClassPresenter(DetailsOverviewRow.class, overviewPresenter);
        rowPresenterSelector.addClassPresenter(SectionListRow.class, shadowDisabledRowPresenter);
        rowPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

        mRowsAdapter = new ArrayObjectAdapter(rowPresenterSelector);

        // Stays null when the intent has no card. The overview then shows no image and only the
        // related action.
        mCardData = null;

        Bundle data = getActivity().getIntent().getExtras();
        if (data != null && data.containsKey(EXTRA_CARD)) {
            mCardData = data.getSerializable(EXTRA_CARD);
        }

        final DetailsOverviewRow detailsOverview = new DetailsOverviewRow(mCardData);

        // Puts the loaded bitmap into the overview row. Failures and the placeholder are ignored,
        // so the row simply keeps no image.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
                detailsOverview.setImageBitmap(getActivity(), bmp);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        if (mCardData instanceof Article) {
            Article article = (Article) mCardData;
            if (article != null) {
                // Requires the article to carry images with a 16:9 entry; the chain is not
                // null-checked. The screen view is reported as soon as the details open.
                Picasso.get().load(article.getImages().getImg16x9().getMedium())
                        .placeholder(R.drawable.place_holder).into(target);

                AnalyticsUtils.pushScreenViewEvent(getActivity(), getResources().getString(R.string.app_lang), article.getScreenName(), article.getGaSection(), article.getGaSubSection(), article.getPubDate(), article.getMgnlId());
            }
        }
        else if (mCardData instanceof Program) {
            Program program = (Program) mCardData;
            // Unlike the article path, a program lacking a promo image just shows no image.
            if (program != null && program.getImages() != null && program.getImages().getPromoImage() != null
                    && !program.getImages().getPromoImage().isEmpty()) {
                Picasso.get().load(program.getImages().getPromoImage())
                        .placeholder(R.drawable.tv_placeholder).into(target);
            }
        }

        // Articles get two actions, View and Related. Programs get one, relabelled as episodes. A
        // missing card gets only Related.
        ArrayObjectAdapter actionsAdapter = new ArrayObjectAdapter();
        mActionView = new Action(ACTION_VIEW, getString(R.string.action_view));
        mActionRelated = new Action(ACTION_RELATED, (mCardData instanceof Program) ?
                getString(R.string.episodes) : getString(R.string.action_related));

        if (mCardData instanceof Article) {
            actionsAdapter.add(mActionView);
        }
        actionsAdapter.add(mActionRelated);
        detailsOverview.setActionsAdapter(actionsAdapter);

        mRowsAdapter.add(detailsOverview);
        setAdapter(mRowsAdapter);

        if (mCardData instanceof Article) {
            // Requires the "extra_section" argument whenever the intent card is an Article,
            // because mSection is dereferenced here.
            setUpRelatedRow(mSection.getArticles(), getString(R.string.action_related));
        }

        // Start the entrance transition after a short delay
        mHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        };
        mHandler.postDelayed(runnable, 500);

        initializeBackground();
    }

    private void initializeBackground() {
        mDetailsBackground.enableParallax();

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
                mDetailsBackground.setCoverBitmap(bmp);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // The placeholder is set as the cover at once so the background is never empty while the
        // large image loads.
        if (mCardData instanceof Article) {
            mDetailsBackground.setCoverBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tv_placeholder));
            Picasso.get().load(((Article) mCardData).getImages().getImg16x9().getLarge() + FASTLY_JPEG_WEBP)
                    .placeholder(R.drawable.tv_placeholder).into(target);
        }
        else if (mCardData instanceof Program) {
            mDetailsBackground.setCoverBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tv_placeholder));
            Picasso.get().load(((Program) mCardData).getImages().getAndroidTVImage() + FASTLY_JPEG_WEBP)
                    .placeholder(R.drawable.tv_placeholder).into(target);
        }
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // ACTION_RELATED selects row 1, the first card row after the overview at index 0.
        if (item instanceof Action) {
            Action action = (Action)item;
            if (action.getId() == ACTION_RELATED) {
                setSelectedPosition(1);
            } else if (action.getId() == ACTION_VIEW) {
                // Only articles get the View action, and the check repeats that rule before
                // casting.
                if (mCardData instanceof Article) {
                    Article article = (Article)mCardData;

                    Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                    intent.putExtra(VIDEO_URL, article.getVideo());
                    intent.putExtra(VIDEO_SCREEN_NAME, article.getScreenName());
                    intent.putExtra(VIDEO_GA_SECTION, article.getGaSection());
                    intent.putExtra(VIDEO_GA_SUBSECTION, article.getGaSubSection());
                    startActivity(intent);
                }
            }
        } else {
            // Any item other than an Action is taken to be an Article, as holds for both card rows
            // this fragment adds.
            Article article = (Article)item;

            Intent intent = new Intent(getActivity(), PlaybackActivity.class);
            intent.putExtra(VIDEO_URL, article.getVideo());
            intent.putExtra(VIDEO_SCREEN_NAME, article.getScreenName());
            intent.putExtra(VIDEO_GA_SECTION, article.getGaSection());
            intent.putExtra(VIDEO_GA_SUBSECTION, article.getGaSubSection());
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Row 0 is the overview. Selecting in row 1 gives index 1 > 0 and the dark color, while
        // index 0, or -1 for a row not in the adapter, clears the background.
        int coloredBackgroundRowIndex = 0;
        int rowIndex = mRowsAdapter.indexOf(row);
        if(rowIndex > coloredBackgroundRowIndex) {
            int color = getResources().getColor(R.color.colorPrimaryDark);
            getView().setBackgroundColor(color);
        } else {
            getView().setBackground(null);
        }
    }

    /**
     * Each call appends another ListRow with header id 1 and reassigns the same rows adapter.
     */
    private void setUpRelatedRow(List<Article> articles, String action) {
        ImageCardViewPresenter pres = new ImageCardViewPresenter(getActivity());
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(pres);

        for (final Article article : articles) {
            listRowAdapter.add(article);
        }

        HeaderItem header = new HeaderItem(1L, action);
        mRowsAdapter.add(new ListRow(header, listRowAdapter));
        setAdapter(mRowsAdapter);
    }

    private void loadData(String url) {
        if (url != null) {
            // The tag identifies this request; the header carries the API key from resources.
            Request request = new Request.Builder().tag(TAG_ARTICLES)
                    .header("apik", getResources().getString(R.string.apik)).url(url)
                    .build();

            // The client comes from HttpUtils, configured with the activity's cache directory.
            OkHttpClient okHttpClient = HttpUtils
                    .getOkHttpClientInstance(HttpUtils.getCacheDirectory(getActivity()), getActivity());

            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is only logged, so no episodes row appears.
                    Log.e(getClass().getName(), "", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success reply has its body closed, and the exception ends this
                    // callback before any parsing.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    try {
                        // Runs on the OkHttp thread. An empty body or JSON null parses to null,
                        // which appendItemsToList ignores, and malformed JSON is only logged.
                        appendItemsToList(gson.fromJson(response.body().string(), Article[].class));
                    } catch (JsonSyntaxException e) {
                        Log.e(getClass().getName(), "", e);
                    }
                }
            });
        }
    }

    /**
     * Called off the UI thread. Arrays.asList gives a fixed-size list backed by the parsed array.
     */
    protected void appendItemsToList(Article[] episodes) {
        if (episodes != null) {
            mEpisodes = Arrays.asList(episodes);

            Activity activity = getActivity();
            // The fragment may already be detached when the reply arrives, so a missing activity
            // or a fragment no longer added skips the UI update.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    setUpRelatedRow(mEpisodes, getString(R.string.episodes));
                }
            });
        }
    }
}
