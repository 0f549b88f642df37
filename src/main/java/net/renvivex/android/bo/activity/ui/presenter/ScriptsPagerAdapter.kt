/*
 * Supplies ViewPager2 with one ScriptDetailFragment per script, each built from the list and its
 * position. FragmentStateAdapter creates pages on demand and can restore them from their saved
 * arguments.
 */
package net.renvivex.android.bo.activity.ui.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.renvivex.android.bo.activity.commons.data.model.Script

class ScriptsPagerAdapter(val scripts: List<Script>, fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return scripts.size
    }

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 asks only for positions below getItemCount, so the list index used in
        // newInstance stays in range.
        return ScriptDetailFragment.newInstance(position, scripts)
    }

}
