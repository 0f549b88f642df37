/*
 * Lets the search screen read paged article Stores by passing each request to ArticleRepository.
 * The four methods differ only in the search they pick: kicker, location, tag or keyword. Each
 * passes site, page number and page size on unchanged.
 */
package net.renvivex.android.bo.activity.ui.search

import androidx.lifecycle.ViewModel
import com.dropbox.android.external.store4.Store
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository

class SearchViewModel(private val articleRepository: ArticleRepository) : ViewModel() {

    /**
     * The String key is not given here. Whoever reads from the returned Store supplies it.
     */
    fun getKickerArticlesStore(site: String, pageNum: Int, itemsPerPage: Int)
            : Store<String, Articles> {
        return articleRepository.getKickerArticlesStore(site, pageNum, itemsPerPage)
    }

    fun getLocationArticlesStore(site: String, pageNum: Int, itemsPerPage: Int)
            : Store<String, Articles> {
        return articleRepository.getLocationArticlesStore(site, pageNum, itemsPerPage)
    }

    fun getTagArticlesStore(site: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return articleRepository.getTagArticlesStore(site, pageNum, itemsPerPage)
    }

    fun getKeywordArticlesStore(site: String, pageNum: Int, itemsPerPage: Int)
            : Store<String, Articles> {
        return articleRepository.getKeywordArticlesStore(site, pageNum, itemsPerPage)
    }
}
