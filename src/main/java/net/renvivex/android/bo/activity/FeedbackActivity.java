/*
 * Hosts a FeedbackFragment for writing a contact message and offers a submit action in the toolbar
 * menu that tells the fragment to post the message. Creation applies right-to-left layout and the
 * title typeface for non-English builds, keeps the section code from the intent, and tags an
 * Insider "feedback_visited" event. On resume it pushes an analytics screen view under section
 * "other" and marks "FeedBack" as the last product type on the shared Insider identifiers. onStop
 * sends those identifiers through a user login once the app is in the background.
 */
package net.renvivex.android.bo.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sjl.foreground.Foreground;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderIdentifiers;

import net.renvivex.android.bo.activity.commons.utils.AnalyticsUtils;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.FeedbackFragment;

/**
 * Activity that hosts the contact fragment.
 *
 */
public class FeedbackActivity extends AppCompatActivity {

    // Analytics related information
    private static final String GA_SECTION = "other";

    // Fragment Tag
    private static final String TAG_CONTACT = "tag_contact";

    // Section related information
    private String mSectionCode;
    private String mAppLang;

    // Insider related information
    private InsiderIdentifiers mInsiderIdentifiers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mAppLang = getResources().getString(R.string.app_lang);
        if (!mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_en))) {
            DeviceUtils.forceRTLIfSupported(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // store the section code
        Intent intent = getIntent();
        // Without this extra mSectionCode stays null, and that null is what onResume passes to
        // pushScreenViewEvent.
        if (intent != null && intent.getStringExtra(MainActivity.ARG_SECTION_CODE) != null) {
            mSectionCode = getIntent().getStringExtra(MainActivity.ARG_SECTION_CODE);
        }

        // An "ur" language selects the Urdu font file and every other language selects Kufi; the
        // result is applied only for non-English builds.
        String fontFilename = mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_ur)) ? getResources().getString(R.string.font_noto_urdu) : getResources().getString(R.string.font_noto_kufi);
        Typeface appTypeface = Typeface.createFromAsset(getAssets(), fontFilename);
        TextView sectionTitle = (TextView) findViewById(R.id.section_title);
        if (!mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_en))) {
            sectionTitle.setTypeface(appTypeface);
        }

        // The fragment is created and swapped in on every onCreate, with no savedInstanceState
        // check. It is registered under TAG_CONTACT so submitMessage can look it up later.
        FeedbackFragment contactFragment = new FeedbackFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_contact, contactFragment, TAG_CONTACT).commit();
        Log.d(this.getClass().getName(), "insider: feedback_visited");
        // controlled event tagging
        Insider.Instance.tagEvent("feedback_visited").build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the action_submit item that onOptionsItemSelected routes to
        // submitMessage.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Home acts as a back press, the submit item delegates to the fragment, and any other id
        // falls through to the superclass.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_submit) {
            submitMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitMessage() {
        // The lookup depends on the TAG_CONTACT tag used in onCreate, and the cast requires the
        // fragment found under it to be a FeedbackFragment.
        FeedbackFragment fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(TAG_CONTACT);
        fragment.onPostContactMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Push a section screen view event
        AnalyticsUtils.pushScreenViewEvent(this, getResources().getString(R.string.app_lang), mSectionCode, GA_SECTION, "", "", null);
        Log.d(this.getClass().getName(), "insider: last_product_type -> FeedBack");
        // The identifiers object is the application's shared static instance, so the value set
        // here is what onStop later logs in with.
        AaApplication app = (AaApplication) getApplication();
        mInsiderIdentifiers = app.getInsiderIdentifiers();
        mInsiderIdentifiers.addCustomIdentifier("last_product_type", "FeedBack");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Login runs only when Foreground reports the whole app as backgrounded; otherwise
        // stopping this screen sends nothing.
        if (Foreground.get().isBackground()) {
            Insider.Instance.getCurrentUser().login(mInsiderIdentifiers);
        }
    }
}
