package net.renvivex.android.bo.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.BreakingNewsFragment;

/**
 * Activity that hosts the breaking news fragment.
 *
 */
public class BreakingNewsActivity extends AppCompatActivity {

    // Analytics related constants
    private static final String GA_SECTION = "other";
    private static final String APP_LANG_EN = "en";

    // Section related information
    private String mSectionCode;
    private String mAppLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breaking_news);

        mAppLang = getResources().getString(R.string.app_lang);
        // Right-to-left layout is forced for every language except "en".
        if(!mAppLang.equalsIgnoreCase(APP_LANG_EN)){
            DeviceUtils.forceRTLIfSupported(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Typeface related stuff
        String fontFilename = mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_ur)) ? getResources().getString(R.string.font_noto_urdu) : getResources().getString(R.string.font_noto_kufi);
        Typeface appTypeface = Typeface.createFromAsset(getAssets(), fontFilename);

        // retrieve the section code using the extras
        Intent intent = getIntent();
        // If the extra is absent, mSectionCode stays null and onResume reports a null section
        // code.
        if(intent != null && intent.getStringExtra(MainActivity.ARG_SECTION_CODE) != null) {
            mSectionCode = getIntent().getStringExtra(MainActivity.ARG_SECTION_CODE);
        }
        TextView sectionTitle = (TextView) findViewById(R.id.section_title);
        // The custom font is applied only for non-English builds, so English keeps the layout's
        // default typeface.
        if(!mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_en))) {
            sectionTitle.setTypeface(appTypeface);
        }

        // get the fragment manager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // if there isn't any Instance state for the activity, just add the fragment normally
        // else use the state to retrieve the saved fragment
        if(savedInstanceState == null) {
            // This runs only on first creation. After recreation, the fragment manager restores
            // "fragment_breaking" itself, and a new one would replace the restored instance.
            BreakingNewsFragment breakingNewsFragment = new BreakingNewsFragment();
            fragmentManager.beginTransaction().replace(R.id.container_breaking, breakingNewsFragment ,"fragment_breaking").commit();
        }
    }

    /**
     * Called each time the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Push a section screen view event
        AnalyticsUtils.pushScreenViewEvent(this, getResources().getString(R.string.app_lang), mSectionCode, GA_SECTION, "", "", null);
    }
}
