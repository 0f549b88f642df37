package net.renvivex.android.bo.activity.ui.article.articledetails

import android.os.Bundle

import net.renvivex.android.bo.activity.databinding.ActivityArticleDetailBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity

import timber.log.Timber

class ArticleDetailActivity : BaseActivity() {
  private lateinit var binding: ActivityArticleDetailBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityArticleDetailBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // extract params from intent
    val intent = intent
    val appLinkAction = intent.action
    // Empty when the intent carries no data.
    val appLinkData = intent.data?.toString() ?: ""
    Timber.d("app link data: %s", appLinkData)
    val articleUUID = intent.getStringExtra("article_uuid")
    // the article uri passed in the intent, if any
    val articleURI = intent.getStringExtra("article_uri")
    // fall back to the app link data when no article uri was given

    val articles =
      ArticlePagerAdapter(this, articleUUID, when(articleURI.isNullOrEmpty()) {
        true -> appLinkData
        else -> articleURI
      })
    binding.articlesPager.adapter = articles
  }
}
