/*
 * Shows the episode list of one video program: the hero area features the first episode and a
 * two-column grid lists every episode loaded so far. Episodes come from ArticleViewModel's section
 * store, keyed by the "episodes_path" extra, in pages of 30. The first page is loaded whenever the
 * activity reaches STARTED, which rebuilds the hero and the grid. Drags near the end of the grid
 * append later pages. The shared page counter and the episodes list tie the two paths together, so
 * the first-page load must run before any next-page request can append.
 */
package net.renvivex.android.bo.activity.ui.program

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.ActivityProgramDetailBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModel
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModelFactory
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.getPercentageScrolled
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.setBackButton
import net.renvivex.android.bo.activity.utils.setFont

/**
 * Entered through an Intent that carries the program name, the episodes key and analytics section
 * extras, all read as strings.
 */
class ProgramDetailActivity : BaseActivity() {

    /**
     * Created in onCreate through ArticleViewModelFactory, so it is only usable after that point.
     */
    lateinit var articleViewModel: ArticleViewModel

    private lateinit var binding: ActivityProgramDetailBinding
    /**
     * Zero-based page index; each first-page load resets it to zero and each next-page request
     * increments it first.
     */
    private var page = 0
    /**
     * Assigned by each first-page load and extended by each next-page load; the hero click
     * listener reads its first element at click time.
     */
    private lateinit var episodes: MutableList<Article>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProgramDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val programName = intent.getStringExtra("program_name")

        // Key passed to fresh(); when it is null or empty, no page is ever requested.
        val id = intent.getStringExtra("episodes_path")

        val screenName = intent.getStringExtra("screen_name")

        val sectionScreenName = intent.getStringExtra("section_screen_name")
        val sectionGaSection = intent.getStringExtra("section_ga_section")
        val sectionGaSubSection = intent.getStringExtra("section_ga_subsection")

        setSupportActionBar(binding.toolbar)

        supportActionBar?.title = programName

        setBackButton(R.drawable.ic_arrow_white_24dp)
        binding.toolbar.setFont()

        // Both repositories come from the application object, so the cast holds only while the
        // manifest's application class is MainApplication.
        val repositoryArticle =
            (MainApplication.applicationContext as MainApplication).articleRepository

        val repositorySavedArticle =
            (MainApplication.applicationContext as MainApplication).savedArticleRepository

        val appCode = resources.getString(R.string.app_code)

        // The factory passes both repositories and the app code string into the ViewModel;
        // ViewModelProvider keeps the same instance across configuration changes.
        val factory = ArticleViewModelFactory(repositoryArticle, repositorySavedArticle, appCode)
        articleViewModel = ViewModelProvider(this, factory)[ArticleViewModel::class.java]


        // Checked once at creation; without a connection neither loading nor the scroll listener
        // is set up, and nothing retries later.
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {

            lifecycleScope.launch {

                // The block runs each time the activity reaches STARTED and is cancelled on
                // STOPPED, so returning to the screen reloads page 0 and replaces the list and
                // adapter.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (id == null || id.isEmpty()) {
                        return@repeatOnLifecycle
                    }

                    page = 0
                    // Any failure from the store ends this round silently and leaves the previous
                    // screen state as it was.
                    val firstItems = try {
                        articleViewModel.getArticlesBySectionStore(
                            "video",
                            page,
                            30
                        ).fresh(id).items
                    } catch (e: Exception) {
                        return@repeatOnLifecycle
                    }
                    firstItems.let {
                        episodes = it.toMutableList()
                        // An empty first page leaves the hero and grid untouched, and the later
                        // index-0 reads are never reached.
                        if (episodes.isEmpty()) {
                            return@repeatOnLifecycle
                        }
                        // Takes only the first image of the first episode; a missing image list
                        // passes null to loadImageUrl, which is given the dark 16x9 placeholder.
                        val firstEpisodeUrl = episodes[0].images?.get(0)?.url
                        binding.programHero.imageComponent?.image?.let {
                            it.loadImageUrl(
                                this@ProgramDetailActivity,
                                firstEpisodeUrl,
                                R.drawable.placeholder_16x9_dark
                            )
                        }

                        // Turns the hero into a video teaser by showing the play button and hiding
                        // the caption and divider.
                        binding.programHero.imageComponent?.playButton?.visibility = View.VISIBLE
                        binding.programHero.imageComponent?.imageCaption?.visibility = View.GONE
                        binding.programHero.imageComponent?.imageDivider?.visibility = View.GONE

                        binding.programHero.setOnClickListener {
                            val video =
                                Intent(
                                    it.context,
                                    VideoDetailActivity::class.java
                                )
                            // These extras form the set that VideoDetailActivity is handed; is_vod
                            // marks the episode as on-demand rather than live.
                            video.putExtra("video_url", episodes[0].video?.url)
                            video.putExtra("article_id", episodes[0].uuid)
                            video.putExtra("article_pub_date", episodes[0].publishedDate)
                            video.putExtra("article_url", episodes[0].canonicalUrl)
                            video.putExtra("video_title", episodes[0].title)
                            video.putExtra("screen_name", episodes[0].screenName)
                            video.putExtra("section", episodes[0].gaSection)
                            video.putExtra("sub_section", episodes[0].gaSubSection)
                            video.putExtra("content_type", episodes[0].type)
                            video.putExtra("is_vod", true)
                            it.context.startActivity(video)
                        }

                        binding.programHero.setName(programName ?: "")
                        binding.programHero.setTitle(episodes[0].title)
                        // A new adapter and GridLayoutManager are created on every first-page
                        // load, which discards any appended pages from an earlier round.
                        val adapter = VideosAdapter()
                        binding.episodesRecyclerView.layoutManager = (GridLayoutManager(
                            binding.episodesRecyclerView.context,
                            2,
                            GridLayoutManager.VERTICAL,
                            false
                        ))
                        adapter.setListItems(episodes)
                        binding.episodesRecyclerView.adapter = adapter
                    }
                }
            }
            binding.episodesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Load the next page once the list is dragged past 80%
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // toInt truncates, so 79.9 becomes 79 and does not trigger a load.
                        val percentageScrolled = recyclerView.getPercentageScrolled().toInt()
                        // Only a drag that starts between 80% and 100% requests another page; each
                        // such drag launches one request.
                        if (percentageScrolled in 80..100) {

                            // Each load runs in its own coroutine, tied to the activity's
                            // lifecycle scope rather than to the STARTED window.
                            lifecycleScope.launch {
                                // Incremented before the request: after page 0, the first
                                // qualifying drag requests page 1 with size 30.
                                page++
                                if (id == null || id.isEmpty()) {
                                    return@launch
                                }

                                val nextItems = try {
                                    articleViewModel.getArticlesBySectionStore(
                                        "video",
                                        page,
                                        30
                                    ).fresh(id).items
                                } catch (e: Exception) {
                                    // Rolls the counter back so the same page is requested on the
                                    // next drag, for example from 1 back to 0.
                                    page--
                                    return@launch
                                }
                                nextItems.let {
                                    // The old size is the first inserted position: with 30
                                    // episodes and 30 new ones, the adapter is told about
                                    // positions 30 to 59.
                                    val positionStart = episodes.size
                                    episodes.addAll(it)
                                    binding.episodesRecyclerView.adapter?.notifyItemRangeInserted(
                                        positionStart,
                                        it.size
                                    )
                                }
                            }
                        }

                    }
                }
            })
        }


        // The observer is registered against this activity's lifecycle only when the
        // google_analytics preference is on; the section extras are then required to be non-null.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("google_analytics", false)) {
            AnalyticsObserver(
                this,
                lifecycle,
                sectionScreenName!!,
                sectionGaSection!!,
                "",
                sectionGaSubSection!!,
                "",
                null,
                null,
                null,
                null,
                null,
                null,
                false
            )
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's back arrow closes the activity instead of navigating up to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
