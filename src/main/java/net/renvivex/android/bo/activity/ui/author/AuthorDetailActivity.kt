/*
 * Shows one author's header (photo, name, bio) from intent extras inside a collapsing app bar, and
 * lists that author's articles, fetched in pages of ten through AuthorViewModel's Store. onCreate
 * binds the header and, once the activity is started and online, fetches page 0 and hands it to
 * initAdapter. initAdapter then sets up the RecyclerView and fetches further pages when the user
 * drags. The page and loadingPage fields are shared by these coroutines, so a failed fetch rolls
 * back its page number and only one drag-triggered fetch runs at a time.
 */
package net.renvivex.android.bo.activity.ui.author

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.ActivityAuthorDetailBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.setBackButton
import net.renvivex.android.bo.activity.utils.setFont
import kotlin.math.abs

class AuthorDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthorDetailBinding
    private lateinit var authorViewModel: AuthorViewModel
    /**
     * Author key for every Store fetch; it stays empty when the intent lacks "author_uuid", and
     * then no page is ever requested.
     */
    private var uuid = ""
    /**
     * Zero-based index of the last page requested; the first fetch uses 0 and each extra page
     * raises it by one.
     */
    private var page = 0
    /**
     * Guards the scroll listener, so a drag that starts while a page is still loading starts no
     * second fetch.
     */
    private var loadingPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAuthorDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setFont()

        // The back arrow's colour follows night mode; an undefined night mode matches neither
        // branch and sets no icon here.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> setBackButton(R.drawable.ic_arrow_black_24dp)
            Configuration.UI_MODE_NIGHT_YES -> setBackButton(R.drawable.ic_arrow_white_24dp)
        }

        val authorUuid = intent.getStringExtra("author_uuid")
        authorUuid?.let {
            uuid = it
        }
        val authorImage = intent.getStringExtra("author_image")
        val authorName = intent.getStringExtra("author_name")
        val authorBio = intent.getStringExtra("author_bio")
        val sectionScreenName = intent.getStringExtra("section_screen_name")
        val sectionGaSection = intent.getStringExtra("section_ga_section")
        val sectionGaSubSection = intent.getStringExtra("section_ga_subsection")

        // The action bar title is blanked so the name appears only through the collapsing toolbar.
        supportActionBar?.title = ""
        binding.collapsingToolbar.title = authorName
        if (!authorImage.isNullOrEmpty()) {
            binding.authorImage.loadImageUrl(
                this,
                authorImage,
                resources.getDimensionPixelSize(R.dimen.source_image_width),
                resources.getDimensionPixelSize(R.dimen.source_image_height),
                R.drawable.placeholder_1x1_dark
            )
        }

        binding.authorName.text = authorName
        binding.authorBio.text = authorBio

        // The bio is only shown while the app bar is fully expanded
        binding.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = abs(verticalOffset) - appBarLayout.totalScrollRange
            // verticalOffset runs from 0 (fully expanded) down to -totalScrollRange (fully
            // collapsed), so offset is 0 only when collapsed; e.g. a range of 300 and an offset of
            // -300 give 0.
            if (offset == 0) {
                binding.authorBio.visibility = View.INVISIBLE
            } else if (verticalOffset == 0) {
                binding.authorBio.visibility = View.VISIBLE
            } else {
                binding.authorBio.visibility = View.INVISIBLE
            }
        }

        // The repository comes from the application object; the factory passes it to the
        // ViewModel, which ViewModelProvider keeps across configuration changes.
        val repo =
            (MainApplication.applicationContext as MainApplication).articleRepository

        authorViewModel =
            ViewModelProvider(this, AuthorViewModelFactory(repo)).get(AuthorViewModel::class.java)

        // Connectivity is checked once here; when offline, no adapter or scroll listener is set
        // and the list stays empty for this activity instance.
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
            lifecycleScope.launch {
                // The block runs again each time the activity returns to STARTED, but the first
                // page is fetched and initAdapter called only while no adapter is set.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (uuid.isNotEmpty() && binding.authorArticles.adapter == null) {
                        val store = authorViewModel.getAuthorArticlesStore(
                            getString(R.string.app_code),
                            page,
                            10
                        )
                        // fresh asks the Store for new data rather than a cached value and throws
                        // when the fetch fails; such failures become null, so the list is left
                        // unset.
                        val firstPage = try {
                            store.fresh(uuid)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that leaving STARTED stops the coroutine
                            // instead of being treated as a failed fetch.
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                        firstPage?.let {
                            initAdapter(it.items.toMutableList())
                        }
                    }
                }
            }
        }

        // When the "google_analytics" preference is on, the intent must carry the three section
        // extras; a missing one throws NullPointerException at the !! below.
        if (PreferenceManager.getDefaultSharedPreferences(
                this
            ).getBoolean(
                "google_analytics", false
            )
        ) {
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

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_author, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the activity; other items go to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called with the first page's articles; the same list is later extended with each further
     * page.
     */
    private fun initAdapter(source: MutableList<Article>) {
        val adapter = ArticlesAdapter(source)
        binding.authorArticles.run {
            layoutManager =
                LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        binding.authorArticles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every drag start while no page is loading loads one more page of 10, whatever
                // the scroll position.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !loadingPage) {
                    // Set before launching, so drags during the fetch are ignored; it is reset at
                    // the end of the coroutine whether the fetch succeeded or failed.
                    loadingPage = true
                    lifecycleScope.launch {
                        if (uuid.isNotEmpty()) {
                            // The page is raised before fetching; on failure it is lowered again,
                            // so the next drag retries the same page.
                            page += 1
                            val store = authorViewModel.getAuthorArticlesStore(
                                getString(R.string.app_code),
                                page,
                                10
                            )
                            val nextPage = try {
                                store.fresh(uuid)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                page -= 1
                                null
                            }
                            nextPage?.let {
                                // New items go after the current end: with 10 shown and 10
                                // fetched, positions 10 to 19 are reported as inserted, so only
                                // those rows are bound.
                                val insertStart = source.size
                                source.addAll(it.items)
                                binding.authorArticles.adapter?.notifyItemRangeInserted(
                                    insertStart,
                                    it.items.size
                                )
                            }
                        }
                        loadingPage = false
                    }
                }
            }
        })
    }
}
