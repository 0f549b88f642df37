/*
 * Shows infographics for one section. It reads the section URL, display name and three analytics
 * values from the intent, and passes the URL and screen name as arguments to an
 * InfoGraphicsFragment that is added only on a fresh create. The toolbar title shows the section
 * name and, for non-English builds, a Noto Urdu or Noto Kufi typeface. Each resume pushes a screen
 * view built from the screen name, section and subsection taken from the intent.
 */
package net.renvivex.android.bo.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.InfoGraphicsFragment;

/**
 * Activity that holds info graphics
 *
 */
public class InfoGraphicsActivity extends AppCompatActivity {

    // Section name
    private String mSectionName;

    // Url
    private String mUrl;

    // Analytics related information
    private String mGaScreenName = "";
    /**
     * These analytics fields default to empty strings, so onResume passes "" rather than null when
     * an extra is absent.
     */
    private String mGaSection = "";
    private String mGaSubSection = "";
    private String mAppLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infographics);

        mAppLang = getResources().getString(R.string.app_lang);
        // Unlike the other activities, this one requests right-to-left layout for every language,
        // English included.
        DeviceUtils.forceRTLIfSupported(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // An "ur" language picks the Urdu font and all others pick Kufi; it is set on the title
        // only when the language is not lang_en.
        String fontFilename = mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_ur)) ? getResources().getString(R.string.font_noto_urdu) : getResources().getString(R.string.font_noto_kufi);
        Typeface appTypeface = Typeface.createFromAsset(getAssets(), fontFilename);
        TextView sectionTitle = (TextView) findViewById(R.id.section_name);
        if(!mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_en))) {
            sectionTitle.setTypeface(appTypeface);
        }

        // Each value is copied only when its extra is present. Without "section_name", the title
        // keeps whatever text the layout gives it.
        if(getIntent() != null) {
            if (getIntent().getStringExtra("section_url") != null) {
                mUrl = getIntent().getStringExtra("section_url");
            }
            if (getIntent().getStringExtra("section_name") != null) {
                mSectionName = getIntent().getStringExtra("section_name");
                sectionTitle.setText(mSectionName);
            }
            if (getIntent().getStringExtra(MainActivity.ARG_GA_SCREEN_NAME) != null) {
                mGaScreenName = getIntent().getStringExtra(MainActivity.ARG_GA_SCREEN_NAME);
            }
            if (getIntent().getStringExtra(MainActivity.ARG_GA_SECTION) != null) {
                mGaSection = getIntent().getStringExtra(MainActivity.ARG_GA_SECTION);
            }
            if (getIntent().getStringExtra(MainActivity.ARG_GA_SUBSECTION) != null) {
                mGaSubSection = getIntent().getStringExtra(MainActivity.ARG_GA_SUBSECTION);
            }
        }

        Bundle bundle = new Bundle();
        // The URL goes into the bundle under the same "section_url" key it was read from; a
        // missing URL is stored as null.
        bundle.putSerializable("section_url", mUrl);
        bundle.putString(MainActivity.ARG_GA_SCREEN_NAME, mGaScreenName);
        Fragment fragment = new InfoGraphicsFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This adds a fragment with no tag only on a fresh create. A restored fragment is kept
        // when savedInstanceState is present.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.infographics_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        // This runs on every return to the screen, so a screen view is pushed for each resume and
        // not once per creation.
        super.onResume();

        // Push infographics screen view event
        AnalyticsUtils.pushScreenViewEvent(this, getResources().getString(R.string.app_lang), mGaScreenName, mGaSection, mGaSubSection, "", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is treated as a back press, which returns the user to the screen that opened the
        // infographics.
        if(id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
