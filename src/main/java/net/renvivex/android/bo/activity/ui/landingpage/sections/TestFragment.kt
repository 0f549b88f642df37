/*
 * Shows a test screen whose two images each start another screen. The view is inflated through
 * data binding, and a click listener is set on each image. Each listener builds an explicit Intent
 * from the host activity and starts an article detail screen or a timeline screen.
 */
package net.renvivex.android.bo.activity.ui.landingpage.sections

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.FragmentTestBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.article.timeline.TimelineArticleActivity
import net.renvivex.android.bo.activity.utils.setOnSingleClickListener

class TestFragment : Fragment() {

    companion object {
        /**
         * Unlike the landing page fragments, this factory puts no arguments on the fragment.
         */
        fun newInstance(): TestFragment {
            return TestFragment()
        }
    }

    private lateinit var binding: FragmentTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_test, container, false)
        // The image1 listener opens the article detail screen with a bare Intent and no extras.
        binding.image1.setOnSingleClickListener {
            // The ?.let skips the start when activity is null, so a click arriving
            // without an activity does nothing instead of throwing.
            activity?.let {
                it.startActivity(Intent(it,ArticleDetailActivity::class.java))
            }
        }
        // The image2 listener follows the same null guard as image1 but opens the timeline screen
        // instead.
        binding.image2.setOnSingleClickListener {
            activity?.let {
                it.startActivity(Intent(it, TimelineArticleActivity::class.java))
           }
        }
        return binding.root
    }
}
