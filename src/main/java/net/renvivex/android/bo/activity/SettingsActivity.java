/*
 * Shows the settings screen: a toolbar with an up arrow above a container holding
 * SettingsFragment, which is added only on first creation.
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.renvivex.android.bo.activity.fragment.SettingsFragment;

/**
 * Hosts the older app's settings (breaking-news alerts, text size).
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // SettingsFragment is a framework PreferenceFragment.
        if (savedInstanceState == null) {
            // Uses the platform fragment manager rather than the support one to match that
            // fragment type; a restored activity brings the fragment back on its own.
            getFragmentManager().beginTransaction().replace(R.id.container_settings, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves as Back and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
