package net.renvivex.android.bo.activity.ui.article.readmode

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dropbox.android.external.store4.get
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.launch

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentType
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.databinding.ActivityReadModeBinding
import net.renvivex.android.bo.activity.databinding.ToolbarReadModeBinding
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleComponentsAdapter
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModel
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleViewModelFactory
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.commons.observer.AnalyticsObserver
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils
import net.renvivex.android.bo.activity.ui.commons.image.ImageGalleryActivity
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.utils.decreaseTextSize
import net.renvivex.android.bo.activity.utils.getPercentageScrolled
import net.renvivex.android.bo.activity.utils.getRatioUrl
import net.renvivex.android.bo.activity.utils.getReadingMinutes
import net.renvivex.android.bo.activity.utils.increaseTextSize
import net.renvivex.android.bo.activity.utils.loadImageUrl
import net.renvivex.android.bo.activity.utils.setBackButton

class ReadModeActivity : BaseActivity() {

    private lateinit var binding: ActivityReadModeBinding
    private lateinit var toolbarBinding: ToolbarReadModeBinding

    private lateinit var componentsViewAdapter: RecyclerView.Adapter<*>
    private lateinit var componentsViewManager: RecyclerView.LayoutManager
    /**
     * percentage starts at 100 and moves by PERCENT_CHANGE, so it lands exactly on 40 (100 - 4*15)
     * and on 160 (100 + 4*15). The equality checks in setSizeButtons rely on both bounds being
     * reachable from 100 in whole steps.
     */
    private val PERCENT_CHANGE = 15
    private val PERCENT_MIN = 40
    private val PERCENT_MAX = 160
    internal lateinit var articleViewModel: ArticleViewModel
    private var percentage = 100
    internal lateinit var context: Context
    internal lateinit var screenName: String
    var theme: Theme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReadModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val articleUuid = intent.getStringExtra("article_uuid")

        setSupportActionBar(binding.toolbar)

        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // A night mode other than NO or YES matches neither branch, and no back icon is set.
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // Night mode is not active, we're using the day theme
                setBackButton(R.drawable.ic_arrow_black_24dp)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                // Night mode is active, we're using dark theme
                setBackButton(R.drawable.ic_arrow_white_24dp)
            }
        }

        toolbarBinding = ToolbarReadModeBinding.inflate(layoutInflater, null, false)
        // The read mode controls are inflated without a parent and then added to fill the whole
        // toolbar.
        binding.toolbar.addView(toolbarBinding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val articleRepository =
            (MainApplication.applicationContext as MainApplication).articleRepository
        val savedArticleRepository =
            (MainApplication.applicationContext as MainApplication).savedArticleRepository

        val factory: ViewModelProvider.Factory = ArticleViewModelFactory(
            articleRepository, savedArticleRepository, resources.getString(R.string.app_code))
        articleViewModel = ViewModelProvider(this, factory).get(ArticleViewModel::class.java)

        toolbarBinding.percentage.text = "$percentage%"

        // context is lateinit and is read inside the coroutine and the click listeners. All of
        // these run after this assignment.
        context = this

        lifecycleScope.launch {
            // This block runs again each time the activity returns to STARTED, so every restart
            // fetches the article, refreshes the UI and creates another AnalyticsObserver.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Without a uuid nothing is fetched, and the screen keeps its inflated state.
                if (articleUuid.isNullOrEmpty()) {
                    return@repeatOnLifecycle
                }

                val articleAndRelations = articleViewModel.getArticleByUuidStore().get(articleUuid)

                // Pick the section theme matching the current night mode
                if (!articleAndRelations.mainSection?.themes.isNullOrEmpty()) {
                    // Index 0 is the default and also covers UI_MODE_NIGHT_UNDEFINED. Only the
                    // night branch reads index 1.
                    theme = articleAndRelations.mainSection?.themes!![0]
                    when (currentNightMode) {
                        Configuration.UI_MODE_NIGHT_NO -> {
                            // Night mode is not active, we're using the day theme
                            theme = articleAndRelations.mainSection?.themes!![0]
                        }

                        Configuration.UI_MODE_NIGHT_YES -> {
                            // Night mode is active, we're using dark theme
                            theme = articleAndRelations.mainSection?.themes!!.getOrNull(1) ?: theme
                        }
                    }
                }

                updateUI(articleAndRelations, theme)
                // updateUI installs the font buttons just before this assignment. Both run on the
                // main thread without a suspension in between, so no click can read screenName
                // before it is set.
                screenName = articleAndRelations.article.screenName

                // If user opted in for GA tracking, push an event
                if (PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("google_analytics", false)
                ) {

                    AnalyticsObserver(
                        context,
                        this@ReadModeActivity.lifecycle,
                        screenName,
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
                        true
                    )
                }
            }
        }

        // When user scrolls, update the progress bar in the toolbar
        binding.readmodeScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
            val scrolled = v.getPercentageScrolled()
            // The scrolled percentage is truncated, so 42.9 shows as 42.
            toolbarBinding.readProgressBar.progress = scrolled.toInt()
        })
    }

    // This function handles what happens when user clicks on Back Arrow in toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the back arrow configured by setBackButton.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Restores the active colors. Clickability is left unchanged.
     */
    private fun enableButton(button: MaterialButton) {
        button.setBackgroundColor(resources.getColor(R.color.news_petrol))
        button.setTextColor(resources.getColor(R.color.plain_white))
    }

    /**
     * Applies the inactive colors only. The click handlers rely on the bound checks, not on the
     * button state.
     */
    private fun disableButton(button: MaterialButton) {
        button.setBackgroundColor(resources.getColor(R.color.putty))
        button.setTextColor(resources.getColor(R.color.brown_grey))
    }

    /**
     * Fills the header, image area, component list, reading time and font buttons from one loaded
     * article. It can run again on every restart.
     */
    fun updateUI(articleAndRelations: ArticleAndRelations, articleTheme: Theme?) {
        binding.title.text = articleAndRelations.article.title

        if (articleAndRelations.article.subtitle.isNullOrEmpty()) {
            binding.subTitle.visibility = View.GONE
        } else {
            binding.subTitle.text = articleAndRelations.article.subtitle
        }

        // if we have images categories we have to check all sorts of things, before setting all stuff
        setImages(articleAndRelations)

        // Keep only the text-based components for the read mode page
        val articleComponents = articleAndRelations.articleComponentsAndRelations.filter { componentAndRelationship ->
            componentAndRelationship.articleComponent.type == ArticleComponentType.TEXT.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.HYPERLINK.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.TITLE.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.BULLET_POINTS.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.LINK_LIST.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.ORDERED_LIST.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.UNORDERED_LIST.type
                    || componentAndRelationship.articleComponent.type == ArticleComponentType.NEW_LINE.type
        }

        setComponents(articleAndRelations.article, articleComponents, articleTheme)

        // Calculate total reading time of the article for display in the toolbar
        val readingTime   = getTotalReadingTime(articleComponents)
        toolbarBinding.minRead.text = "$readingTime ${resources.getString(R.string.min_read)}"

        // Set listeners for increase and decrease buttons for font size
        setSizeButtons()
    }

    private fun setImages(articleAndRelations: ArticleAndRelations) {
        val article = articleAndRelations.article

        if (articleAndRelations.imagesAndDimensions.isEmpty()) {
            binding.imageComponent.visibility = View.GONE
        } else {
            /*
             If the article has just one featured image, show that image and
             remove the counter of multiple images from view
             */
            if ( articleAndRelations.imagesAndDimensions.size == 1 ) {
                // Get the image URL for the article's layout ratio
                val imageUrl = articleAndRelations.imagesAndDimensions[0].dimensions.getRatioUrl(article.layout)
                // Single image, hide the Count field
                binding.imageComponent.binding.articleImageCount.visibility = View.GONE
                // Load the image
                binding.imageComponent.binding.articleImage.loadImageUrl(this@ReadModeActivity,
                    imageUrl,
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
                    R.drawable.placeholder_16x9_dark
                )
                // Show caption if there is one
                if (article.caption.isEmpty()) {
                    binding.imageComponent.caption.visibility = View.GONE
                } else {
                    binding.imageComponent.setCaption(article.caption)
                }
            } else {
                // Get the image URL for the article's layout ratio
                val imageUrl = articleAndRelations.imagesAndDimensions[0].dimensions.getRatioUrl(article.layout)
                // Display the number of images if there are more than 1 image
                binding.imageComponent.binding.articleImageCount.visibility = View.VISIBLE
                binding.imageComponent.setImageCount(context.resources?.getString(R.string.images_count) + "${articleAndRelations.imagesAndDimensions.size}")
                // Load the image
                binding.imageComponent.binding.articleImage.loadImageUrl(this@ReadModeActivity,
                    imageUrl,
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
                    resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
                    R.drawable.placeholder_16x9_dark
                )
                // Show caption if there is one
                if (article.caption.isEmpty()) {
                    binding.imageComponent.caption.visibility = View.GONE
                } else {
                    binding.imageComponent.setCaption(article.caption)
                }
                // If there's an image gallery, we want the user to be able to view images by opening them
                // Galley when clicked
                val galleryIntent = Intent(context, ImageGalleryActivity::class.java)
                galleryIntent.putExtra("article_id", article.id)
                galleryIntent.putExtra("screen_name", article.screenName)
                galleryIntent.putExtra("section", article.gaSection)
                galleryIntent.putExtra("sub_section", article.gaSubSection)

                binding.imageComponent.binding.articleImage.setOnClickListener {
                    context.startActivity(galleryIntent)
                }
            }
        }

        // If there's a video featured, we want to play the video when the view is clicked
        val video = articleAndRelations.videoAndImage?.video
        if (video != null) {
            binding.imageComponent.binding.videoPlayButton.visibility = View.VISIBLE

            // This listener sits on the whole image component. When the image view has its own
            // gallery listener, a tap on the image opens the gallery and a tap elsewhere in the
            // component opens the video.
            binding.imageComponent.setOnClickListener { view ->
                // Launch Video Detail activity
                val intent = Intent(view.context, VideoDetailActivity::class.java)
                intent.putExtra("video_url", video.url)
                intent.putExtra("video_title", video.title)
                intent.putExtra("screen_name", article.screenName)
                intent.putExtra("section", article.gaSection)
                intent.putExtra("sub_section", article.gaSubSection)
                intent.putExtra("content_type", article.type)
                intent.putExtra("article_pub_date", article.publishedDate)
                view.context.startActivity(intent)
            }
        }
    }

    /**
     * Shows the filtered components with the given theme. Passing true selects the adapter's
     * read-mode variant.
     */
    private fun setComponents(article: Article, components: List<ArticleComponentAndRelations>, articlTheme: Theme?) {
        // The adapter is created only on the first call. Later calls after a restart keep the
        // first component list and theme.
        if (binding.articleComponentsRecyclerview.adapter == null) {
            componentsViewManager = LinearLayoutManager(this)

            componentsViewAdapter =
                ArticleComponentsAdapter(this, article, components, true, articlTheme)

            // Fill out the recycler view items
            binding.articleComponentsRecyclerview.apply {
                layoutManager = componentsViewManager
                adapter = componentsViewAdapter
            }
        }
    }

    /**
     * Joins all component texts into one body and converts its length to whole minutes.
     */
    private fun getTotalReadingTime(components: List<ArticleComponentAndRelations>): Int {
        // Gather text from all components and calculate total reading time from that body of text
        var componentText = ""

        components.forEach {
            // A space follows each text so words from adjacent components stay separate. For
            // example, "One" and "Two" give "One Two ". An empty list gives "".
            componentText += "${it.articleComponent.text} "
        }

        return componentText.getReadingMinutes()
    }

    /**
     * Both buttons share one percentage. Each step recolors the buttons, updates the label,
     * resizes the title and the bound rows, and sends an analytics event.
     */
    private fun setSizeButtons() {
        // Listen to click on "decrease font" button
        toolbarBinding.textDecButton.setOnClickListener {
            // When "Decrease Font" is clicked, decrease the text by PERCENT_CHANGE%
            if (percentage <= PERCENT_MIN) {
                // Min font size already reached, keep the current percentage
            } else {
                percentage -= PERCENT_CHANGE
            }
            // If the minimum percentage was reached, disable the "Decrease Font" button and
            // make sure to enable the "Increase Font" button
            if (percentage.equals(PERCENT_MIN)) {
                disableButton(it as MaterialButton)
            } else {
                enableButton(it as MaterialButton)
                enableButton(toolbarBinding.textIncButton as MaterialButton)
            }
            // Update the percentage field in the toolbar
            toolbarBinding.percentage.text = "$percentage%"
            // Change the font size of the Headline Title
            binding.title.decreaseTextSize(resources.getDimension(R.dimen.body_title), percentage)
            // Change the font size for individual components
            for (i in 0..componentsViewAdapter.itemCount) {
                val viewHolder = binding.articleComponentsRecyclerview.findViewHolderForAdapterPosition(i)
                val viewItem = viewHolder?.itemView?.findViewById<AppCompatTextView>(R.id.body_text)
                if (viewHolder != null && viewItem != null) {
                    viewItem.decreaseTextSize(resources.getDimension(R.dimen.article_body), percentage)
                }
            }

            // Push GA event for font size change
            AnalyticsUtils.pushFontSizeEvent(context, screenName, "Decrease Font Size", screenName, "", "")
        }

        // Listen to click on "increase font" button
        toolbarBinding.textIncButton.setOnClickListener {
            if (percentage >= PERCENT_MAX) {
                // Max font size already reached, keep the current percentage
            } else {
                percentage += PERCENT_CHANGE
            }
            // If the max percentage was reached, disable the "Increase Font" button and
            // make sure to enable the "Decrease Font" button
            if (percentage.equals(PERCENT_MAX)) {
                disableButton(it as MaterialButton)
            } else {
                enableButton(it as MaterialButton)
                enableButton(toolbarBinding.textDecButton as MaterialButton)
            }
            // Update the percentage field in the toolbar
            toolbarBinding.percentage.text = "$percentage%"

            // Change the font size of the Headline Title
            binding.title.increaseTextSize(resources.getDimension(R.dimen.body_title), percentage)
            // Change the font size for individual components
            for (i in 0..componentsViewAdapter.itemCount) {
                val viewHolder = binding.articleComponentsRecyclerview.findViewHolderForAdapterPosition(i)
                val viewItem = viewHolder?.itemView?.findViewById<AppCompatTextView>(R.id.body_text)
                if (viewHolder != null && viewItem != null) {
                    viewItem.increaseTextSize(resources.getDimension(R.dimen.article_body), percentage)
                }
            }

            // Push GA event for font size change
            AnalyticsUtils.pushFontSizeEvent(context, screenName, "Increase Font Size", screenName, "","" )
        }
    }
}
