/*
 * Hosts the live-stream screen. On first creation it places a LiveStreamFragment in the container.
 * When the google_analytics preference is on, it attaches an AnalyticsObserver to the activity
 * lifecycle with the screen, section and subsection taken from the intent.
 */
package net.renvivex.android.bo.activity.ui.stream

import android.os.Bundle

import androidx.preference.PreferenceManager

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver

class LiveStreamActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_stream)

        intent.getStringExtra("section_name")
        intent.getStringExtra("layout_path")
        val screen = intent.getStringExtra("section_screen_name")
        val section = intent.getStringExtra("section_ga_section")
        val subsection = intent.getStringExtra("section_ga_subsection")

        // Skipped on recreation, where the fragment manager restores the existing fragment;
        // commitNow adds it synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LiveStreamFragment.newInstance())
                .commitNow()
        }

        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("google_analytics", false)
        ) {
            // The three extras must be present here, because !! throws when any of them is
            // missing.
            AnalyticsObserver(
                this,
                lifecycle,
                screen!!, section!!, "", subsection!!, "",
                null,
                null, null, null, null, null, false
            )
        }
    }

}
