/*
 * Gives a ViewPager2 a single page, an ArticleDetailFragment built from the UUID and URI passed
 * in.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ArticlePagerAdapter(activity: AppCompatActivity, val uuid: String?, val uri: String?) : FragmentStateAdapter(activity) {
    private val TYPE_NEWS = "news"
    private val TYPE_TIMELINE = "timeline"

    override fun getItemCount(): Int = 1

    /**
     * position is ignored. A null uuid or uri becomes an empty string before it reaches
     * newInstance.
     */
    override fun createFragment(position: Int): Fragment = ArticleDetailFragment.newInstance(uuid ?: "", uri ?: "")
}
