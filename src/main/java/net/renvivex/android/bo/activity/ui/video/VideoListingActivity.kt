/*
 * Shows a two-column grid of video items for a path passed in the launching intent. onCreate
 * inflates the layout, sets up the toolbar with a back icon and builds an ArticleViewModel from
 * the application's repositories. Each time the screen starts, it fetches fresh data for that path
 * and hands the items to a new VideosAdapter. The options menu comes from a menu resource, and the
 * home button closes the screen.
 */
package net.renvivex.android.bo.activity.ui.video

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.databinding.ActivityVideoListingBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModel
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModelFactory
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.utils.setBackButton

class VideoListingActivity : BaseActivity() {

    lateinit var binding: ActivityVideoListingBinding
    lateinit var articleViewModel: ArticleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        setBackButton(R.drawable.ic_arrow_white_24dp)
        // The path comes from the "videos_path" extra; when it is null or empty, the loading block
        // returns at once and the grid stays empty.
        val path = intent.getStringExtra("videos_path")

        val articleRepository =
            (MainApplication.applicationContext as MainApplication).articleRepository
        val savedArticleRepository =
            (MainApplication.applicationContext as MainApplication).savedArticleRepository
        val appCode = resources.getString(R.string.app_code)

        val factory = ArticleViewModelFactory(
            articleRepository,
            savedArticleRepository,
            appCode,
        )
        articleViewModel = ViewModelProvider(
            this,
            factory,
        ).get(ArticleViewModel::class.java)

        lifecycleScope.launch {
            // repeatOnLifecycle reruns this block each time the activity reaches STARTED and
            // cancels it on stop, so the fetch and adapter setup happen again on every return to
            // the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (path.isNullOrEmpty()) return@repeatOnLifecycle

                val videos = try {
                    // fresh bypasses any cached value and loads through the store's fetcher for
                    // this path; any failure other than cancellation ends this run without showing
                    // anything.
                    articleViewModel.getArticlesBySectionStore("video", 0, 10)
                        .fresh(path)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that stopping the lifecycle can end the
                    // coroutine; the generic catch below would otherwise swallow it.
                    throw e
                } catch (e: Exception) {
                    return@repeatOnLifecycle
                }

                // A new adapter is built on every run and replaces whatever the grid held before.
                val videosAdapter = VideosAdapter()
                binding.videosRecyclerview.apply {
                    layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
                    videosAdapter.setListItems(videos.items)
                    adapter = videosAdapter
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_video_listing, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }
}
