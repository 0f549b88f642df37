/*
 * Shows the comments of one blog or article by handing the URL and UUID from the launching intent
 * to a CommentsFragment in the comments container. When the app language resource is not "en", it
 * switches the layout to right-to-left and gives the title a Noto Urdu or Noto Kufi typeface. On
 * resume it marks "Comments" as the last product type on the shared Insider identifiers. On stop,
 * if the app as a whole is in the background, it logs the current Insider user in with those
 * identifiers, so onResume must have run before that login.
 */
package net.renvivex.android.bo.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sjl.foreground.Foreground;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderIdentifiers;

import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.CommentsFragment;

/**
 * Activity containing the comments of a particular blog.
 * Delegates comments display to the {@link CommentsFragment} class.
 */
public class CommentsActivity extends AppCompatActivity {
    /**
     * These keys are read from the launching intent and reused unchanged as the fragment's
     * argument keys.
     */
    public static final String ARG_COMMENTS_URL = "comments_url";
    public static final String ARG_COMMENTS_UUID = "comments_uuid";

    private static final String APP_LANG_EN = "en";

    // Resources
    private Resources mResources;

    // Blogs or article url
    private String mUrl;
    private String mUUID;
    private String mAppLang;

    // Insider related information
    private InsiderIdentifiers mInsiderIdentifiers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        mResources = getResources();

        mAppLang = mResources.getString(R.string.app_lang);
        if (!mAppLang.equalsIgnoreCase(APP_LANG_EN)) {
            DeviceUtils.forceRTLIfSupported(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // enable the back button inside the action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is created only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment with its own arguments, so mUrl and mUUID stay null in
        // that case.
        if (savedInstanceState == null) {

            if (getIntent().getStringExtra(ARG_COMMENTS_URL) != null) {
                mUrl = getIntent().getStringExtra(ARG_COMMENTS_URL);
            }

            if (getIntent().getStringExtra(ARG_COMMENTS_UUID) != null) {
                mUUID = getIntent().getStringExtra(ARG_COMMENTS_UUID);
            }

            // A missing extra leaves its field null, and that null is put into the arguments as it
            // is.
            Bundle args = new Bundle();
            args.putString(ARG_COMMENTS_URL, mUrl);
            args.putString(ARG_COMMENTS_UUID, mUUID);
            CommentsFragment commentsFragment = new CommentsFragment();
            commentsFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_comments, commentsFragment, "fragment_comments").commit();
        }
        // An "ur" app language picks the Urdu font and any other language picks Kufi. The typeface
        // is loaded for every language but set on the title only when the language differs from
        // lang_en.
        String fontFilename = mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_ur)) ? getResources().getString(R.string.font_noto_urdu) : getResources().getString(R.string.font_noto_kufi);
        Typeface appTypeface = Typeface.createFromAsset(getAssets(), fontFilename);
        TextView sectionTitle = (TextView) findViewById(R.id.title);
        if (!mAppLang.equalsIgnoreCase(getResources().getString(R.string.lang_en))) {
            sectionTitle.setTypeface(appTypeface);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // if the back button is pressed, close the current activity
        if(id == android.R.id.home) {
            // Home is handled as a plain back press, so the user returns to whichever screen
            // launched this one rather than to a declared parent.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(this.getClass().getName(), "insider: last_product_type -> Comments");
        AaApplication app = (AaApplication) getApplication();
        // The cast requires the running application to be AaApplication; the getter returns the
        // one shared static identifiers object.
        mInsiderIdentifiers = app.getInsiderIdentifiers();
        mInsiderIdentifiers.addCustomIdentifier("last_product_type", "Comments");

    }

    @Override
    protected void onStop() {
        super.onStop();

        // The login with the identifiers filled in onResume happens only when Foreground reports
        // the app as backgrounded; any other stop sends nothing.
        if (Foreground.get().isBackground()) {
            Insider.Instance.getCurrentUser().login(mInsiderIdentifiers);
        }


    }
}
