/*
 * Shows one landing-page section as a vertical list of components, loaded from a store keyed by
 * the layout path in the fragment arguments. onCreateView reads the arguments, styles the toolbar,
 * builds this fragment's SectionComponentViewModel, wires swipe-to-refresh and starts loadData.
 * loadData collects the view model's StoreResponse flow while the view is resumed. The first Data
 * response builds the adapter through loadView, and later responses update that adapter in place.
 * A pull-to-refresh forces a network fetch in updateData, and its result comes back through the
 * same collected flow.
 */
package net.renvivex.android.bo.activity.ui.landingpage.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.FragmentSectionBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.ui.landingpage.SharedViewModel
import net.renvivex.android.bo.activity.ui.landingpage.adapters.SectionPageComponentsAdapter
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModel
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModelFactory
import net.renvivex.android.bo.activity.utils.forceRTL
import net.renvivex.android.bo.activity.utils.hideLoadingSpinner
import net.renvivex.android.bo.activity.utils.showError
import net.renvivex.android.bo.activity.utils.showLoadingSpinner

class SectionFragment : Fragment() {

    lateinit var layoutPath: String

    private var _binding: FragmentSectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment rather than the activity, so each section keeps its own component
     * flow. It must be assigned before loadData starts collecting.
     */
    lateinit var sectionComponentViewModel: SectionComponentViewModel

    /**
     * Activity-scoped, so all section fragments share one section list. The factory receives the
     * section repository and the app language.
     */
    private val sectionViewModel: SectionViewModel by activityViewModels {
        SectionViewModelFactory(
            (MainApplication.applicationContext as MainApplication).sectionRepository,
            resources.getString(R.string.app_lang)
        )
    }

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Stays null until the first Data response. Refreshed data is pushed through this reference
     * rather than by rebuilding the list.
     */
    var sectionPageComponentsAdapter: SectionPageComponentsAdapter? = null
    private lateinit var screenName: String
    private lateinit var gaSection: String
    private lateinit var gaSubSection: String
    private lateinit var sectionTitle: String
    private lateinit var sectionPath: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSectionBinding.inflate(inflater, container, false)
        binding.sectionFragmentLayout.forceRTL()
        // A missing argument becomes the text "null" rather than a null value, because toString is
        // called on a nullable String. The same holds for the other arguments read below.
        layoutPath = arguments?.getString("layoutPath").toString()
        // Video sections show the toolbar with the logo on a dark background
        if (layoutPath.contains("video") || layoutPath.contains("webtv")) {
            (activity as BaseActivity).setSupportActionBar(binding.toolbar)
            // Clearing the title leaves the tinted logo as the only content of the toolbar.
            binding.toolbar.title = ""
            binding.toolbar.setLogo(R.drawable.ic_aa_logo_tinted)
            binding.sectionFragmentLayout.setBackgroundColor(resources.getColor(R.color.carbon_black))
        } else {
            binding.toolbar.visibility = View.GONE
        }
        screenName = arguments?.getString("screenName").toString()
        gaSection = arguments?.getString("gaSection").toString()
        gaSubSection = arguments?.getString("gaSubSection").toString()
        sectionTitle = arguments?.getString("sectionTitle").toString()
        val repository =
            (MainApplication.applicationContext as MainApplication).sectionComponentRepository
        // The view model is built with layoutPath, so the store it exposes loads components for
        // this section only.
        val viewModelFactory = SectionComponentViewModelFactory(repository, layoutPath)
        sectionComponentViewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(SectionComponentViewModel::class.java)
        binding.swiperefresh.setOnRefreshListener {
            // Launched in the view lifecycle scope, so an in-flight refresh is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { updateData(layoutPath) }
        }

        // Keeps everything from the first "/" onward; for example "home/video" gives "/video".
        // layoutPath must contain a "/", because indexOf returns -1 otherwise and substring
        // throws.
        sectionPath = layoutPath.substring(layoutPath.indexOf("/"))

        // Must run after the view model is assigned, since loadData collects from it.
        loadData()

        return binding.root
    }

    private fun loadData() {
        showLoadingSpinner(binding.progressBar)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it leaves
            // that state. Returning to the screen therefore re-collects the flow from the start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels the block still running for an older response when a new
                // one arrives. This includes the one-second delay below.
                sectionComponentViewModel.sectionComponents.collectLatest {

                    when (it) {
                        is StoreResponse.Loading -> {
                            showLoadingSpinner(binding.progressBar)
                        }
                        is StoreResponse.Data -> {

                            val sectionComponents = it.value

                            // Only data from the network hides the spinner. Cached data is shown
                            // while the spinner keeps running until the fetcher answers, reports
                            // no new data, or fails.
                            if (it.origin == ResponseOrigin.Fetcher) {
                                hideLoadingSpinner(binding.progressBar)
                            }

                            // A null adapter means this is the first data since the view was
                            // created, so the list is built rather than updated.
                            if (binding.componentsRecyclerview.adapter == null) {
                                // If the shared view model holds no sections, the store's get is
                                // used instead. That call suspends and may load the sections
                                // before the view is built.
                                val sectionAndSubs = sectionViewModel.getSectionsAndSubs() ?: mutableListOf()
                                if (sectionAndSubs.isNotEmpty()) {
                                    loadView(sectionComponents, sectionAndSubs, )
                                } else {
                                    loadView(sectionComponents, sectionViewModel.sectionsStore.get(resources.getString(R.string.app_lang)))
                                }
                            } else {
                                // Any newer response that arrives during this wait replaces this
                                // one before the adapter is touched.
                                delay(1000)
                                // Data has been refreshed
                                if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
                                    val sectionAndSubs = sectionViewModel.getSectionsAndSubs() ?: mutableListOf()
                                    if (sectionAndSubs.isNotEmpty()) {
                                        sectionPageComponentsAdapter?.updateItems(
                                            sectionComponents,
                                            sectionAndSubs
                                            )
                                    } else {
                                        sectionPageComponentsAdapter?.updateItems(
                                            sectionComponents,
                                            sectionViewModel.sectionsStore.get(resources.getString(R.string.app_lang))
                                        )
                                    }
                                    // Rebinds positions from zero to the new size minus one; for
                                    // example, 12 components rebind positions 0–11.
                                    binding.componentsRecyclerview.adapter?.notifyItemRangeChanged(0, sectionComponents.size)
                                }
                            }
                        }
                        is StoreResponse.NoNewData -> {
                            hideLoadingSpinner(binding.progressBar)
                        }
                        is StoreResponse.Error -> {
                            // The message may be null, in which case the text "null" is shown.
                            val errorMessage: String? = it.errorMessageOrNull()
                            if (it.origin == ResponseOrigin.Fetcher) {
                                hideLoadingSpinner(binding.progressBar)
                            }
                            showError(errorMessage.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * fresh bypasses the store's caches and fetches from the network. The new value also reaches
     * the flow collected in loadData, which then updates the adapter.
     */
    private suspend fun updateData(layoutPath: String) {
        // Checks whether the network is available
        if (DeviceUtils.hasNetworkConnection(MainApplication.applicationContext)) {
            val sectionComponentStore =
                sectionComponentViewModel.sectionComponentsStore
            try {
                sectionComponentStore.fresh(layoutPath)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showError(e.message.toString())
            }
        }

        // Stop the refresh animation
        binding.swiperefresh.isRefreshing = false
    }

    /**
     * Builds a new adapter on each call and attaches it with a vertical layout. The anonymous
     * subclass forwards load-more clicks to the activity-scoped SharedViewModel, so other screens
     * can react to the chosen path.
     */
    fun loadView(
        sectionComponents: List<SectionComponentAndRelations>,
        sectionsAndSubSections: List<SectionAndSubSections>,
    ) {
        sectionPageComponentsAdapter = object : SectionPageComponentsAdapter(
            requireContext(),
            sectionPath,
            sectionComponents

            ,                                sectionsAndSubSections

        ) {
            override fun onLoadMoreBtnClicked(path: String) {
                sharedViewModel.setLoadMoreTabPosition(path)
            }
        }

        with(binding.componentsRecyclerview) {
            layoutManager = LinearLayoutManager(
                this.context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = sectionPageComponentsAdapter
        }
    }

    companion object {
        /**
         * Every value is stored as a String argument. A null passed here is read back in
         * onCreateView as the text "null".
         */
        fun newInstance(
            layoutPath: String?,
            screenName: String?,
            gaSection: String?,
            gaSubSection: String?,
            sectionTitle: String?
        ) = SectionFragment().apply {
            arguments = Bundle().apply {
                putString("layoutPath", layoutPath)
                putString("screenName", screenName)
                putString("gaSection", gaSection)
                putString("gaSubSection", gaSubSection)
                putString("sectionTitle", sectionTitle)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // Analytics stays off when the preference has never been set.
        val sp_enableGoogleAnalytics: Boolean = prefs.getBoolean("google_analytics", false)
        if (sp_enableGoogleAnalytics) {
            // The event is sent only when the fragment is added, not hidden, and its view is
            // attached and visible.
            if (isVisible) {
                AnalyticsUtils.pushScreenViewEvent(
                    requireContext(),
                    requireContext().resources.getString(R.string.app_lang),
                    screenName,
                    gaSection,
                    sectionTitle,
                    gaSubSection,
                    "",
                    null, null, null, null, null, null,
                    false
                )
            }
        }
    }
}
