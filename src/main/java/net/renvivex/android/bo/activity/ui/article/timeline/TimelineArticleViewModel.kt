package net.renvivex.android.bo.activity.ui.article.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import net.renvivex.android.bo.activity.commons.data.api.AaApi
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.remote.ArticlesRemoteDataSource

import timber.log.Timber

/**
 * The paragraphs (timeline entries) of one timeline article, read from the feed.
 */
class TimelineArticleViewModel : ViewModel() {

    private val remoteDataSource = ArticlesRemoteDataSource(AaApi.retrofitService)

    private val _paragraphs = MutableLiveData<List<Article>>()
    val paragraphs: LiveData<List<Article>> = _paragraphs

    /** Loads the first page of the paragraphs of the article [uuid]; a failure leaves the list as it was. */
    fun loadTimelineArticle(uuid: String) {
        viewModelScope.launch {
            try {
                _paragraphs.value = remoteDataSource.loadTimelineArticle(0, uuid)
            } catch (e: Exception) {
                Timber.e(e, "failed to load the timeline article %s", uuid)
            }
        }
    }
}
