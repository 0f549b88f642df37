/*
 * Checks the landing page's test screens: the EnergyTestFragment that SectionListingActivity
 * shows, and the BusinessTestFragment and TestFragment swapped into its container. views()
 * flattens the hierarchy so component classes can be found, and bindings are read from the
 * fragment roots. After a component is given items, the window is laid out again with layOut
 * before ScreenDump reads its texts. The last test also checks that a double click on
 * TestFragment's image2 starts TimelineArticleActivity only once.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.FragmentBusinessBinding
import net.renvivex.android.bo.activity.databinding.FragmentEnergyBinding
import net.renvivex.android.bo.activity.model.JoinCommunityTestItem
import net.renvivex.android.bo.activity.model.LiveTestItem
import net.renvivex.android.bo.activity.run.ScreenDump
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.ui.article.launch
import net.renvivex.android.bo.activity.ui.article.timeline.TimelineArticleActivity
import net.renvivex.android.bo.activity.ui.components.GeoTagComponent
import net.renvivex.android.bo.activity.ui.components.joincommunity.JoinCommunityComponent
import net.renvivex.android.bo.activity.ui.landingpage.sections.TestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestScreensTest {

    /**
     * Pre-order flattening: each view comes first, then the subtree of each of its children in
     * child order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun theSectionListingScreenShowsTheEnergyTestComponents() {
        val activity = launch(SectionListingActivity::class.java)
        // The cast fails if the container holds any other fragment.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.layout_container) as EnergyTestFragment

        val root = fragment.requireView()
        // A binding on the root shows that the fragment was inflated through
        // FragmentEnergyBinding.
        assertNotNull(DataBindingUtil.getBinding<FragmentEnergyBinding>(root))
        val shown: List<Class<*>> = views(root).map { it.javaClass }
        // Both components must appear somewhere in the tree. The failure message lists every class
        // that was found.
        assert(shown.contains(JoinCommunityComponent::class.java) && shown.contains(GeoTagComponent::class.java)) { shown }

        // single() requires exactly one JoinCommunityComponent. The item's author and title must
        // then be displayed.
        views(root).filterIsInstance<JoinCommunityComponent>().single().setJoinCommunityItems(listOf(JoinCommunityTestItem(0, "author", "title")))
        // The new items appear only after another layout pass.
        layOut(activity.window.decorView)
        assert(ScreenDump.texts(root).containsAll(listOf("author", "title"))) { ScreenDump.texts(root) }
    }

    @Test
    fun theBusinessAndTestFragmentsInflateThroughTheirBindings() {
        val activity = launch(SectionListingActivity::class.java)
        val business = BusinessTestFragment.newInstance("business")
        // commitNow attaches the fragment synchronously, so its view and binding exist on the next
        // line.
        activity.supportFragmentManager.beginTransaction().replace(R.id.layout_container, business).commitNow()
        val binding = DataBindingUtil.getBinding<FragmentBusinessBinding>(business.requireView())!!
        // Matching ids show that the binding fields refer to the layout's components.
        assertEquals(R.id.package_listing_component, binding.packageListingComponent.id)
        assertEquals(R.id.listing2_component2, binding.listing2Component2.id)
        binding.packageListingComponent.setLiveItemsListing(listOf(LiveTestItem("on air", false)))
        layOut(activity.window.decorView)
        assert(ScreenDump.texts(binding.packageListingComponent).contains("on air")) { ScreenDump.texts(binding.packageListingComponent) }

        val test = TestFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().replace(R.id.layout_container, test).commitNow()
        val image = test.requireView().findViewById<View>(R.id.image2)
        image.performClick()
        image.performClick()
        // the second click comes within the single-click interval and is dropped
        assertEquals(TimelineArticleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // nextStartedActivity pops each Intent, so a second non-null Intent here would mean the
        // two clicks started two screens.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
