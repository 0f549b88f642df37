/*
 * Shows the user's saved articles in a vertical list, with an empty-state message when there are
 * none. onCreateView inflates the binding and calls init, which titles the toolbar, obtains the
 * article view model and collects its saved-articles flow while the view is resumed. Each list the
 * flow emits toggles the empty-state views and replaces the list adapter. onResume separately
 * reports a screen view to analytics when the user has allowed it.
 */
package net.renvivex.android.bo.activity.ui.article.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.databinding.FragmentSavedArticlesBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModel
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModelFactory
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.utils.setFont

class SavedArticlesFragment : Fragment() {

  /**
   * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
   * throws if it is read outside that span.
   */
  private var _binding: FragmentSavedArticlesBinding? = null
  /**
   * Appended to the language path to form the analytics screen name.
   */
  private val savedArticlesPostfix = "/saved-articles"
  lateinit var articleViewModel: ArticleViewModel
  private val binding get() = _binding!!

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
    ): View {
    _binding = FragmentSavedArticlesBinding.inflate(inflater, container, false)
    // init reads binding, so it must run after the inflate above.
    init()
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    _binding = null
  }

  private fun init() {
    binding.toolbar.title = resources.getString(R.string.title_saved)
    binding.toolbar.setFont()
    // Scoped to this fragment, so the same view model is returned across configuration changes.
    // The factory is only used the first time, and is built from the application's two
    // repositories and the app code string.
    articleViewModel =
      ViewModelProvider(
          this,
          ArticleViewModelFactory(
            (MainApplication.applicationContext as MainApplication).articleRepository,
            (MainApplication.applicationContext as MainApplication).savedArticleRepository,
            resources.getString(R.string.app_code),
          ),
        )
        .get(ArticleViewModel::class.java)

    viewLifecycleOwner.lifecycleScope.launch {
      // Collection starts each time the view reaches RESUMED and is cancelled when it drops below
      // that state, so returning to the screen subscribes to the flow again.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // An empty list shows the four empty-state views; any articles hide them.
        articleViewModel.getSavedArticles().collect { articles ->
          if (articles.isNotEmpty()) {
            binding.emptyListIcon.visibility = View.GONE
            binding.emptyListText1.visibility = View.GONE
            binding.bookmarkIcon.visibility = View.GONE
            binding.emptyListText2.visibility = View.GONE
          } else {
            binding.emptyListIcon.visibility = View.VISIBLE
            binding.emptyListText1.visibility = View.VISIBLE
            binding.bookmarkIcon.visibility = View.VISIBLE
            binding.emptyListText2.visibility = View.VISIBLE
          }
          // A fresh adapter is set on every emission, including an empty list, so the rows shown
          // always match the latest list.
          setAdapter(articles)
        }
      }
    }
  }

  private fun setAdapter(articles: List<ArticleAndMultimedia>) {
    val viewAdapter =
      object : GenericAdapter<ArticleAndMultimedia>(articles) {
        override fun getLayoutId(position: Int, obj: ArticleAndMultimedia): Int =
          R.layout.item_saved_article

        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
          SavedArticlesHolderFactory.create(view, viewType)
      }
    binding.savedArticlesRecyclerview.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = viewAdapter
    }
  }

  override fun onResume() {
    super.onResume()
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    // Analytics stays off unless the stored google_analytics preference is true.
    val isAnalyticsEnabled = sharedPreferences.getBoolean("google_analytics", false)
    // isVisible skips the event when the fragment is resumed but hidden or has no attached view.
    if (isAnalyticsEnabled && isVisible) {
      // The page path is the language string between slashes plus the postfix; for example, a
      // language of en gives /en/saved-articles. The remaining arguments are left empty, null or
      // false.
      AnalyticsUtils.pushScreenViewEvent(
        requireContext(),
        requireContext().resources.getString(R.string.app_lang),
        "/${requireContext().resources.getString(R.string.app_lang)}$savedArticlesPostfix",
        "",
        "",
        "",
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        false,
      )
    }
  }

  companion object {
    @JvmStatic fun newInstance() = SavedArticlesFragment()
  }
}
