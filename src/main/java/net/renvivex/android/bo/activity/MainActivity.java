package net.renvivex.android.bo.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import net.renvivex.android.bo.activity.commons.model.Article;

import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.MainFragment;

/**
 * Hosts MainFragment and reports an app-open event each time the activity is created.
 */
public class MainActivity extends FragmentActivity {

    public static final String ARG_SECTION_CODE = "section_code";
    public static final String ARG_SECTION_COLOR = "section_color";
    public static final String ARG_SECTION_CATEGORY = "section_category";
    public static final String ARG_SECTION_IS_GROUPED = "section_is_grouped";
    public static final String ARG_IS_PROGRAMS = "is_programs";
    public static final String ARG_WIDGETS = "widgets";
    public static final String ARG_GA_SCREEN_NAME = "ga_screen_name";
    public static final String ARG_GA_SECTION = "ga_section";
    public static final String ARG_GA_SUBSECTION = "ga_subsection";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DeviceUtils.forceRTLIfSupported(this);

        MainFragment mainfragment = new MainFragment();
        // Runs on every onCreate, including recreation after a rotation, so a new MainFragment
        // replaces any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_main, mainfragment, "MainFragment").commit();

        // Fires on every recreation as well, not only on a cold launch.
        AnalyticsUtils.pushOpenAppEvent(MainActivity.this, getClass().getSimpleName(), getResources().getString(R.string.app_lang));
    }

    // The older mobile app's lists (SectionsAdapter, ArticlesAdapter) call these three on the
    // MainActivity that hosts them; on the browse screen the navigation drawer is the headers panel.

    private MainFragment mainFragment() {
        return (MainFragment) getSupportFragmentManager().findFragmentByTag("MainFragment");
    }

    /**
     * The section list has loaded: the browse screen goes to its first (home) row.
     */
    public void setHomeSectionUrl() {
        mainFragment().setSelectedPosition(0);
    }

    public void closeNavDrawer() {
        mainFragment().startHeadersTransition(false);
    }

    /**
     * The list's first article heads the screen: its title becomes the browse title.
     */
    public void setMainArticle(Article article, List<Article> articles) {
        mainFragment().setTitle(article.getTitle());
    }
}
