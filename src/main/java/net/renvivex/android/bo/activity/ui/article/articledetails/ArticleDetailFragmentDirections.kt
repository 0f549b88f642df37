/*
 * Builds argument-free NavDirections for the navigation-graph action
 * action_articleDetailFragment_to_commentsFragment, and the private constructor leaves the
 * companion function as the only way in.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import net.renvivex.android.bo.activity.R

class ArticleDetailFragmentDirections private constructor() {
    companion object {
        fun actionArticleDetailFragmentToCommentsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_articleDetailFragment_to_commentsFragment)
    }
}
