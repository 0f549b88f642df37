/*
 * Tests the edition picker bottom sheet shown over NavigationActivity. The section store is
 * refreshed before the activity launches, so the picker has stored sections to list. The test
 * waits for the list, lays it out, and checks that a known section title appears and that the
 * sheet opens expanded.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.ui.article.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditionPickerTest {

    @Test
    fun theEditionPickerListsTheSectionsInAnExpandedSheet() {
        // the sections the app stores at its start (IntroActivity)
        runBlocking { TestFeed.app().sectionRepository.getSectionsStore("/mob", "renvivex", "vra1").fresh("ar") }
        val activity = launch(NavigationActivity::class.java)
        // Shown after the store refresh above, so the picker's list reads sections already stored.
        val picker = NavigationBottomDialogFragment.newInstance()
        picker.show(activity.supportFragmentManager, "editions")
        // Runs the show transaction at once, so the dialog and its views exist before
        // findViewById.
        activity.supportFragmentManager.executePendingTransactions()
        val list = picker.dialog!!.findViewById<RecyclerView>(R.id.sections_recyclerview)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }

        // Lays out only the list, so it creates its row views; childCount counts attached rows
        // only.
        layOut(list)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.section_title).text.toString() }
        assert("أخبار" in titles) { titles }
        val sheet = picker.dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // BottomSheetBehavior.from returns the behavior on the sheet view; the expanded state
        // means the picker opens at full height.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
    }
}
