/*
 * Serves the article detail screen by passing calls through to the two repositories and by holding
 * whether the current article is saved. The uuid, url and related-article store getters pass site
 * to the repository, and the two stream helpers read those stores with a cached request that does
 * not force a refresh. updateArticleSavedState sets the observable flag at once, then writes the
 * change through SavedArticleRepository in a coroutine tied to the ViewModel's lifetime.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dropbox.android.external.store4.StoreRequest

import kotlinx.coroutines.launch

import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepository

class ArticleViewModel(
    private val articleRepository: ArticleRepository,
    private val savedArticleRepository: SavedArticleRepository,
    private val site: String
) : ViewModel() {

    /**
     * Kept private so only updateArticleSavedState changes the flag, while observers read it
     * through articleSavedState.
     */
    private val _articleSavedState = MutableLiveData<Boolean>()
    val articleSavedState: LiveData<Boolean>
        get() = _articleSavedState

    /**
     * StoreRequest.cached with refresh = false serves cached data when there is some and fetches
     * only when there is none. The store is asked of the repository again on each call.
     */
    fun getArticleByUuid(uuid: String) =
        articleRepository.getArticleAndRelationsByUuidStore(site).stream(StoreRequest.cached(uuid, refresh = false))

    fun getArticleByUuidStore() = articleRepository.getArticleAndRelationsByUuidStore(site)

    fun getArticleByUrl(url: String) =
        articleRepository.getArticleAndRelationsByUrlStore(site).stream(StoreRequest.cached(url, refresh = false))

    fun getArticleByUrlStore() = articleRepository.getArticleAndRelationsByUrlStore(site)


    fun getRelatedArticlesStore() = articleRepository.getRelatedArticlesByUuidStore(site)

    fun getEditorsChoiceArticlesStore() = articleRepository.getEditorsChoiceArticlesStore()

    fun getArticlesBySectionPositionStore(pageNum: Int, itemsPerPage: Int) =
        articleRepository.getArticlesBySectionPositionStore(pageNum, itemsPerPage)

    fun getArticlesBySectionStore(type: String, pageNum: Int, itemsPerPage: Int) =
        articleRepository.getArticlesBySectionStore(type, pageNum, itemsPerPage)

    fun getSavedArticleCount(uuid: String) = savedArticleRepository.getSavedArticleCount(uuid)

    fun getSavedArticles() = savedArticleRepository.getSavedArticles()

    fun updateArticleSavedState(newState: Boolean, articleUUID: String) {
        // Set synchronously, so observers see the new state before the repository write finishes.
        // Setting value must happen on the main thread.
        _articleSavedState.value = newState
        // Persist the new saved state in the background
        viewModelScope.launch {
            if (newState) {
                savedArticleRepository.saveArticle(articleUUID)
            } else {
                savedArticleRepository.deleteArticle(articleUUID)
            }
        }
    }

}
