/*
 * Tests the settings header preferences by hosting SettingsHeaderFragment in a plain
 * AppCompatActivity and clicking its switches. Theme switches must write their keys and set
 * AppCompatDelegate's default night mode. While the follow-system switch is on, the manual switch
 * is still stored but leaves the mode at follow-system. The analytics switches only need to write
 * their keys. Each toggle flips the switch from its current state, so toggling the same key twice
 * writes true and then false.
 */
package net.renvivex.android.bo.activity.ui.media

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import net.renvivex.android.bo.activity.ui.settings.SettingsHeaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsHeaderFragmentTest {

    private fun open(): SettingsHeaderFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SettingsHeaderFragment()
        // commitNow attaches the fragment synchronously, so its preferences exist before
        // findPreference runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * !! fails the test if the key has no SwitchPreferenceCompat; performClick flips the checked
     * state and stores it.
     */
    private fun SettingsHeaderFragment.toggle(key: String) = findPreference<SwitchPreferenceCompat>(key)!!.performClick()

    @Test
    fun theThemeSwitchesWriteTheirPreferencesAndSetTheNightMode() {
        val fragment = open()
        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())

        fragment.toggle("theme")
        assertTrue(prefs.getBoolean("theme", false))
        // The default night mode is process-wide state in AppCompatDelegate, so each check reads
        // the mode the latest switch set.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        fragment.toggle("system_theme")
        assertTrue(prefs.getBoolean("system_theme", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // while the app follows the system, the manual switch is stored but changes nothing
        fragment.toggle("theme")
        // Reading with default true proves that false was actually written, not just missing.
        assertEquals(false, prefs.getBoolean("theme", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theAnalyticsAndVideoAnalyticsSwitchesWriteTheirPreferences() {
        val fragment = open()
        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())

        fragment.toggle("google_analytics")
        fragment.toggle("bitmovin_analytics")

        assertTrue(prefs.getBoolean("google_analytics", false))
        assertTrue(prefs.getBoolean("bitmovin_analytics", false))
    }
}
