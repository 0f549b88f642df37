/*
 * Builds navigation actions from the main screen to five destinations: article detail, section,
 * search, saved articles and settings. Each one wraps a single action id from resources and
 * carries no arguments.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import net.renvivex.android.bo.activity.R

/**
 * The private constructor leaves the companion as the only way to reach these factories.
 */
class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToArticleDetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_articleDetailFragment)

        fun actionMainFragmentToSectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_sectionFragment)

        fun actionMainFragmentToSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_searchFragment)

        fun actionMainFragmentToSavedArticlesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_savedArticlesFragment)

        fun actionMainFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment)
    }
}
