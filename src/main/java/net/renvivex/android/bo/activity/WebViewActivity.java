/*
 * Shows a web page screen: a toolbar with an up arrow, an optional section name label, and
 * WebViewFragment holding the intent extras. The fragment is added with a tag so onBackPressed can
 * find it again and let the page step back through its history before the activity closes.
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.renvivex.android.bo.activity.fragment.WebViewFragment;

/**
 * Hosts WebViewFragment with the extras it was started with: a section's widget pages
 * (MainActivity.ARG_WIDGETS, "section_name", analytics names) or one link ("url").
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With no section name passed, the label keeps whatever the layout gives it.
        String sectionName = getIntent().getStringExtra("section_name");
        if (sectionName != null) {
            ((TextView) findViewById(R.id.section_name)).setText(sectionName);
        }
        // Only on first creation, since after recreation the tagged fragment is restored.
        if (savedInstanceState == null) {
            WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_webview, fragment, WebViewFragment.TAG_FRAGMENT_WEBVIEW).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls the superclass directly, so the up arrow closes the screen without the
            // page-history step that onBackPressed applies.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes back in the widget page first, as WebViewFragment's canGoBack/goBack offer.
     */
    @Override
    public void onBackPressed() {
        // Null if no fragment is attached under the tag, in which case Back falls through to the
        // default.
        WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager()
                .findFragmentByTag(WebViewFragment.TAG_FRAGMENT_WEBVIEW);
        if (fragment != null && fragment.canGoBack()) {
            fragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
