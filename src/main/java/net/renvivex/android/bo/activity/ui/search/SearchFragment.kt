/*
 * Shows article search results, either for a search type and keyword passed as arguments or for
 * text typed into a search box. Each search asks SearchViewModel for a store, built by a factory
 * from the application's article repository, and calls fresh on it with the URL-encoded keyword.
 * The items that come back go to initAdapter, which fills the RecyclerView and adds a scroll
 * listener that loads and appends further pages. The keyword, page, searchType and screenName
 * fields are shared across these coroutines and callbacks. When the analytics preference is on,
 * screen views are pushed with paths built from the language string, the search type, the keyword
 * and the page.
 */
package net.renvivex.android.bo.activity.ui.search

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.databinding.FragmentSearchBinding
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.utils.getPercentageScrolled
import net.renvivex.android.bo.activity.utils.setFont

class SearchFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws on the !! in the getter.
     */
    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!
    private lateinit var searchViewModel: SearchViewModel
    /**
     * Set from the arguments or from the search box, and read again by the scroll listener each
     * time it loads another page.
     */
    private var keyword: String? = null
    /**
     * Zero-based page index shared by all searches: text searches reset it to 0, each load-more
     * adds one before requesting, and a failed load-more subtracts one so the next drag retries
     * the same page.
     */
    private var page = 0
    /**
     * Tracks only searches started from the box or the Enter key, so starting a new one cancels
     * the previous one before its results can replace the newer list; searchKeyword's coroutine is
     * not stored here.
     */
    private var searchJob: Job? = null
    private var googleAnalytics = false
    private val searchPostfix = "/search/"
    /**
     * Chooses the store in searchKeyword and in load-more; null or any value other than the three
     * handled strings falls through to the keyword store.
     */
    private var searchType: String? = null
    /**
     * Assigned only when googleAnalytics is true, inside searchKeyword; onResume reads it when
     * searchType is set.
     */
    private lateinit var screenName: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Both values stay null when the fragment was built without arguments or the keys are
        // absent, which leads onCreateView to show the search box.
        val bundle = arguments
        if (bundle != null) {
            searchType = bundle.getString("search_type")
            keyword = bundle.getString("search_keyword")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.toolbar.title = resources.getString(R.string.search)
        binding.toolbar.setFont()
        // Snapshot taken at view creation and used by the search methods; onResume reads the same
        // preference again for itself.
        googleAnalytics = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("google_analytics", false)
        val mContext = MainApplication.applicationContext
        // The cast requires the application context to be a MainApplication, otherwise a
        // ClassCastException is thrown here.
        val repository = (mContext as MainApplication).articleRepository
        val viewModelFactory = SearchViewModelFactory(repository)
        // Scoped to this fragment, so a recreated view gets the same view model and the factory is
        // only used the first time.
        searchViewModel =
            ViewModelProvider(this, viewModelFactory)[SearchViewModel::class.java]
        // With an argument keyword the typed search runs at once and this branch never makes the
        // search card or button visible.
        if (!keyword.isNullOrEmpty()) {
            //do search if keyword provided
            searchKeyword(keyword!!, page)
        } else {
            binding.searchCard.visibility = View.VISIBLE
            binding.searchButton.visibility = View.VISIBLE
            binding.searchButton.setOnClickListener {
                keyword = binding.searchBox.text.toString()
                // A new query always starts from the first page.
                page = 0
                searchText(keyword, page)
                hideKeyboard()
            }
            // Enter is consumed on both down and up so the box does not handle it, but the search
            // runs only on ACTION_DOWN, giving one search per press; other keys return false and
            // edit the text as usual.
            binding.searchBox.setOnKeyListener { _, keyCode, event ->
                if (event != null) {
                    if ((event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            keyword = binding.searchBox.text.toString()
                            page = 0
                            searchText(keyword, page)
                            hideKeyboard()
                        }
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun hideKeyboard() {
        val inputManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment view's window token; a null token occurs when the view is gone.
        inputManager.hideSoftInputFromWindow(this.view?.windowToken, 0)
    }

    /**
     * Runs in the fragment's lifecycleScope under repeatOnLifecycle(STARTED), so the block runs
     * again, refetches the page and rebuilds the adapter every time the fragment comes back to
     * STARTED. The screen name uses the raw keyword while the store key uses the encoded one; for
     * kicker, keyword "abc" and page 0 it becomes "/" + app_lang + "/search/kicker/abc?p=0".
     */
    private fun searchKeyword(kw: String, page: Int) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // fresh skips any cached value and fetches anew; every branch asks for page size
                // 10.
                val storeData = try {
                    when (searchType) {
                        "type_kicker" -> {
                            if (googleAnalytics) {
                                screenName =
                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "kicker/$kw?p=" + page
                            }
                            searchViewModel.getKickerArticlesStore(
                                resources.getString(R.string.app_code),
                                page,
                                10
                            ).fresh(
                                Uri.encode(kw)
                            )
                        }
                        "type_tag" -> {
                            if (googleAnalytics) {
                                screenName =
                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "tag/$kw?p=" + page
                            }
                            searchViewModel.getTagArticlesStore(
                                resources.getString(R.string.app_code),
                                page,
                                10
                            ).fresh(
                                Uri.encode(kw)
                            )
                        }
                        "type_location" -> {
                            if (googleAnalytics) {
                                screenName =
                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "location/$kw?p=" + page
                            }
                            searchViewModel.getLocationArticlesStore(
                                resources.getString(R.string.app_code),
                                page,
                                10
                            ).fresh(
                                Uri.encode(kw)
                            )
                        }
                        else -> {
                            if (googleAnalytics) {
                                screenName =
                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "text/$kw?p=" + page
                            }
                            searchViewModel.getKeywordArticlesStore(
                                resources.getString(R.string.app_code),
                                page,
                                10
                            ).fresh(
                                Uri.encode(kw)
                            )
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    return@repeatOnLifecycle
                }
                initAdapter(storeData.items.toMutableList())
            }
        }
    }

    /**
     * Ignores null or empty input, and always uses the keyword store whatever searchType holds.
     */
    private fun searchText(kw: String?, page: Int) {
        if (!kw.isNullOrEmpty()) {
            // Cancelling first stops an earlier query from delivering its results after this one.
            searchJob?.cancel()
            searchJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val storeData = try {
                        searchViewModel.getKeywordArticlesStore(
                            resources.getString(R.string.app_code),
                            page,
                            10
                        ).fresh(Uri.encode(kw))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        return@repeatOnLifecycle
                    }
                    initAdapter(storeData.items.toMutableList())
                    // The screen view is pushed only after a successful fetch, and again on each
                    // restart of the repeatOnLifecycle block.
                    if (googleAnalytics) {
                        screenName =
                            "/" + resources.getString(R.string.app_lang) + searchPostfix + "text/$kw?p=" + page
                        AnalyticsUtils.pushScreenViewEvent(
                            requireContext(),
                            requireContext().resources.getString(R.string.app_lang),
                            "/" + resources.getString(R.string.app_lang) + searchPostfix + "text/$kw?p=" + page,
                            "", "", "", "", null, null, null, null, null, null, false
                        )
                    }
                }
            }
        }

    }

    /**
     * Shows the empty icon and text when the list is empty. A new adapter and layout manager are
     * set on every call, so the list returns to the top, and articleList becomes the backing list
     * that load-more appends to.
     */
    private fun initAdapter(articleList: MutableList<Article>) {
        if (articleList.isNotEmpty()) {
            binding.searchEmptyIcon.visibility = View.GONE
            binding.searchEmptyText.visibility = View.GONE
        } else {
            binding.searchEmptyIcon.visibility = View.VISIBLE
            binding.searchEmptyText.visibility = View.VISIBLE
            binding.searchEmptyText.text = resources.getString(R.string.search_empty)
        }
        val articlesAdapter = ArticlesAdapter(articleList)
        binding.searchRecyclerview.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = articlesAdapter
        }
        // Removes the listener from the previous call so listeners do not build up, each appending
        // pages into a list that is no longer shown.
        binding.searchRecyclerview.clearOnScrollListeners()
        binding.searchRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only when a drag starts, so a fling that reaches the end does not load
                // more until the user drags again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //get the scrolled value
                    val rate = recyclerView.getPercentageScrolled().toInt()
                    //if the scrolled percentage is between 80 and 100
                    if (rate in 80..100) {
                        // A load-more needs the stored keyword; search-box searches set it, and an
                        // empty one blocks paging.
                        if (!keyword.isNullOrEmpty()) {
                            // This launch is not wrapped in repeatOnLifecycle, so it runs once per
                            // qualifying drag and is cancelled only when the view's lifecycle
                            // ends.
                            viewLifecycleOwner.lifecycleScope.launch {
                                val moreArticles = try {
                                    when (searchType) {
                                        "type_kicker" -> {
                                            // The page is raised before the request, so two
                                            // qualifying drags in quick succession start two
                                            // coroutines that request consecutive pages at the
                                            // same time.
                                            page++
                                            if (googleAnalytics) {
                                                // The analytics event is pushed before the fetch and
                                                // uses the page just incremented, so it is sent even
                                                // if the fetch then fails.
                                                AnalyticsUtils.pushScreenViewEvent(
                                                    requireContext(),
                                                    requireContext().resources.getString(R.string.app_lang),
                                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "kicker/$keyword?p=" + page,
                                                    "", "", "", "", null, null, null, null, null, null, false
                                                )
                                            }
                                            // Same mapping from searchType to store as in
                                            // searchKeyword, with the stored keyword encoded as
                                            // the store key.
                                            searchViewModel.getKickerArticlesStore(
                                                resources.getString(R.string.app_code),
                                                page,
                                                10
                                            ).fresh(
                                                Uri.encode(keyword)
                                            )
                                        }
                                        "type_tag" -> {
                                            page++
                                            if (googleAnalytics) {
                                                AnalyticsUtils.pushScreenViewEvent(
                                                    requireContext(),
                                                    requireContext().resources.getString(R.string.app_lang),
                                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "tag/$keyword?p=" + page,
                                                    "", "", "", "", null, null, null, null, null, null, false
                                                )
                                            }
                                            searchViewModel.getTagArticlesStore(
                                                resources.getString(R.string.app_code),
                                                page,
                                                10
                                            ).fresh(
                                                Uri.encode(keyword)
                                            )
                                        }
                                        "type_location" -> {
                                            page++
                                            if (googleAnalytics) {
                                                AnalyticsUtils.pushScreenViewEvent(
                                                    requireContext(),
                                                    requireContext().resources.getString(R.string.app_lang),
                                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "location/$keyword?p=" + page,
                                                    "", "", "", "", null, null, null, null, null, null, false
                                                )
                                            }
                                            searchViewModel.getLocationArticlesStore(
                                                resources.getString(R.string.app_code),
                                                page,
                                                10
                                            ).fresh(
                                                Uri.encode(keyword)
                                            )
                                        }
                                        else -> {
                                            page++
                                            if (googleAnalytics) {
                                                AnalyticsUtils.pushScreenViewEvent(
                                                    requireContext(),
                                                    requireContext().resources.getString(R.string.app_lang),
                                                    "/" + resources.getString(R.string.app_lang) + searchPostfix + "text/$keyword?p=" + page,
                                                    "", "", "", "", null, null, null, null, null, null, false
                                                )
                                            }
                                            searchViewModel.getKeywordArticlesStore(
                                                resources.getString(R.string.app_code),
                                                page,
                                                10
                                            ).fresh(
                                                Uri.encode(keyword)
                                            )
                                        }
                                    }.items
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    // Undoes the increment so the failed page number is requested
                                    // again on the next qualifying drag.
                                    page--
                                    return@launch
                                }
                                // Appends to the adapter's backing list and reports only the new
                                // range; with 10 items shown and 10 more loaded, the size becomes
                                // 20 and the range starts at 20 - 10 = 10 with count 10.
                                articleList.addAll(moreArticles)
                                articlesAdapter.notifyItemRangeInserted(
                                    articleList.size - moreArticles.size,
                                    moreArticles.size
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Reads the analytics preference again instead of using googleAnalytics and pushes at most one
     * screen view, only while the fragment is visible.
     */
    override fun onResume() {
        super.onResume()
        val sp = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val gaEnabled = sp.getBoolean("google_analytics", false)
        if (gaEnabled && isVisible) {
            // With no search type the generic search path "/" + app_lang + "/search" is sent.
            if (searchType.isNullOrEmpty()) {
                AnalyticsUtils.pushScreenViewEvent(
                    requireContext(),
                    requireContext().resources.getString(R.string.app_lang),
                    "/" + resources.getString(R.string.app_lang) + "/search",
                    "", "", "", "", null, null, null, null, null, null, false
                )
            }
        }
        if (gaEnabled && isVisible) {
            // With a search type the path built in searchKeyword is sent, including the keyword
            // and page that were current when it was built.
            if (!searchType.isNullOrEmpty()) {
                AnalyticsUtils.pushScreenViewEvent(
                    requireContext(),
                    requireContext().resources.getString(R.string.app_lang),
                    screenName,
                    "", "", "", "", null, null, null, null, null, null, false
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            searchType: String,
            keyword: String
        ) =
            SearchFragment().apply {
                // These keys are the ones onCreate reads back into searchType and keyword.
                arguments = Bundle().apply {
                    putString("search_type", searchType)
                    putString("search_keyword", keyword)
                }
            }
    }
}
