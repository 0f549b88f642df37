/*
 * Shows one article on a detail screen. onCreate reads the uuid and uri from the fragment
 * arguments and builds an ArticleViewModel. onCreateView sets up the toolbar and launches
 * collectors, tied to the view lifecycle, that each receive this fragment. Article data arrives
 * through updateArticleUI: it picks a day or night section theme and fills the hero header,
 * locations, sources, dates, images, body components, hashtags and the share and save bar, while
 * the related and more-on-this-story lists are filled through setRelatedArticles and
 * setMoreOnThisStoryArticles, each reusing its RecyclerView adapter once one is attached. A
 * read-mode sheet reports text size levels back to onTextSizeChanged, which rescales the hero
 * texts and visible body paragraphs; the binding fields are valid only between onCreateView and
 * onDestroyView.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.Location
import net.renvivex.android.bo.activity.commons.data.model.SourceAndImage
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.databinding.FragmentArticleDetailBinding
import net.renvivex.android.bo.activity.databinding.ToolbarArticleBinding
import net.renvivex.android.bo.activity.ui.article.readmode.ReadModeBottomDialogFragment
import net.renvivex.android.bo.activity.ui.base.BaseFragment
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.ui.components.ArticleHeroComponent
import net.renvivex.android.bo.activity.ui.components.FactCheckComponent
import net.renvivex.android.bo.activity.ui.components.listcomponents.BulletListComponent
import net.renvivex.android.bo.activity.ui.components.listcomponents.OrderedListComponent
import net.renvivex.android.bo.activity.ui.commons.image.ImageGalleryActivity
import net.renvivex.android.bo.activity.ui.search.SearchActivity
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.getRatioUrl
import net.renvivex.android.bo.activity.utils.getTimePeriod
import net.renvivex.android.bo.activity.utils.increaseTextSize
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.setBackButton
import org.joda.time.DateTime

/**
 * Several methods cast activity to ArticleDetailActivity, so hosting this fragment in any other
 * activity throws ClassCastException on the first such call, starting with onCreateView.
 */
class ArticleDetailFragment : BaseFragment(), ReadModeBottomDialogFragment.OnTextSizeChangedListener {
    /**
     * Assigned only on the first setRelatedArticles call, when the RecyclerView has no adapter
     * yet; later calls reuse this instance and replace its items.
     */
    private lateinit var relatedArticlesAdapter: GenericAdapter<Any>
    /**
     * Read from the arguments in onCreate. A missing argument becomes an empty string, not null,
     * so later uses such as the saved count query and the read-mode sheet always get a String.
     */
    internal lateinit var articleUUID: String
    internal lateinit var articleURI: String
    /**
     * Assigned only in setAnalytics. onTextSizeChanged checks isInitialized before reading it. The
     * save click reads it only when googleAnalytics is true, and googleAnalytics is set only after
     * screenName is assigned.
     */
    internal lateinit var screenName: String
    /**
     * Created in onCreate through a ViewModelProvider scoped to this fragment, so the same
     * instance is returned while the fragment lives, including across view recreation.
     */
    internal lateinit var articleViewModel: ArticleViewModel
    /**
     * Stays empty until the first updateArticleUI call, which overwrites it with the article's
     * path on every bind.
     */
    var articlePath: String = ""
    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter below depends on
     * this.
     */
    private var _binding: FragmentArticleDetailBinding? = null
    private var _toolbarBinding: ToolbarArticleBinding? = null
    /**
     * The !! throws NullPointerException if binding is read before onCreateView or after
     * onDestroyView, for example from work that outlives the view.
     */
    internal val binding get() = _binding!!
    /**
     * Scale step per unit of adjustment. The integer passed to increaseTextSize is 100 + 15 *
     * adjustment, so adjustment 2 gives 130, 0 gives 100 and -1 gives 85.
     */
    private val percentChange: Int = 15
    private val toolbarBinding get() = _toolbarBinding!!
    /**
     * Created once per view in onCreateView and reused each time the read-mode menu item shows it.
     */
    private lateinit var readModeBottomSheet: ReadModeBottomDialogFragment
    private lateinit var componentsViewManager: RecyclerView.LayoutManager
    /**
     * Replaced by a new instance on every setComponents call; onTextSizeChanged reads its
     * itemCount to know how many rows to scan.
     */
    private lateinit var componentsViewAdapter: ArticleComponentsAdapter
    /**
     * Like the other list adapters, assigned only when its RecyclerView has no adapter attached.
     */
    private lateinit var locationsAdapter: GenericAdapter<Any>
    private lateinit var moreOnThisStoryAdapter: GenericAdapter<Any>
    private lateinit var sourcesAdapter: GenericAdapter<Any>

    internal var triggeredAnalytics: Boolean = false
    /**
     * Mirrors the last count emitted in setBottomNavigationActions: true for a non-zero count. The
     * save button click sends the opposite of this value.
     */
    internal var isSaved = false
    /**
     * Copied from the google_analytics preference in setAnalytics, default false. It decides
     * whether AnalyticsObserver instances are built, both there and on save clicks.
     */
    internal var googleAnalytics = false

    /**
     * Runs before onCreateView, so articleUUID, articleURI and articleViewModel are ready before
     * the view and its collectors start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleUUID = arguments?.getString(ARG_ARTICLE_UUID) ?: ""
        articleURI = arguments?.getString(ARG_ARTICLE_URI) ?: ""
        // Set menu
        setHasOptionsMenu(true)
        // create or get view models
        val articleRepository = (MainApplication.applicationContext as MainApplication).articleRepository
        // Both repositories come from the application object; the cast requires
        // MainApplication.applicationContext to be a MainApplication.
        val savedArticleRepository = (MainApplication.applicationContext as MainApplication).savedArticleRepository
        // The app_code string resource goes to the view model factory as its id argument.
        val id: String = this.resources.getString(R.string.app_code)
        val articleViewModelFactory = ArticleViewModelFactory(articleRepository, savedArticleRepository, id)
        articleViewModel =
            ViewModelProvider(this, articleViewModelFactory).get(ArticleViewModel::class.java)
    }

    /**
     * The toolbar setup needs the host to be an ArticleDetailActivity. Collectors started here are
     * bound to viewLifecycleOwner, so they stop with this view and a recreated view starts fresh
     * ones.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        _binding = FragmentArticleDetailBinding.inflate(inflater, container, false)
        // Set up toolbar
        (activity as ArticleDetailActivity).setSupportActionBar(binding.toolbar)
        setBackButton(R.drawable.ic_arrow_white_24dp)
        // Add content toolbar to toolbar
        _toolbarBinding = ToolbarArticleBinding.inflate(layoutInflater, null, false)
        // The inflated article toolbar content fills the toolbar in both width and height, next to
        // the back button set just above.
        binding.toolbar.addView(toolbarBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // collect article flow
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection whenever the view drops below STARTED and
            // launches it again on the next start, so collectOnCreateView runs anew after each
            // return to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectOnCreateView(this@ArticleDetailFragment)
            }
        }
        // Related items collect only while RESUMED, a narrower window than the STARTED collection
        // above.
        updateRelatedComponents()
        // UI Setup
        readModeBottomSheet = ReadModeBottomDialogFragment.newInstance(articleUUID)
        readModeBottomSheet.setOnTextSizeChangedListener(this)
        // Pull-to-refresh reloads the article with the uuid and uri from the arguments and
        // relaunches both related-item collectors.
        binding.swiperefresh.setOnRefreshListener {
            updateData(articleUUID, articleURI)
        }
        return binding.root
    }

    /**
     * Both bindings are cleared after super so the old views can be collected; any later access
     * through binding or toolbarBinding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _toolbarBinding = null
    }

    /**
     * The load runs in the fragment's lifecycleScope, not the view's, so it keeps running across
     * view recreation until the fragment is destroyed. Each call also launches two new RESUMED
     * collectors on the view lifecycle without cancelling those launched earlier.
     */
    private fun updateData(articleUUID: String, articleRelativeURI: String) {
        lifecycleScope.launch {
            loadArticleData(articleUUID, this@ArticleDetailFragment, articleRelativeURI)
        }
        updateMoreOnThisStory()
        updateRelatedComponents()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_article_detail, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar back arrow finishes the activity. The notification button instead
            // navigates up through gotoMainActivity.
            android.R.id.home -> {
                activity?.finish()
                true
            }

            R.id.action_read_mode -> {
                showReadModeSheet()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Sends the url as plain text through the system chooser. The null title leaves the chooser's
     * heading to the system default.
     */
    internal fun shareArticle(articleUrl: String) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, articleUrl)
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    /**
     * The sheet is shown with the activity's fragment manager rather than this fragment's child
     * manager, under a fixed tag.
     */
    private fun showReadModeSheet() {
        readModeBottomSheet.show(requireActivity().supportFragmentManager,
            "ReadModeBottomDialogFragment"
        )
    }

    // The slider gives an absolute level, so the event's direction comes from the level before it.
    private var lastTextSizeAdjustment = 0f

    /**
     * Walks the direct children of articleLayout. When a child is the hero component, it rescales
     * the kicker, title and subtitle in binding.heroComponent, each from its own base dimension.
     * When a child is a RecyclerView, it scans the components list by adapter position.
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so only rows
     * present on screen are resized here. Example: adjustment 1 passes 115 with each base size.
     */
    override fun onTextSizeChanged(adjustment: Float) {
        val count = binding.articleLayout.childCount
        if (count >= 0) {
            for (i in 0..count) {
                val nextChild = binding.articleLayout.getChildAt(i)
                if (nextChild is ArticleHeroComponent) {
                    // Each call passes the base dimension resource together with the factor, not
                    // the view's current size.
                    binding.heroComponent.binding.kickerComponent.binding.articleKicker.increaseTextSize(
                        resources.getDimension(R.dimen.font_xxxxlarge),
                        (100 + percentChange * adjustment).toInt())
                    binding.heroComponent.binding.articleComponent.binding.articleTitle.increaseTextSize(
                        resources.getDimension(R.dimen.font_extra_large),
                        (100 + percentChange * adjustment).toInt())
                    binding.heroComponent.binding.articleComponent.binding.articleSubTitle.increaseTextSize(
                        resources.getDimension(R.dimen.article_sub_title),
                        (100 + percentChange * adjustment).toInt())
                } else if (nextChild is RecyclerView) {
                    val childrenCount = componentsViewAdapter.itemCount
                    if (childrenCount >= 0) {
                        for (j in 0..childrenCount) {
                            val holder = binding.articleComponentsRecyclerview.findViewHolderForAdapterPosition(j)
                            // Only rows whose item view is itself an AppCompatTextView are
                            // resized, through their child with id body_text.
                            if (holder?.itemView is AppCompatTextView) {
                                holder.itemView.findViewById<AppCompatTextView>(R.id.body_text)?.let {
                                    it.increaseTextSize(
                                        resources.getDimension(R.dimen.article_body),
                                        (100 + percentChange * adjustment).toInt())
                                }
                            } else if (holder?.itemView is FactCheckComponent) {
                                holder.itemView.findViewById<FactCheckComponent>(R.id.fact_check_component)?.let { factCheckComponent ->
                                }

                            } else if (holder?.itemView is OrderedListComponent) {
                                holder.itemView.findViewById<OrderedListComponent>(R.id.ordered_list_recyclerview)?.let { orderedListComponent ->
                                }
                            } else if (holder?.itemView is BulletListComponent) {
                                holder.itemView.findViewById<BulletListComponent>(R.id.bullet_list_recyclerview)?.let { bulletListComponent ->
                                }
                            }
                        }
                    }
                }
            }
        }
        // screenName is lateinit and set only in setAnalytics, so the event is pushed only once
        // the article's analytics are set up.
        if (::screenName.isInitialized) AnalyticsUtils.pushFontSizeEvent(
            requireContext(),
            screenName,
            if (adjustment < lastTextSizeAdjustment) ACTION_DECREASE_FONT_SIZE else ACTION_INCREASE_FONT_SIZE,
            screenName,
            "",
            "")
        // Saved after the event so the next call compares against this level. Going from 2 to 1
        // reports a decrease; 1 then 1 again reports an increase, because only a strictly lower
        // level counts as a decrease.
        lastTextSizeAdjustment = adjustment
    }

    /**
     * Saved-state styling: the label is shown and both views get the background and text colors.
     * The image styling matches disableBottomBarButton, so only the label differs between the two
     * states.
     */
    private fun enableBottomBarButton(imageView: AppCompatImageView, textView: AppCompatTextView) {
        imageView.setBackgroundColor(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.colorBackground))
        imageView.setColorFilter(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.textColor), PorterDuff.Mode.SRC_ATOP)
        textView.setBackgroundColor(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.colorBackground))
        textView.setTextColor(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.textColor))
        textView.visibility = View.VISIBLE
    }

    /**
     * Unsaved-state styling: GONE hides the label and removes its space from the layout, while the
     * image keeps the same tint as in the saved state.
     */
    private fun disableBottomBarButton(imageView: AppCompatImageView, textView: AppCompatTextView) {
        imageView.setBackgroundColor(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.colorBackground))
        imageView.setColorFilter(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.textColor), PorterDuff.Mode.SRC_ATOP)
        textView.visibility = View.GONE
        textView.setBackgroundColor(ContextCompat.getColor(activity as ArticleDetailActivity, R.color.colorBackground))
    }

    /**
     * Fills the hero header from the article. The theme only colors the kicker dividers, and the
     * kicker also becomes a search shortcut. The flag sections below only ever hide views.
     */
    private fun setArticleHead(article: Article, articleTheme: Theme?) {
        // An empty kicker hides the whole kicker component, dividers and click target included.
        when (article.kicker.isNotEmpty()) {
            true -> {
                binding.heroComponent.binding.kickerComponent.binding.articleKicker.text = article.kicker
                // kicker3 colors the top divider and kicker2 the bottom one. A null theme, color
                // or getRGBColor result leaves that divider with its layout color. The first three
                // entries of the returned list are used as red, green and blue.
                articleTheme?.kicker3?.let {
                    it.getRGBColor()?.let {
                        binding.heroComponent.binding.kickerComponent.binding.topDivider.setBackgroundColor(
                            Color.rgb(it[0], it[1], it[2])
                        )
                    }
                }
                articleTheme?.kicker2?.let {
                    it.getRGBColor()?.let {
                        binding.heroComponent.binding.kickerComponent.binding.bottomDivider.setBackgroundColor(
                            Color.rgb(it[0], it[1], it[2])
                        )
                    }
                }
                // Search by kicker on click
                val searchIntent = Intent(context, SearchActivity::class.java)
                // The intent is built once per bind and reused by every click on the kicker.
                searchIntent.putExtra("search_type", "type_kicker")
                searchIntent.putExtra("search_keyword", article.kicker)
                binding.heroComponent.binding.kickerComponent.setOnClickListener {
                    startActivity(searchIntent)
                }
            }
            else -> binding.heroComponent.binding.kickerComponent.visibility = View.GONE
        }
        binding.heroComponent.binding.articleComponent.binding.articleTitle.text = article.title
        // isNullOrEmpty hides the subtitle for both a null and an empty value.
        when (article.subtitle.isNullOrEmpty()) {
            true -> binding.heroComponent.binding.articleComponent.binding.articleSubTitle.visibility = View.GONE
            false -> binding.heroComponent.binding.articleComponent.binding.articleSubTitle.text = article.subtitle
        }
        // Only the false case changes visibility; the true case leaves the icon and the two
        // utility texts with whatever visibility they already have.
        when (article.isBreaking) {
            true -> {
            }
            false -> binding.heroComponent.binding.breakingNewsIcon.visibility = View.GONE

        }
        when (article.isFactCheck) {
            true -> {
            }
            false -> binding.utilityBarComponent.binding.factCheckText.visibility = View.GONE
        }
        when (article.isTrending) {
            true -> {
            }
            false -> binding.utilityBarComponent.binding.trendingText.visibility = View.GONE
        }
    }

    /**
     * Passes one ArticleAndRelations to the section setters. The theme goes only to setComponents
     * here; setArticleHead receives it separately from updateArticleUI.
     */
    private fun setArticleRelations(articleAndRelations: ArticleAndRelations, articleTheme: Theme?) {
        setLocations(articleAndRelations.locations)
        setSources(articleAndRelations.sourcesAndImage)
        setDates(articleAndRelations.article.publishedDate, articleAndRelations.article.updatedDate)
        setImages(articleAndRelations)
        setComponents(articleAndRelations, articleTheme)
        setHashTags(articleAndRelations.tags)
    }

    /**
     * Chooses the hero image layout by image count. Zero hides the image component. One loads the
     * first image without a count label. More than one shows a count and opens the gallery on a
     * click. In every shown case the url comes from the first image's dimensions, picked by the
     * article layout through getRatioUrl.
     */
    private fun setImages(articleAndRelations: ArticleAndRelations) {
        val article = articleAndRelations.article
        when (articleAndRelations.imagesAndDimensions.size) {
            0 -> binding.heroComponent.binding.imageComponent.visibility = View.GONE
            1 -> {
                // only one image
                val imageUrl: String? = articleAndRelations.imagesAndDimensions[0].dimensions.getRatioUrl(
                    article.layout)
                // A single image needs no count label, and no gallery click listener is set in
                // this branch.
                binding.heroComponent.binding.imageComponent.binding.articleImageCount.visibility = View.GONE
                binding.heroComponent.binding.imageComponent.binding.articleImage.loadImageUrl(
                    requireContext(),
                    imageUrl,
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
                    R.drawable.placeholder_16x9_dark)
                if (article.caption.isEmpty()) {
                    binding.heroComponent.binding.imageComponent.caption.visibility = View.GONE
                } else {
                    binding.heroComponent.binding.imageComponent.setCaption(article.caption)
                }
            }
            else -> {
                // more than one image
                val imageUrl: String? = articleAndRelations.imagesAndDimensions[0].dimensions.getRatioUrl(
                    article.layout)
                binding.heroComponent.binding.imageComponent.binding.articleImageCount.visibility = View.VISIBLE
                // The label is the images_count string with the count appended. For example, three
                // images give that text followed by 3.
                binding.heroComponent.binding.imageComponent.setImageCount(
                    context?.resources?.getString(R.string.images_count)
                        .toString() + articleAndRelations.imagesAndDimensions.size
                )
                binding.heroComponent.binding.imageComponent.binding.articleImage.loadImageUrl(
                    requireContext(),
                    imageUrl,
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
                    R.drawable.placeholder_16x9_dark)
                if (article.caption.isEmpty()) {
                    binding.heroComponent.binding.imageComponent.caption.visibility = View.GONE
                } else {
                    binding.heroComponent.binding.imageComponent.setCaption(article.caption)
                }
                // Handle images navigation click listener
                val imagesGalleryIntent = Intent(context, ImageGalleryActivity::class.java)
                // The gallery gets the article id and analytics fields, not the image urls.
                imagesGalleryIntent.putExtra("article_id", article.id)
                imagesGalleryIntent.putExtra("screen_name", article.screenName)
                imagesGalleryIntent.putExtra("section", article.gaSection)
                imagesGalleryIntent.putExtra("sub_section", article.gaSubSection)
                // The gallery opens from a click on the image itself, not on the whole image
                // component.
                binding.heroComponent.binding.imageComponent.binding.articleImage.setOnClickListener {
                    context?.startActivity(imagesGalleryIntent)
                }
            }
        }
        // Handle video click listener
        articleAndRelations.videoAndImage?.video?.let { video ->
            binding.heroComponent.binding.imageComponent.binding.videoPlayButton.visibility =  View.VISIBLE
            // Any video shows the play button and makes a click on the whole image component open
            // the video screen. The gallery listener on the inner image, if set, stays in place.
            binding.heroComponent.binding.imageComponent.setOnClickListener {
                val videoIntent = Intent(
                    it.context,
                    VideoDetailActivity::class.java)
                // The video url and title come from the video; the analytics fields and publish
                // date come from the article.
                videoIntent.putExtra("video_url", video.url)
                videoIntent.putExtra("video_title", video.title)
                videoIntent.putExtra("screen_name", article.screenName)
                videoIntent.putExtra("section", article.gaSection)
                videoIntent.putExtra("sub_section", article.gaSubSection)
                videoIntent.putExtra("content_type", article.type)
                videoIntent.putExtra("article_pub_date", article.publishedDate)
                it.context.startActivity(videoIntent)
            }
        }
    }

    /**
     * Hides the location component when the list is null or empty. Otherwise it creates the
     * adapter and layout manager on the first bind, or refreshes the items on the existing
     * adapter.
     */
    private fun setLocations(locations: List<Location>?) {
        when (locations.isNullOrEmpty()) {
            false -> {
                // Whether an adapter is already attached to the RecyclerView tells a first bind
                // from a rebind.
                val recyclerView: RecyclerView = binding.heroComponent.binding.locationComponent.binding.locationRecyclerview
                val locationsAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                when (locationsAdapter) {
                    null -> {
                        this.locationsAdapter = createLocationsAdapter(locations)
                        with(recyclerView) {
                            val orientation = StaggeredGridLayoutManager.HORIZONTAL
                            // In a horizontal StaggeredGridLayoutManager the span count is the
                            // number of rows: 4 locations give 2 rows, and 3 or fewer give 1 row.
                            val spanCount = if (locations.size > 3) 2 else 1
                            layoutManager = StaggeredGridLayoutManager(spanCount, orientation)
                            adapter = this@ArticleDetailFragment.locationsAdapter
                        }
                        this.locationsAdapter.notifyItemRangeChanged(0, locations.size)
                    }
                    else -> {
                        // setListItems swaps the data on the adapter created earlier, and the
                        // range notify redraws the new list's positions.
                        this.locationsAdapter.setListItems(locations)
                        this.locationsAdapter.notifyItemRangeChanged(0, locations.size)
                    }
                }
            }
            else -> binding.heroComponent.binding.locationComponent.visibility = View.GONE
        }
    }

    /**
     * Unlike locations, there is no empty check: an empty list still attaches an adapter and the
     * author component stays visible.
     */
    private fun setSources(sources: List<SourceAndImage>) {
        val recyclerView: RecyclerView = binding.authorComponent.binding.authorRecyclerview
        val sourcesAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
        when (sourcesAdapter) {
            null -> {
                this.sourcesAdapter = createSourcesAdapter(sources)
                with(recyclerView) {
                    layoutManager = LinearLayoutManager(context)
                    adapter = this@ArticleDetailFragment.sourcesAdapter
                }
                this.sourcesAdapter.notifyItemRangeChanged(0, sources.size)
            }
            else -> {
                this.sourcesAdapter.setListItems(sources)
                this.sourcesAdapter.notifyItemRangeChanged(0, sources.size)
            }
        }
    }

    /**
     * Joda's DateTime parses each string as an ISO 8601 value, and an unparsable string throws
     * IllegalArgumentException. Each date is converted to epoch milliseconds before getTimePeriod
     * formats it.
     */
    private fun setDates(publishedDate: String, updatedDate: String) {
        val publishedDateTime = DateTime(publishedDate)
        val publishedFormatter = publishedDateTime.millis.getTimePeriod()
        binding.dateComponent.setPublishDate(publishedFormatter)
        val updatedDateTime = DateTime(updatedDate)
        val lastUpdateFormatter = updatedDateTime.millis.getTimePeriod()
        binding.dateComponent.setUpdatedDate(lastUpdateFormatter)
    }

    /**
     * Only the first bind sets the layout manager. Later binds keep it and only swap the adapter,
     * so the RecyclerView discards its current rows and binds them again from the new adapter.
     */
    private fun setComponents(
        articleAndRelations: ArticleAndRelations,
        articleTheme: Theme?,
    ) {
        val recyclerView: RecyclerView = binding.articleComponentsRecyclerview
        val componentAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
        // The components adapter is created on the first bind. Later calls replace it with one
        // holding the new components.
        componentsViewAdapter =
            ArticleComponentsAdapter(
                context,
                articleAndRelations.article,
                articleAndRelations.articleComponentsAndRelations,
                false,
                articleTheme)
        // componentAdapter holds whatever was attached before the new adapter was built, so null
        // still marks the first bind.
        when (componentAdapter) {
            null -> {
                // use a linear layout manager
                componentsViewManager = LinearLayoutManager(activity)
                with(recyclerView) {
                    layoutManager = componentsViewManager
                    adapter = componentsViewAdapter
                }
                // On the first bind, the notify covers the count of article components passed to
                // the adapter.
                componentsViewAdapter.notifyItemRangeChanged(0, articleAndRelations.articleComponentsAndRelations.size)
            }
            else -> recyclerView.adapter = componentsViewAdapter
        }
    }

    /**
     * Builds one clickable chip per tag, each opening a search for that tag's title. A null or
     * empty list hides the hashtags component instead.
     */
    private fun setHashTags(tags: List<Tag>?) {
        when (tags.isNullOrEmpty()) {
            false -> {
                val chipGroup = binding.hashtagsComponent.binding.hashtags
                // Existing chips are removed first so a rebind does not stack duplicates: binding
                // 3 tags twice still leaves 3 chips.
                chipGroup.removeAllViews()
                for (component in tags) {
                    // Inflated with attachToRoot false so the inflater returns the Chip itself,
                    // which is then added with addView below.
                    val chip: Chip = layoutInflater.inflate(R.layout.item_tag, binding.hashtagsComponent.binding.hashtags, false) as Chip
                    chip.text = component.title
                    chip.isClickable = true
                    val hashtagsIntent = Intent(binding.hashtagsComponent.binding.hashtags.context, SearchActivity::class.java)
                    hashtagsIntent.putExtra("search_type", "type_tag")
                    hashtagsIntent.putExtra("search_keyword", component.title)
                    chip.setOnClickListener {
                        it.context.startActivity(hashtagsIntent)
                    }
                    chipGroup.addView(chip)
                }
            }
            else -> binding.hashtagsComponent.visibility = View.GONE
        }
    }

    /**
     * Internal, so it can be called from outside this class within the module. There is no empty
     * check; an empty list attaches an adapter with no rows.
     */
    internal fun setRelatedArticles(articles: List<Article>) {
        val recyclerView: RecyclerView = binding.relatedArticlesRecyclerview
        val relatedArticlesAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
        when (relatedArticlesAdapter) {
            null -> {
                this.relatedArticlesAdapter = createRelatedArticlesAdapter(articles)
                with(recyclerView) {
                    layoutManager = LinearLayoutManager(context)
                    adapter = this@ArticleDetailFragment.relatedArticlesAdapter
                }
                this.relatedArticlesAdapter.notifyItemRangeChanged(0, articles.size)
            }
            else -> {
                this.relatedArticlesAdapter.setListItems(articles)
                this.relatedArticlesAdapter.notifyItemRangeChanged(0, articles.size)
            }
        }
    }

    /**
     * A non-empty list fills the explore-more RecyclerView. An empty one hides the title and the
     * third divider but leaves the RecyclerView and any rows it already holds.
     */
    internal fun setMoreOnThisStoryArticles(storyArticles: Articles) {
        when (storyArticles.items.isNotEmpty()) {
            true -> {
                val recyclerView: RecyclerView = binding.exploreMoreRecyclerview
                val articlesAdapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                when (articlesAdapter) {
                    null -> {
                        // The title is made visible only when the adapter is first created;
                        // rebinds leave its visibility as it is.
                        binding.exploreMoreTitle.visibility = View.VISIBLE
                        moreOnThisStoryAdapter = createMoreOnThisStoryAdapter(storyArticles.items)
                        with(recyclerView) {
                            layoutManager = LinearLayoutManager(context)
                            adapter = moreOnThisStoryAdapter
                        }
                        moreOnThisStoryAdapter.notifyItemRangeChanged(0, storyArticles.items.size)
                    }
                    else -> {
                        moreOnThisStoryAdapter.setListItems(storyArticles.items)
                        moreOnThisStoryAdapter.notifyItemRangeChanged(0, storyArticles.items.size)
                    }
                }
            }
            false -> {
                binding.exploreMoreTitle.visibility = View.GONE
                binding.bottomDivider3.visibility = View.GONE
            }
        }
    }

    /**
     * Each call launches another collector on the view lifecycle; earlier ones keep running until
     * the view is destroyed.
     */
    private fun updateRelatedComponents() {
        // collect related items flow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectRelatedComponents(this@ArticleDetailFragment)
            }
        }
    }

    /**
     * Maps one ArticleAndRelations onto the whole screen. It runs in order: theme selection, then
     * the header, then the relation sections, then the bottom bar.
     */
    internal fun updateArticleUI(articleAndRelations: ArticleAndRelations) {
        articlePath = articleAndRelations.article.path
        var articleTheme: Theme? = null
        articleAndRelations.mainSection?.let { articleSection ->
            articleTheme = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                // Night mode uses the second theme and day mode the first; a section with one
                // theme uses it in night mode too. A null mainSection leaves the theme null and
                // the kicker dividers keep their layout colors.
                Configuration.UI_MODE_NIGHT_YES -> articleSection.themes.getOrNull(1) ?: articleSection.themes[0]
                // A section must have at least one theme, because themes[0] throws
                // IndexOutOfBoundsException on an empty list.
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> articleSection.themes[0]
                else -> articleSection.themes[0]
            }
        }
        setArticleHead(articleAndRelations.article, articleTheme)
        setArticleRelations(articleAndRelations, articleTheme)
        // Each call launches another saved-count collector, which sets the bottom bar listeners
        // again.
        setBottomNavigationActions(articleAndRelations)
    }

    /**
     * Same pattern as updateRelatedComponents: another RESUMED collector per call, cancelled only
     * with the view.
     */
    internal fun updateMoreOnThisStory() {
        // collect more on this story items flow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectMoreOnThisStory(this@ArticleDetailFragment)
            }
        }
    }

    private fun setBottomNavigationActions(articleAndRelations: ArticleAndRelations) {
        // The short url is read once, before collection starts, and every share click sends that
        // value.
        val shortUrl = articleAndRelations.article.shortUrl
        viewLifecycleOwner.lifecycleScope.launch {
            // This collects in the view's lifecycleScope and re-runs on every
            // emitted count: it restyles the save button and re-registers all three listeners each
            // time. A count of zero means unsaved, any other count means saved.
            articleViewModel.getSavedArticleCount(articleUUID).collect { count ->
                with(articleAndRelations.article) {
                    // share action
                    binding.utilityBarComponent.binding.shareImage.setOnClickListener {
                        shareArticle(shortUrl)
                    }
                    // saved state
                    when (count == 0) {
                        false -> {
                            isSaved = true
                            enableBottomBarButton(binding.utilityBarComponent.binding.backgroundImage, binding.utilityBarComponent.binding.backgroundText)
                        }
                        else -> {
                            isSaved = false
                            disableBottomBarButton(binding.utilityBarComponent.binding.backgroundImage, binding.utilityBarComponent.binding.backgroundText)
                        }
                    }
                    // A click sends the inverse of isSaved. The button's styling changes only when
                    // the count flow emits again after the view model updates the saved state.
                    binding.utilityBarComponent.binding.backgroundImage.setOnClickListener {
                        when (isSaved) {
                            true -> articleViewModel.updateArticleSavedState(false, articleUUID)
                            false -> articleViewModel.updateArticleSavedState(true, articleUUID)
                        }
                        // Inside with(article), names such as gaSection, uuid, title,
                        // publishedDate and type are read from the article. With analytics on,
                        // each click builds an AnalyticsObserver tied to the activity lifecycle,
                        // with action click.
                        if (googleAnalytics) {
                            val googleAnalyticsObserver = AnalyticsObserver(
                                requireActivity() as AppCompatActivity,
                                requireActivity().lifecycle,
                                screenName,
                                gaSection,
                                mainSection?.title,
                                gaSubSection,
                                "", uuid,
                                title,
                                publishedDate,
                                type,
                                "click",
                                "",
                                false)
                        }
                    }
                    // The notification button navigates up to the parent activity rather than
                    // finishing this one.
                    binding.utilityBarComponent.binding.notificationImage.setOnClickListener {
                        gotoMainActivity(requireActivity() as ArticleDetailActivity)
                    }
                }
            }
        }
    }

    /**
     * screenName is assigned before the preference is read, so font size events from
     * onTextSizeChanged are pushed even when google_analytics is off. Only the observer below
     * depends on the preference.
     */
    internal fun setAnalytics(articleAndRelations: ArticleAndRelations) {
        // setup analytics
        screenName = articleAndRelations.article.screenName
        // Observe google analytics preferences
        var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // The preference is read again on each call, so a change takes effect on the next
        // setAnalytics call.
        googleAnalytics = sharedPreferences.getBoolean("google_analytics", false)
        if (googleAnalytics) {
            // Built once per setAnalytics call while analytics is on, with the article's screen,
            // section and publish fields, and tied to the activity lifecycle.
            val googleAnalyticsObserver = AnalyticsObserver(
                activity as AppCompatActivity,
                (activity as AppCompatActivity).lifecycle,
                articleAndRelations.article.screenName,
                articleAndRelations.article.gaSection,
                articleAndRelations.article.mainSection?.title,
                articleAndRelations.article.gaSubSection,
                "",
                articleAndRelations.article.uuid,
                articleAndRelations.article.title,
                articleAndRelations.article.publishedDate,
                articleAndRelations.article.type,
                "click",
                "",
                false
            )
        }
    }

    /**
     * NavUtils builds the parent intent from the activity's declared parent. CLEAR_TOP with
     * SINGLE_TOP makes navigation reuse a running parent instance instead of stacking a new one.
     * When no parent is declared the intent is null and nothing happens.
     */
    internal fun gotoMainActivity(currentActivity: ArticleDetailActivity) {
        val upIntent = NavUtils.getParentActivityIntent(currentActivity)
        upIntent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        upIntent?.let {
            NavUtils.navigateUpTo(currentActivity, it)
        }
    }

    companion object {
        /**
         * Argument keys that onCreate reads back; both default to an empty string when missing.
         */
        const val ARG_ARTICLE_UUID = "article_uuid"
        const val ARG_ARTICLE_URI = "article_uri"
        const val ARG_ARTICLE_SAVED = "article_saved"
        /**
         * Action labels for the font size event. onTextSizeChanged picks decrease only for a
         * strictly lower level than the last one.
         */
        const val ACTION_INCREASE_FONT_SIZE = "Increase Font Size"
        const val ACTION_DECREASE_FONT_SIZE = "Decrease Font Size"
        const val ACTION_SAVED = "saved"
        const val ACTION_UNSAVED = "unsaved"

        /**
         * Creates the fragment for the given article uuid and uri.
         */
        fun newInstance(articleUUID: String, articleURI: String) =
            ArticleDetailFragment().apply {
                // Passing the values through the arguments Bundle keeps them when the system
                // recreates the fragment, unlike constructor parameters.
                arguments = Bundle().apply {
                    putString(ARG_ARTICLE_UUID, articleUUID)
                    putString(ARG_ARTICLE_URI, articleURI)
                }
            }
    }
}
