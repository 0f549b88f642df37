/*
 * Builds ViewPager2 pages from a string array resource. Each page is a fragment that gets its
 * string through arguments and shows it in its root TextView.
 */
package net.renvivex.android.bo.activity.ui.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.renvivex.android.bo.activity.R

/**
 * One page per entry of R.array.onboarding_pages.
 */
class OnBoardingPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Read once at construction; the page count is the length of the array.
     */
    private val pages = activity.resources.getStringArray(R.array.onboarding_pages)

    override fun getItemCount(): Int = pages.size

    /**
     * The text goes through arguments, so a fragment the system recreates still has it.
     */
    override fun createFragment(position: Int): Fragment =
        OnBoardingPageFragment().apply { arguments = Bundle().apply { putString(ARG_TEXT, pages[position]) } }

    class OnBoardingPageFragment : Fragment(R.layout.fragment_onboarding_page) {
        /**
         * The layout's root view must be a TextView, or the cast throws.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            (view as TextView).text = arguments?.getString(ARG_TEXT)
        }
    }

    private companion object {
        const val ARG_TEXT = "text"
    }
}
