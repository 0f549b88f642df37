/*
 * Builds a collector for an integer saved flag that updates the bookmark icon and then installs
 * the bottom bar's item handler. Any value above zero means saved and shows the filled bookmark;
 * zero or less shows the empty one. Each emission installs a fresh listener bound to the same
 * shortUrl and article. Home goes to the main activity, Discover scrolls to the related articles,
 * and Share shares the short link. Save toggles the stored saved state in a coroutine.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils

internal fun ArticleDetailFragment.bottomNavigationListener(
    shortUrl: String,
    articleAndRelations: ArticleAndRelations
) = FlowCollector<Int> {
    // Example: an emission of 1 sets isSaved and the filled icon, and 0 clears it. The Save item
    // reads isSaved at click time to pick the toggle direction.
    if (it > 0) {
        isSaved = true
        binding.bottomBar.menu.findItem(R.id.action_save)
            .setIcon(resources.getDrawable(R.drawable.ic_bookmark_saved))
    } else {
        isSaved = false
        binding.bottomBar.menu.findItem(R.id.action_save)
            .setIcon(resources.getDrawable(R.drawable.ic_bookmark))
    }
    // Set on every emission, replacing the previous listener rather than adding another.
    binding.bottomBar.setOnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.action_home -> {
                gotoMainActivity(activity as ArticleDetailActivity)
                true
            }
            R.id.action_discover -> {
                // Posted so the scroll runs after pending layout, when relatedArticlesTitle.top
                // holds its laid-out position.
                binding.articleScrollview.post {
                    binding.articleScrollview.smoothScrollTo(
                        0,
                        binding.relatedArticlesTitle.top
                    )
                }
                true
            }
            R.id.action_share -> {
                shareArticle(shortUrl)
                // Pushed only when the fragment's googleAnalytics switch is on; the share happens
                // either way.
                if (googleAnalytics)
                    AnalyticsUtils.pushLinkClickedEvent(
                        activity as AppCompatActivity,
                        screenName, "share", screenName, "", ""
                    )
                true
            }
            R.id.action_save -> {
                // Runs in the lifecycle scope, so the update and the analytics push are cancelled
                // if the fragment's lifecycle ends first.
                lifecycleScope.launch {
                    // The icon is not changed here; only a later emission into this collector
                    // updates it.
                    if (isSaved) {
                        articleViewModel.updateArticleSavedState(false, articleUUID)
                        // Reassigned only after the update, which used the previous articleUUID.
                        articleUUID = articleAndRelations.article.uuid
                        AnalyticsUtils.pushArticleSavedEvent(
                            requireContext(),
                            articleAndRelations.article.screenName,
                            "unsaved",
                            articleAndRelations.article.screenName,
                            articleAndRelations.article.gaSection,
                            articleAndRelations.article.gaSubSection
                        )
                    } else {
                        articleViewModel.updateArticleSavedState(true, articleUUID)
                        articleUUID = articleAndRelations.article.uuid
                        AnalyticsUtils.pushArticleSavedEvent(
                            requireContext(),
                            articleAndRelations.article.screenName,
                            "saved",
                            articleAndRelations.article.screenName,
                            articleAndRelations.article.gaSection,
                            articleAndRelations.article.gaSubSection
                        )
                    }
                }
                true
            }
            else -> false
        }
    }
}
