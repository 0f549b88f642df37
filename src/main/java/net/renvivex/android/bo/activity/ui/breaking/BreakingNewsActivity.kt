/*
 * Shows a scrolling list of breaking news items that a view model supplies as a stream of Store
 * responses, with pull-to-refresh to request fresh data. onCreate inflates the layout, sets up the
 * toolbar and collects the stream while the activity is at least STARTED. The first data response
 * builds the adapter through initAdapter, and later responses push their list into that same
 * adapter. A swipe runs updateData, which asks the Store for fresh data. An analytics observer is
 * attached only when a preference allows it and a screen name extra is present.
 */
package net.renvivex.android.bo.activity.ui.breaking

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.ActivityBreakingNewsBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.utils.hideLoadingSpinner
import net.renvivex.android.bo.activity.utils.setBackButton
import net.renvivex.android.bo.activity.utils.setFont
import net.renvivex.android.bo.activity.utils.showError
import net.renvivex.android.bo.activity.utils.showLoadingSpinner

@Suppress("DEPRECATION")
class BreakingNewsActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var binding : ActivityBreakingNewsBinding
    /**
     * Assigned only inside initAdapter. The update branch in the collector is reached only once
     * the recycler has an adapter, which initAdapter sets together with this field.
     */
    lateinit var breakingsAdapter: GenericAdapter<Any>
    /**
     * Built lazily on first access, using the application's repository and the language string
     * from resources, so it must not be touched before the activity has resources.
     */
    private val breakingViewModel: BreakingViewModel by viewModels {
        var breakingRepository = (MainApplication.applicationContext as MainApplication).breakingRepository
        var lang = resources.getString(R.string.app_lang)
        BreakingViewModelFactory(breakingRepository,lang)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityBreakingNewsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val screenName = intent.getStringExtra("section_name");
        val layoutPath = intent.getStringExtra("layout_path");
        val sectionScreenName = intent.getStringExtra("section_screen_name");
        val gaSection = intent.getStringExtra("section_ga_section");
        val gaSubsection = intent.getStringExtra("section_ga_subsection");
        setSupportActionBar(binding.toolbar)
        setBackButton(R.drawable.ic_arrow_white_24dp)
        supportActionBar?.title = resources.getString(R.string.renvivex_breaking)
        binding.toolbar.setFont()

        // Shows the spinner before the first emission arrives.
        binding.progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {

            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return, so getBreakings() is called again each time.
            repeatOnLifecycle(Lifecycle.State.STARTED){

                breakingViewModel.getBreakings().collect{response ->

                    when (response) {

                        is StoreResponse.Loading -> showLoadingSpinner(binding.progressBar)

                        is StoreResponse.Data -> {

                            // Only network-fetched responses hide the spinner. Cached data fills
                            // the list while the spinner stays until the fetcher answers.
                            if (response.origin == ResponseOrigin.Fetcher) {

                                hideLoadingSpinner(binding.progressBar)
                            }

                            // The first Data response builds the adapter. Later responses reuse
                            // it, swapping in the new list and re-binding all rows.
                            if (binding.breakingRecyclerview.adapter == null) {

                                initAdapter(response.value)
                            } else {

                                breakingsAdapter.updateItems(response.value)
                                binding.breakingRecyclerview.adapter?.notifyDataSetChanged()
                            }
                        }

                        is StoreResponse.Error -> {

                            if (response.origin == ResponseOrigin.Fetcher) {

                                hideLoadingSpinner(binding.progressBar)
                            }

                            // A null message becomes an empty string.
                            showError(response.errorMessageOrNull() ?: "")
                        }

                        else -> showLoadingSpinner(binding.progressBar)
                    }

                }

            }

        }

        // Each pull-to-refresh gesture runs updateData once.
        binding.swiperefresh.setOnRefreshListener {

            updateData()
        }

        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        // Analytics stays off unless this preference has been set to true.
        if (settings.getBoolean("google_analytics", false)) {

            // When a non-empty screen name is passed, the section and subsection extras are
            // force-unwrapped, so both must also be present or onCreate throws.
            if (sectionScreenName != null && sectionScreenName.isNotEmpty()) {

                // The observer is not kept in a field; it is tied to this activity's lifecycle.
                AnalyticsObserver(
                    this,
                    lifecycle,
                    sectionScreenName,
                    gaSection!!,
                    "",
                    gaSubsection!!,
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
    }

    fun initAdapter(breakings: List<Breaking>) {

        // Every row uses the same item layout, whatever its position or contents.
        breakingsAdapter = object : GenericAdapter<Any>(breakings) {

            override fun getLayoutId(position: Int, obj: Any): Int {

                return R.layout.item_breaking
            }

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {

                return BreakingViewHolderFactory.create(view, viewType)
            }
        }
        binding.breakingRecyclerview.apply {

            layoutManager = LinearLayoutManager(context)
            adapter = breakingsAdapter
        }
    }

    private fun updateData() {

        // Runs in the activity's scope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {

            // Without a connection, no fetch is made and only the refresh indicator is stopped.
            if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {

                try {
                    // Suspends until the fetch finishes, keyed by the app code string, and throws
                    // if it fails.
                    val freshBreakings = breakingViewModel.breakingsStore.fresh(resources.getString(R.string.app_code))
                    binding.progressBar.visibility = View.GONE
                    // Re-binds positions 0 to size minus one; for example, 12 fetched items
                    // re-bind rows 0 to 11. The adapter's list itself is not replaced here.
                    binding.breakingRecyclerview.adapter?.notifyItemRangeChanged(0,freshBreakings.size)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that a cancelled refresh is not shown as an
                    // error.
                    if (e is CancellationException) throw e
                    showError(e.message ?: "")
                }
                // Reached after both success and a reported error, so the indicator always stops.
                binding.swiperefresh.isRefreshing = false
            } else {

                binding.swiperefresh.isRefreshing = false
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_breaking_news, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            // The toolbar back arrow arrives as the home item and closes the activity.
            android.R.id.home -> {

                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
