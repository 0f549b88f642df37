/*
 * Shows a list of menu sections that a Store-backed view model loads, plus an optional presenter
 * banner. onCreate reads two preference flags once, then collects menuSections while the activity
 * is at least STARTED. Loading responses show the spinner. The first Data response builds the
 * RecyclerView adapter and sets up the banner, and later Data responses only refresh the adapter's
 * items. Sections whose viewType is "be-presenter" are kept out of the list; the first of them
 * supplies the banner image, and tapping the banner opens one of three presenter screens chosen by
 * the flags.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.viewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.databinding.ActivityNavigationBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterOnboardingActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterScriptsActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterShareVideoActivity
import net.renvivex.android.bo.activity.utils.hideLoadingSpinner
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.showError
import net.renvivex.android.bo.activity.utils.showLoadingSpinner

class NavigationActivity : BaseActivity() {

    lateinit var binding: ActivityNavigationBinding

    /**
     * Assigned only in setNavigationAdapter; the update branch reads it only once the RecyclerView
     * already has an adapter, so it is initialised by then.
     */
    lateinit var sectionsViewAdapter: NavigationAdapter
    private lateinit var sectionsViewManager: RecyclerView.LayoutManager

    /**
     * Created lazily on first access through a factory given the application's section repository
     * and the app_lang string; the cast requires applicationContext to be a MainApplication.
     */
    val sectionViewModel: SectionViewModel by viewModels {
        SectionViewModelFactory(
            (MainApplication.applicationContext as MainApplication).sectionRepository,
            this.resources.getString(R.string.app_lang)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPref =
            PreferenceManager.getDefaultSharedPreferences(this@NavigationActivity)
        // Both flags are read once here, so the banner click handler keeps these values even if
        // the preferences change while the activity lives.
        val finishedProcessing = sharedPref.getBoolean(
            "finished_video_processing", false
        )
        val showedOnboarding = sharedPref.getBoolean(
            "showed_presenter_onboarding", false
        )

        binding.closeButton.setOnClickListener {
            finish()
        }

        lifecycleScope.launch {
            // The collection is cancelled on stop and restarted on start, so the flow can emit
            // again after each return to the foreground; the adapter-null check keeps those
            // emissions from rebuilding the list.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sectionViewModel.menuSections.collect {
                    if (it is StoreResponse.Loading) {
                        showLoadingSpinner(binding.progressBar)
                    }
                    else if (it is StoreResponse.Data) {

                        // The spinner is hidden only for fetcher results, so data from any other
                        // origin leaves it visible until a fetcher response arrives.
                        if (it.origin == ResponseOrigin.Fetcher) {
                            hideLoadingSpinner(binding.progressBar)
                        }

                        // Example: sections with viewTypes [a, be-presenter, b] give a menu list
                        // of [a, b], and the presenter filter below gives one section.
                        val menuSections = it.value.filter {
                            it.section.viewType != "be-presenter"
                        }

                        //Set Menu sections data 1st in sections adapter
                        if (binding.sectionsRecyclerview.adapter == null) {
                            // The banner is set up only in this first-data branch, so later
                            // responses never change its visibility, image or click handler.
                            setNavigationAdapter(menuSections)

                            val presenterSection = it.value.filter {
                                it.section.viewType == "be-presenter"
                            }

                            if (presenterSection.isNotEmpty()) {
                                binding.presenterBanner.visibility = View.VISIBLE
                                binding.presenterBannerButton.visibility = View.VISIBLE

                                // Only the first presenter section's image URL is used, passed
                                // together with the bundled presenter_banner drawable.
                                binding.presenterBanner.loadImageUrl(
                                    this@NavigationActivity,
                                    presenterSection[0].section.imgUrl,
                                    R.drawable.presenter_banner
                                )

                                binding.presenterBannerLayout.setOnClickListener{
                                    // Priority order: finished processing opens the share screen,
                                    // otherwise a shown onboarding opens scripts, otherwise
                                    // onboarding; with both flags false the onboarding screen
                                    // starts.
                                    if (finishedProcessing) startActivity(
                                        Intent(
                                            this@NavigationActivity,
                                            PresenterShareVideoActivity::class.java
                                        )
                                    )
                                    else if (showedOnboarding) startActivity(
                                        Intent(
                                            this@NavigationActivity,
                                            PresenterScriptsActivity::class.java
                                        )
                                    )
                                    else startActivity(
                                        Intent(
                                            this@NavigationActivity,
                                            PresenterOnboardingActivity::class.java
                                        )
                                    )
                                    // Closing this activity after starting the presenter screen
                                    // takes the menu off the back stack.
                                    finish()
                                }
                            }
                        }
                        // Update the items of the existing adapter
                        else {
                            // updateItems swaps the data and notifyDataSetChanged then rebinds
                            // every visible row.
                            sectionsViewAdapter.updateItems(menuSections)
                            binding.sectionsRecyclerview
                                .adapter
                                ?.notifyDataSetChanged()
                        }
                    }
                    else if (it is StoreResponse.Error) {

                        if (it.origin == ResponseOrigin.Fetcher) {
                            hideLoadingSpinner(binding.progressBar)
                        }
                        // errorMessageOrNull can return null, and toString on null yields the text
                        // "null", which is what showError then receives.
                        showError(it.errorMessageOrNull().toString())
                    }
                    else {
                        // Any response that is not Loading, Data or Error also shows the spinner.
                        showLoadingSpinner(binding.progressBar)
                    }
                }
            }
        }
    }

    //Set section + subsection adapter
    fun setNavigationAdapter(sectionsAndSubSections:List<SectionAndSubSections>) {
        // Each call creates a new layout manager and adapter and adds another divider decoration,
        // so onCreate calls it only while the RecyclerView has no adapter.
        sectionsViewManager = LinearLayoutManager(this@NavigationActivity)
        sectionsViewAdapter = NavigationAdapter(sectionsAndSubSections)
        binding.sectionsRecyclerview.apply {
            // use a linear layout manager
            layoutManager = sectionsViewManager
            // specify an viewAdapter
            adapter = sectionsViewAdapter
            //Add dividers between list items
            addItemDecoration(
                DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
                )
            )
        }
    }
}
