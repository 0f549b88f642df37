package net.renvivex.android.bo.activity.ui.landingpage

import com.dropbox.android.external.store4.fresh
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.WearPassedData
import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepository
import timber.log.Timber

/**
 * Answers the watch. A message on [LATEST_ARTICLES_PATH] or [LATEST_ARTICLE_PATH] loads the latest
 * articles (or the latest one) through the article repository, which stores them, and sends them
 * back to the asking node as JSON on the same path. A "/message" data item names an article with
 * `uuid` and `isSave`: the article is saved, or unsaved when `isSave` is false.
 */
@AndroidEntryPoint(WearableListenerService::class)
class AaWearableListenerService : Hilt_AaWearableListenerService() {

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var savedArticleRepository: SavedArticleRepository

    /**
     * The listener's callbacks run on its own background thread, so each request is answered
     * before the callback returns.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        val site = getString(R.string.app_code)
        val json = try {
            runBlocking {
                when (messageEvent.path) {
                    LATEST_ARTICLES_PATH -> Gson().toJson(articleRepository.getLatestWearArticles(0, WEAR_ITEMS).fresh(site))
                    LATEST_ARTICLE_PATH -> Gson().toJson(articleRepository.getLatestWearArticle(0, 1).fresh(site))
                    else -> null
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "could not load %s for the watch", messageEvent.path)
            null
        } ?: return
        Wearable.getMessageClient(this).sendMessage(messageEvent.sourceNodeId, messageEvent.path, json.toByteArray())
            .addOnFailureListener { Timber.e(it, "could not send %s to the watch", messageEvent.path) }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        dataEvents.forEach { dataEvent ->
            if (dataEvent.type == DataEvent.TYPE_CHANGED && dataEvent.dataItem.uri.path == MESSAGE_PATH) {
                val dataMap = DataMapItem.fromDataItem(dataEvent.dataItem).dataMap
                val passed = WearPassedData(dataMap.getString("uuid") ?: return@forEach, dataMap.getBoolean("isSave"))
                runBlocking {
                    if (passed.isSaved) savedArticleRepository.saveArticle(passed.uuid)
                    else savedArticleRepository.deleteArticle(passed.uuid)
                }
            }
        }
    }

    companion object {
        const val LATEST_ARTICLES_PATH = "/latest-articles"
        const val LATEST_ARTICLE_PATH = "/latest-article"
        const val MESSAGE_PATH = "/message"
        private const val WEAR_ITEMS = 10
    }
}
