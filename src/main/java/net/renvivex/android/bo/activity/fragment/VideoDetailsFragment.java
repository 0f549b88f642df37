/*
 * Builds a single DetailsOverviewRow around the Article, with one action, and shows it through a
 * full-width overview presenter chosen by row class. The description part is drawn by
 * DetailsDescriptionPresenter. The shared-element helper runs the enter transition from the
 * previous screen. Clicking the action starts PlaybackActivity with the article's video URL and
 * its screen and analytics values as extras keyed by ArticleDetailFragment constants.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.OnActionClickedListener;

import net.renvivex.android.bo.activity.DetailsActivity;
import net.renvivex.android.bo.activity.PlaybackActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.presenter.DetailsDescriptionPresenter;

/**
 * Details of a video (an episode Article, argument {@link DetailsActivity#VIDEO}): its title,
 * subtitle and text, and a view action that plays its video in {@link PlaybackActivity}.
 */
public class VideoDetailsFragment extends DetailsSupportFragment {

    /**
     * The id of the only action; the click listener compares against it.
     */
    private static final long ACTION_VIEW = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set, with DetailsActivity.VIDEO holding an Article.
        final Article video = (Article) getArguments().getSerializable(DetailsActivity.VIDEO);

        FullWidthDetailsOverviewRowPresenter overviewPresenter =
                new FullWidthDetailsOverviewRowPresenter(new DetailsDescriptionPresenter(getActivity()));
        FullWidthDetailsOverviewSharedElementHelper helper = new FullWidthDetailsOverviewSharedElementHelper();
        // This name must match the transition name the calling screen gave its shared view, or no
        // shared-element animation runs.
        helper.setSharedElementEnterTransition(getActivity(), DetailsActivity.SHARED_ELEMENT_NAME);
        overviewPresenter.setListener(helper);
        overviewPresenter.setOnActionClickedListener(new OnActionClickedListener() {
            @Override
            public void onActionClicked(Action action) {
                // Action ids other than ACTION_VIEW are ignored.
                if (action.getId() == ACTION_VIEW) {
                    Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                    intent.putExtra(ArticleDetailFragment.VIDEO_URL, video.getVideo());
                    intent.putExtra(ArticleDetailFragment.VIDEO_SCREEN_NAME, video.getScreenName());
                    intent.putExtra(ArticleDetailFragment.VIDEO_GA_SECTION, video.getGaSection());
                    intent.putExtra(ArticleDetailFragment.VIDEO_GA_SUBSECTION, video.getGaSubSection());
                    startActivity(intent);
                }
            }
        });

        // The row's item is the Article itself, and the description presenter renders it.
        DetailsOverviewRow detailsOverview = new DetailsOverviewRow(video);
        ArrayObjectAdapter actionsAdapter = new ArrayObjectAdapter();
        actionsAdapter.add(new Action(ACTION_VIEW, getString(R.string.action_view)));
        detailsOverview.setActionsAdapter(actionsAdapter);

        ClassPresenterSelector rowPresenterSelector = new ClassPresenterSelector();
        // DetailsOverviewRow is the only row class mapped, and the only row added.
        rowPresenterSelector.addClassPresenter(DetailsOverviewRow.class, overviewPresenter);
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(rowPresenterSelector);
        rowsAdapter.add(detailsOverview);
        setAdapter(rowsAdapter);
    }
}
