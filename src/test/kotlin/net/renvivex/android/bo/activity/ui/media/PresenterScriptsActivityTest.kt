/*
 * Tests the presenter screens: the scripts pager shows one page per script in the feed, three in
 * the test data, with the first script's text on the first page. Clicking the onboarding start
 * button stores that onboarding was shown, starts the scripts screen and finishes the onboarding
 * screen.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.presenter.PresenterOnboardingActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterScriptsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresenterScriptsActivityTest {

    @Test
    fun showsOneScriptPerPageFromTheFeed() {
        val app = TestFeed.app()
        val activity = Robolectric.buildActivity(PresenterScriptsActivity::class.java, Intent(app, PresenterScriptsActivity::class.java)).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.scripts_viewpager)
        // First waits for the adapter to fill, then lays out so ViewPager2 creates a page;
        // script_text exists only inside a page view, which is why there is a second wait.
        idleUntil { (pager.adapter?.itemCount ?: 0) > 0 }
        layOut(activity.window.decorView)
        idleUntil { activity.findViewById<TextView>(R.id.script_text) != null }

        assertEquals(3, pager.adapter!!.itemCount)
        // findViewById returns the first matching view in the tree, expected here to be the first
        // script's page.
        assertEquals("مرحبا بكم. نبدأ بحالة الطقس: أجواء حارة نهارا ومعتدلة ليلا مع رياح خفيفة.",
            activity.findViewById<TextView>(R.id.script_text).text.toString())
    }

    @Test
    fun onboardingIsRememberedAndLeadsToTheScripts() {
        val app = TestFeed.app()
        val activity = Robolectric.buildActivity(PresenterOnboardingActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.start_button).performClick()

        // Default shared preferences return false for a missing key, so true proves the flag was
        // written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("showed_presenter_onboarding", false))
        // The next intent started in the app must target the scripts screen.
        assertEquals(PresenterScriptsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
