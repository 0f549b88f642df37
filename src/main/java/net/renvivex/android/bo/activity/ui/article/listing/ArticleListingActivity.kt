/*
 * Shows a paged list of articles for one section, reading the section path, title and analytics
 * labels from the launching intent. An ArticleViewModel is built from the application's two
 * repositories and, while online and started, page 0 of ten items is fetched with fresh(path) and
 * shown through a new ArticlesAdapter. A scroll listener appends later pages to the same articles
 * list, and swipe-to-refresh empties and refills it with page 0. When the analytics preference is
 * on, onResume and each page load push a screen-view event whose path carries the shared page
 * counter.
 */
package net.renvivex.android.bo.activity.ui.article.listing

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.ActivityArticleListingBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModel
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModelFactory
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.utils.getPercentageScrolled
import net.renvivex.android.bo.activity.utils.setBackButton
import net.renvivex.android.bo.activity.utils.setFont

class ArticleListingActivity : BaseActivity() {

    /**
     * Set by the first fetch, grown by paging and cleared and refilled by refresh, with the
     * adapter notified after each change. It stays uninitialized when offline, when path is empty
     * or when the first fetch fails, which updateData checks with isInitialized.
     */
    private lateinit var articles: MutableList<Article>
    private lateinit var articleViewModel: ArticleViewModel
    private lateinit var binding: ActivityArticleListingBinding
    /**
     * Taken from the intent, with an empty string when the extra is absent; an empty path skips
     * the initial fetch.
     */
    private lateinit var path: String
    /**
     * Zero-based index of the last page requested; after two successful scroll loads it is 2, and
     * the screen-view path ends in ?p=2.
     */
    private var page: Int = 0
    private var sectionTitle: String? = null
    private var gaSection: String? = null
    private var gaSubSection: String? = null
    /**
     * Read once in onCreate from the default shared preferences, defaulting to false, and gates
     * every screen-view push.
     */
    private var googleAnalytics: Boolean = false
    private var screenName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArticleListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        setBackButton(R.drawable.ic_arrow_white_24dp)

        binding.progressBar.visibility = View.VISIBLE
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        googleAnalytics = sharedPreferences.getBoolean("google_analytics", false)

        intent?.let {
            path = it.getStringExtra("articles_path") ?: ""
            screenName = it.getStringExtra("section_screen_name")
            gaSection = it.getStringExtra("section_ga_section")
            gaSubSection = it.getStringExtra("section_ga_subsection")
            sectionTitle = it.getStringExtra("section_name")
        }
        supportActionBar?.title = sectionTitle
        binding.toolbar.setFont()

        // Both repositories and the app code string go to the factory; ViewModelProvider keeps one
        // ArticleViewModel per activity owner across configuration changes.
        val repository = (MainApplication.applicationContext as MainApplication).articleRepository
        val savedarticleRepository =
            (MainApplication.applicationContext as MainApplication).savedArticleRepository
        val viewModelFactory =
            ArticleViewModelFactory(
                repository,
                savedarticleRepository,
                resources.getString(R.string.app_code)
            )
        articleViewModel =
            ViewModelProvider(this, viewModelFactory).get(ArticleViewModel::class.java)

        // Connectivity is checked only here: when offline, neither the first fetch nor the scroll
        // listener is set up, and only swipe-to-refresh is wired.
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
            lifecycleScope.launch {
                // The block runs again each time the activity returns to STARTED, so it fetches
                // page 0 again and attaches a new adapter. `page` is reset to 0 as well.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if(path.isNotEmpty()){
                        // fresh(path) makes the store fetch new data instead of returning cached
                        // data, and the items are copied into a mutable list so later pages can be
                        // appended.
                        articles = try {
                            articleViewModel.getArticlesBySectionStore("news", 0, 10)
                                .fresh(path).items.toMutableList()
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that leaving STARTED or destroying the
                            // activity stops the coroutine rather than being handled as a failed
                            // fetch.
                            throw e
                        } catch (e: Exception) {
                            // On any other failure the spinner is hidden and this run ends,
                            // leaving articles as it was.
                            binding.progressBar.visibility = View.GONE
                            return@repeatOnLifecycle
                        }
                        // Reset along with the new adapter so the next scroll load asks for page
                        // 1.
                        page = 0
                        binding.progressBar.visibility = View.GONE
                        binding.articlesRecyclerview.apply {
                            layoutManager = LinearLayoutManager(context)
                            adapter = ArticlesAdapter().apply {
                                this.setListItems(articles)
                            }
                        }
                    }
                }
            }

            binding.articlesRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load the next page once the list has been dragged past half way
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // If the value is fractional, toInt truncates it, so 49.9 becomes 49 and
                        // does not start a load.
                        val scrolledPercentage = recyclerView.getPercentageScrolled().toInt()
                        // Paging starts only when a drag begins with the list at least half
                        // scrolled.
                        if (scrolledPercentage in 50..100) {
                            lifecycleScope.launch {
                                // page is advanced before the request so the analytics path and
                                // the fetch use the same number; from page 0 both use 1.
                                page++
                                if (googleAnalytics) {
                                    // With a section label present, the section title and
                                    // subsection are sent too; otherwise all three labels go as
                                    // empty strings.
                                    if (gaSection != null) {
                                        AnalyticsUtils.pushScreenViewEvent(this@ArticleListingActivity,
                                            resources.getString(R.string.app_lang),
                                            "$path/full-list-of-articles?p=$page",
                                            gaSection!!,
                                            sectionTitle!!,
                                            gaSubSection!!,
                                            "",
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            false)
                                    }
                                    else {
                                        AnalyticsUtils.pushScreenViewEvent(this@ArticleListingActivity,
                                            resources.getString(R.string.app_lang),
                                            "$path/full-list-of-articles?p=$page",
                                            "",
                                            "",
                                            "",
                                            "",
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            false)
                                    }
                                }
                                val items = try {
                                    articleViewModel.getArticlesBySectionStore("news", page, 10)
                                        .fresh(path).items
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    // A failed load rolls the counter back so the next qualifying
                                    // drag requests the same page again.
                                    page--
                                    return@launch
                                }
                                // Relies on articles having been set by the first fetch.
                                articles.addAll(items)
                                // The inserted range starts at the old size: with 10 items shown
                                // and 10 appended, size is 20 and positions 10 to 19 are reported.
                                binding.articlesRecyclerview.adapter?.notifyItemRangeInserted(
                                    articles.size - items.size, items.size
                                )

                            }
                        }
                    }
                }

                // Only forwards to the base class; paging is driven by scroll state changes.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }


        // Wired whether or not the device is online; updateData decides whether anything is
        // fetched.
        binding.swiperefresh.setOnRefreshListener {
            updateData(path)
        }
    }

    /**
     * Fetches page 0 for the given path and swaps it into the articles list. It runs only after
     * the first load has set articles and while online; otherwise the refresh spinner is cleared
     * at once.
     */
    private fun updateData(path: String) {
        if (::articles.isInitialized && DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
            lifecycleScope.launch {
                val items = try {
                    articleViewModel.getArticlesBySectionStore("news", 0, 10)
                        .fresh(path).items
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation of lifecycleScope ends the refresh instead of
                    // being treated as a failed fetch.
                    throw e
                } catch (e: Exception) {
                    // On failure the spinner stops and the current list is kept.
                    binding.swiperefresh.isRefreshing = false
                    return@launch
                }
                articles.clear()
                // The list is emptied and refilled in place rather than reassigned.
                articles.addAll(items.toMutableList())
                // Paging starts over, so the next scroll load asks for page 1.
                page = 0
                binding.progressBar.visibility = View.GONE
                // The whole list is reported as changed, since its size may differ from before.
                binding.articlesRecyclerview.adapter?.notifyDataSetChanged()
                // When online, the refresh spinner is cleared after the fetch returns.
                binding.swiperefresh.isRefreshing = false
            }
        } else {
            binding.swiperefresh.isRefreshing = false
        }
    }

    /**
     * Returning true makes the inflated listing menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_article_listing, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button, shown with the arrow set in onCreate, closes the activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On each resume with analytics enabled, a screen view is pushed with the path and current
     * page; on the first resume page is 0, so the path ends in ?p=0.
     */
    override fun onResume() {
        super.onResume()
        if (googleAnalytics) {
            // Same two forms as in the scroll handler: full section labels when gaSection is set,
            // empty strings otherwise.
            if (gaSection != null) {
                AnalyticsUtils.pushScreenViewEvent(this,
                    resources.getString(R.string.app_lang),
                    "$path/full-list-of-articles?p=$page",
                    gaSection!!,
                    sectionTitle!!,
                    gaSubSection!!,
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false)
            }
            else {
                AnalyticsUtils.pushScreenViewEvent(this,
                    resources.getString(R.string.app_lang),
                    "$path/full-list-of-articles?p=$page",
                    "",
                    "",
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false)
            }
        }
    }
}
