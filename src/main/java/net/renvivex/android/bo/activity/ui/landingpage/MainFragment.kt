/*
 * Hosts the landing page: a toolbar plus a tab strip tied to a pager with one page per section.
 * Once the view exists, a coroutine loads the sections from the store, publishes them to the
 * section model and builds the pager and tabs from them. A second coroutine watches the shared
 * model for a section path and switches to the tab whose section has that path. Both coroutines
 * share the `sectionsAndSubSections` list, and every view access goes through `binding`, which is
 * set only between `onCreateView` and `onDestroyView`.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.databinding.FragmentMainBinding
import net.renvivex.android.bo.activity.ui.landingpage.adapters.SectionsNavigationAdapter
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModel
import net.renvivex.android.bo.activity.ui.navigation.SectionViewModelFactory
import net.renvivex.android.bo.activity.utils.typeFont

class MainFragment : Fragment() {
    /**
     * Non-null only between `onCreateView` and `onDestroyView`; reading `binding` outside that
     * window throws through the `!!`.
     */
    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by the loading coroutine. The path observer checks `isInitialized` because a path can
     * arrive before loading finishes.
     */
    internal lateinit var sectionsAndSubSections: List<SectionAndSubSections>

    private lateinit var sectionsNavigationAdapter: SectionsNavigationAdapter
    internal val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Activity-scoped, so other fragments in the same activity get the same instance. The factory
     * receives the app's repository and the language string used as the store key.
     */
    internal val sectionViewModel: SectionViewModel by activityViewModels {
        SectionViewModelFactory(
            (MainApplication.applicationContext as MainApplication).sectionRepository,
            resources.getString(R.string.app_lang)
        )
    }

    companion object {
        fun newInstance() = MainFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `init` touches `binding.toolbar`, so inflation must come first.
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        init()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block reruns each time the view reaches STARTED, so sections are reloaded on
            // every start; `updateUI` builds the pager only while it has no adapter.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sectionsAndSubSections =
                        sectionViewModel.sectionsStore.get(resources.getString(R.string.app_lang))

                    sectionViewModel.setSections(sectionsAndSubSections)
                    // Nothing cached yet: fetch fresh sections while online
                    if (
                        DeviceUtils.hasNetworkConnection(MainApplication.applicationContext) &&
                        sectionsAndSubSections.isEmpty()
                    ) {
                        // If the fresh fetch fails, the earlier, empty list is kept. Cancellation
                        // is rethrown so that stopping the lifecycle still cancels this coroutine
                        // instead of being swallowed.
                        sectionsAndSubSections = try {
                            sectionViewModel.sectionsStore.fresh(resources.getString(R.string.app_lang))
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            sectionsAndSubSections
                        }
                        sectionViewModel.setSections(sectionsAndSubSections)
                    }

                    updateUI(sectionsAndSubSections)
                }
                launch {
                    // Clearing observers first keeps a rerun of the block from stacking a second
                    // observer onto the same LiveData.
                    sharedViewModel.loadMoreTabPath.removeObservers(viewLifecycleOwner)
                    sharedViewModel.loadMoreTabPath.observe(viewLifecycleOwner) {
                        if (!::sectionsAndSubSections.isInitialized) return@observe
                        // For example, if the path equals the third section's path, the index is 2
                        // and the pager moves there; with no match, `indexOfFirst` gives -1 and
                        // nothing changes.
                        val index =
                            sectionsAndSubSections.indexOfFirst { sectionAndSubSections -> sectionAndSubSections.section.path == it }
                        if (index != -1) {
                            selectTab(index)
                        }
                    }
                }
            }
        }
    }

    fun selectTab(position: Int) {
        binding.viewpager.currentItem = position
    }

    private fun init() {
        // The inflated app-bar view has no parent, so explicit MATCH_PARENT sizes are passed when
        // it is added to the toolbar.
        if (activity != null) {
            (activity as AppCompatActivity).apply {
                setSupportActionBar(binding.toolbar)
            }
            val v: View = layoutInflater.inflate(R.layout.view_appbar, null)
            binding.toolbar.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun TabLayout.Tab?.setTabIndicatorColor(sectionsAndSubSections: List<SectionAndSubSections>) {
        // A null tab falls back to the first section's colour.
        val position = this?.position ?: 0
        val currentTabColor: String? = sectionsAndSubSections[position].section.colorRGB
        currentTabColor?.let {
            if (it.isNotEmpty()) {
                // The colour must be three comma-separated integers. For example, "200,30,40"
                // becomes Color.rgb(200, 30, 40); a null or empty value leaves the indicator as it
                // is.
                val rgbList = it.split(",")
                binding.tabLayout.setSelectedTabIndicatorColor(
                    Color.rgb(
                        rgbList[0].toInt(),
                        rgbList[1].toInt(),
                        rgbList[2].toInt()
                    )
                )
            }
        }
    }

    private fun setCustomFont() {
        // Relies on the tab strip being the TabLayout's first child, with each tab a ViewGroup.
        // The bold font is applied to every TextView in every tab.
        val tabs: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabs.childCount) {
            val tab: ViewGroup = tabs.getChildAt(i) as ViewGroup
            for (j in 0 until tab.childCount) {
                if (tab.getChildAt(j) is TextView) {
                    val tabTextView: TextView = tab.getChildAt(j) as TextView
                    tabTextView.typeFont(resources.getString(R.string.font_bold))
                }
            }
        }
    }

    fun updateUI(sectionsAndSubSections: List<SectionAndSubSections>) {
        // Runs only while the pager has no adapter, so later calls on the same view ignore their
        // list; a new view after `onDestroyView` starts without an adapter and is built again.
        if (binding.viewpager.adapter == null) {
            sectionsNavigationAdapter =
                SectionsNavigationAdapter(sectionsAndSubSections, activity as AppCompatActivity)
            // Keeps one neighbouring page on each side alive beside the visible one.
            binding.viewpager.offscreenPageLimit = 1
            binding.viewpager.adapter = sectionsNavigationAdapter

            // Each tab's label is the title of the section at the same position in the list
            // captured here.
            TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
                tab.text = sectionsAndSubSections[position].section.title
            }.attach()
            // The listener recolours the indicator from the captured list on every selection event
            // and reapplies the font on selection.
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab.setTabIndicatorColor(sectionsAndSubSections)
                    setCustomFont()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab.setTabIndicatorColor(sectionsAndSubSections)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab.setTabIndicatorColor(sectionsAndSubSections)
                }
            })
            // Applies the font to the tabs created by the mediator before any selection event
            // fires.
            setCustomFont()
        }
    }
}
