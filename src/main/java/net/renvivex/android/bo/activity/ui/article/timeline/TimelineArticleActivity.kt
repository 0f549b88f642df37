/*
 * Shows the timeline article screen by inflating the shared container layout through view binding
 * and placing a TimelineArticleFragment into its layout_container.
 */
package net.renvivex.android.bo.activity.ui.article.timeline

import android.os.Bundle

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivityContainerBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.utils.addFragment

class TimelineArticleActivity : BaseActivity() {

    private lateinit var binding: ActivityContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the restored
        // fragment is kept.
        binding = ActivityContainerBinding.inflate(layoutInflater)

        // The binding root must be the content view before addFragment runs, because the fragment
        // goes into R.id.layout_container from that layout.
        setContentView(binding.root)

        if (savedInstanceState == null) {
            addFragment(
                TimelineArticleFragment(),
                R.id.layout_container)
        }
    }

}
