/*
 * Builds a vertically scrolled landing feed in which every entry in components becomes one block
 * (hero, listings, opinion, latest news, video, ad or presenter banner) chosen by the component's
 * code string. getItemViewType turns that code into a numeric id, onCreateViewHolder inflates the
 * matching layout, and SectionComponentsViewHolder looks up every known block view with nullable
 * findViewById, so only the view present in that layout is non-null. onBindViewHolder branches on
 * the code again, fills that one view from the component's articles, programs, themes or
 * subComponents, and sets click listeners that start detail or listing activities. components and
 * sections are read on each bind and replaced together through updateItems; subclasses decide what
 * a load-more click on a top-level section does.
 */
package net.renvivex.android.bo.activity.ui.landingpage.adapters

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentType
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.article.listing.ArticleListingActivity
import net.renvivex.android.bo.activity.ui.author.AuthorDetailActivity
import net.renvivex.android.bo.activity.ui.components.ad.AdType
import net.renvivex.android.bo.activity.ui.components.ad.SectionAdComponent
import net.renvivex.android.bo.activity.ui.components.editorchoice.EditorChoiceComponent
import net.renvivex.android.bo.activity.ui.components.hero.Hero2Component
import net.renvivex.android.bo.activity.ui.components.hero.MainHeroComponent
import net.renvivex.android.bo.activity.ui.components.latestnews.LatestNewsComponent
import net.renvivex.android.bo.activity.ui.components.mostread.MostReadComponent
import net.renvivex.android.bo.activity.ui.components.opinion.OpinionComponent
import net.renvivex.android.bo.activity.ui.components.opinion.OpinionHero1Component
import net.renvivex.android.bo.activity.ui.components.opinion.OpinionListing1Component
import net.renvivex.android.bo.activity.ui.components.opinion.OpinionListing2Component
import net.renvivex.android.bo.activity.ui.components.presenter.PresenterComponent
import net.renvivex.android.bo.activity.ui.components.sectionlisting.SectionListing1Component
import net.renvivex.android.bo.activity.ui.components.sectionlisting.SectionListing2Component
import net.renvivex.android.bo.activity.ui.components.vod.KetchupComponent
import net.renvivex.android.bo.activity.ui.components.vod.ProgramsSliderComponent
import net.renvivex.android.bo.activity.ui.components.vod.VideoHeroComponent
import net.renvivex.android.bo.activity.ui.components.vod.VideoSliderComponent
import net.renvivex.android.bo.activity.ui.presenter.PresenterOnboardingActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterScriptsActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterShareVideoActivity
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.ui.video.VideoListingActivity
import net.renvivex.android.bo.activity.utils.getPixelsFromDps
import net.renvivex.android.bo.activity.utils.getRGBColor
import net.renvivex.android.bo.activity.utils.loadImageUrl

/**
 * Base adapter for section pages. context is used for image loading, preferences and the presenter
 * intents. sectionpath is the path of the page being shown; the LISTING_02 branch compares it
 * against component paths to hide a load-more link that would lead back to the same page.
 * components is the positional data source for every adapter callback. sections is the section
 * tree that LISTING_02 searches to resolve a component path into a top-level section or a
 * subsection.
 */
abstract class SectionPageComponentsAdapter(val context: Context,
                                            val sectionpath: String,
                                            var components: List<SectionComponentAndRelations>,
                                            var sections: List<SectionAndSubSections>) :
    RecyclerView.Adapter<SectionPageComponentsAdapter.SectionComponentsViewHolder>() {

    /**
     * Maps the id from getItemViewType to a layout resource. The ids here must stay aligned with
     * getItemViewType, and each layout must contain the view id the holder looks up, or the
     * matching bind branch finds a null field and does nothing.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionComponentsViewHolder {
        if (viewType == SectionComponentType.HERO_01.id) {
            return getViewHolder(parent, R.layout.item_main_hero_component)
        } else if (viewType == SectionComponentType.HERO_02.id) {
            // HERO_02 and HERO_04 inflate the same layout. They differ only in how
            // onBindViewHolder fills the shared Hero2Component.
            return getViewHolder(parent, R.layout.item_hero2_component)
        } else if (viewType == SectionComponentType.HERO_04.id) {
            return getViewHolder(parent, R.layout.item_hero2_component)
        } else if (viewType == SectionComponentType.LISTING_01.id) {
            return getViewHolder(parent, R.layout.item_listing1_component)
        } else if (viewType == SectionComponentType.LISTING_02.id) {
            return getViewHolder(parent, R.layout.item_listing2_component)
        } else if (viewType == SectionComponentType.EDITOR_CHOICE_01.id) {
            return getViewHolder(parent, R.layout.item_editor_choice_component)
        } else if (viewType == SectionComponentType.OPINION_01.id) {
            return getViewHolder(parent, R.layout.item_opinion_component)
        }else if (viewType == SectionComponentType.OPINION_HERO_01.id) {
            return getViewHolder(parent, R.layout.item_opinion_hero1_component)
        } else if (viewType == SectionComponentType.OPINION_LISTING_01.id) {
            return getViewHolder(parent, R.layout.item_opinion_listing1_component)
        } else if (viewType == SectionComponentType.OPINION_LISTING_02.id) {
            return getViewHolder(parent, R.layout.item_opinion_listing2_component)
        } else if (viewType == SectionComponentType.COLUMNIST_LISTING_01.id) {
            // The columnist listing reuses the opinion layout. Its bind branch fills only the item
            // list, not the title or title-box color.
            return getViewHolder(parent, R.layout.item_opinion_component)
        } else if (viewType == SectionComponentType.LATEST_01.id) {
            return getViewHolder(parent, R.layout.item_latest_news_component)
        } else if (viewType == SectionComponentType.VIDEO_HERO_01.id) {
            return getViewHolder(parent, R.layout.item_video_hero_component)
        } else if (viewType == SectionComponentType.PROGRAM_LISTING_01.id) {
            return getViewHolder(parent, R.layout.item_programs_slider_component)
        } else if (viewType == SectionComponentType.RENVIVEX_MEDIA_01.id) {
            return getViewHolder(parent, R.layout.item_video_slider_component)
        } else if (viewType == SectionComponentType.KATCHUP_01.id) {
            // KATCHUP_01 inflates the most-read layout, so it is bound through the holder's
            // MostReadComponent field, not the KetchupComponent field.
            return getViewHolder(parent, R.layout.item_most_read_component)
        } else if (viewType == SectionComponentType.KATCHUP_02.id) {
            return getViewHolder(parent, R.layout.item_ketchup_component)
        } else if (viewType == SectionComponentType.ADS_01.id) {
            return getViewHolder(parent, R.layout.item_section_ad_component)
        } else if (viewType == SectionComponentType.PRESENTER.id) {
            return getViewHolder(parent, R.layout.item_presenter_component)
        } else {
            // EMPTY_COMPONENT and any unknown id fall back to an empty layout. None of the
            // holder's component views exist there, so every holder call in onBindViewHolder is
            // skipped through the null-safe operator.
            return getViewHolder(parent, R.layout.item_empty_component)
        }
    }

    /**
     * Inflates with parent so the root gets layout params from the RecyclerView, but with
     * attachToRoot false, because the RecyclerView adds the item view itself.
     */
    fun getViewHolder(parent: ViewGroup, itemLayout: Int): SectionComponentsViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return SectionComponentsViewHolder(itemView)
    }

    /**
     * Picks the branch from the component's code string instead of the view type, so the
     * code-to-id mapping in getItemViewType and the branch order here must agree. Each branch
     * writes only to the view its layout holds. Views are recycled, so any field a branch leaves
     * unset keeps the value from an earlier bind of that holder.
     */
    override fun onBindViewHolder(holder: SectionComponentsViewHolder, position: Int) {
        val component = components[position]
        // After masking, the value equals one of Configuration.UI_MODE_NIGHT_YES, NO or UNDEFINED.
        // Only the two hero branches read it, to choose a day or night theme.
        val nightModeFlags =
            holder.itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // HERO_01 lays out article 0 as the hero, articles 1 to 4 as large items and the rest as
        // small items. With seven articles: hero is index 0, large gets indices 1 to 4, small gets
        // 5 and 6. With three articles: large gets 1 and 2 and no small call is made. With one
        // article, large gets an empty list. Nothing is bound when there are no articles.
        if (component.sectionComponent.code == SectionComponentType.HERO_01.code) {
            if (component.articles.isNotEmpty()) {
                if (component.articles[0].images.isNotEmpty()) {
                    // Uses the first image and the first of its dimensions whose ratio equals the
                    // ratio_16x9 string. If no dimension has that ratio, the url passed to
                    // setImage is null.
                    holder.mainHeroComponent?.setImage(component.articles[0].images[0].dimensions.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_16x9) }?.url)
                    // The listener captures this component, and each bind replaces the previous
                    // listener, so a recycled view always opens the article currently bound to it.
                    holder.mainHeroComponent?.image?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra("article_uuid", component.articles[0].article.uuid)
                        it.context.startActivity(detailsIntent)
                    }
                }
                    // The title and its click target are set even when article 0 has no image.
                    holder.mainHeroComponent?.setTitle(component.articles[0].article.title)
                        if (component.articles[0].article.kicker.isNotEmpty()) {
                            holder.mainHeroComponent?.setKicker(component.articles[0].article.kicker)
                        } else {
                            holder.mainHeroComponent?.kicker?.visibility = View.GONE
                        }
                        holder.mainHeroComponent?.title?.setOnClickListener {
                            val detailsIntent =
                                Intent(it.context, ArticleDetailActivity::class.java)
                            detailsIntent.putExtra(
                                "article_uuid",
                                component.articles[0].article.uuid
                            )
                            it.context.startActivity(detailsIntent)
                        }

                // The limit of 4 fits list sizes 1 to 4 exactly, as subList(1, size) then holds at
                // most three items, indices 1 to size-1. A size of exactly 5 takes the else path,
                // fills indices 1 to 4 and skips the small listing because the size is not above
                // 5.
                if (component.articles.size <= 4) {
                    holder.mainHeroComponent?.setLargeItemsListing(
                        component.articles.subList(
                            1,
                            component.articles.size
                        )
                    )
                } else {
                    holder.mainHeroComponent?.setLargeItemsListing(component.articles.subList(1, 5))
                    if (component.articles.size > 5) {
                        holder.mainHeroComponent?.setSmallItemsListing(
                            component.articles.subList(
                                5,
                                component.articles.size
                            )
                        )
                    }
                }
            }
        } else if (component.sectionComponent.code == SectionComponentType.HERO_02.code) {
            // The view is made visible first because an earlier bind of this recycled holder with
            // no articles may have set it to GONE.
            if (component.articles.isNotEmpty()) {
                holder.hero2Component?.visibility = View.VISIBLE
                // themes[0] is the day theme and themes[1] the night theme. getOrNull makes a
                // missing entry give a null theme, and a null theme skips every color call below.
                // NIGHT_NO and UNDEFINED keep index 0. Example: a main section with one theme,
                // shown in night mode, gets null and keeps the layout's default colors.
                var theme: Theme? = component.articles[0].mainSection?.themes?.getOrNull(0)
                when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> theme = component.articles[0].mainSection?.themes?.getOrNull(1)
                    Configuration.UI_MODE_NIGHT_NO -> {}
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
                }
                if (component.articles[0].images.isNotEmpty()) {
                    holder.hero2Component?.setMainImage(component.articles[0].images[0].dimensions.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_16x9) }?.url)
                    holder.hero2Component?.mainImage?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra("article_uuid", component.articles[0].article.uuid)
                        it.context.startActivity(detailsIntent)
                    }
                    // The play-button overlay is turned on only when article 0 has a non-empty
                    // video url. A null video or null url counts as empty.
                    if (component.articles[0].video?.url.isNullOrEmpty()){

                    }else{
                        holder.hero2Component?.enableMainImagePlayButton()
                    }

                    // Kicker text and divider colors are handled only inside the has-image block.
                    // When article 0 has no images, the kicker view is neither set nor hidden
                    // here.
                    if (component.articles[0].article.kicker.isNotEmpty()) {
                        holder.hero2Component?.setKicker(component.articles[0].article.kicker)
                        // kicker3 colors the divider above the kicker and kicker2 the divider
                        // below it. Entries 0, 1 and 2 of the getRGBColor result are used as red,
                        // green and blue for Color.rgb.
                        if(theme?.kicker3 != null){
                            val colors = theme.kicker3.getRGBColor()
                            holder.hero2Component?.kickerTopDivider?.setBackgroundColor(
                                Color.rgb(
                                    colors[0],
                                    colors[1],
                                    colors[2]
                                )
                            )
                        }
                        if(theme?.kicker2 != null){
                            val colors = theme.kicker2.getRGBColor()
                            holder.hero2Component?.kickerBottomDivider?.setBackgroundColor(
                                Color.rgb(
                                    colors[0],
                                    colors[1],
                                    colors[2]
                                )
                            )
                        }
                    } else {
                        holder.hero2Component?.kicker?.visibility = View.GONE
                    }

                }

                // These colors come from the theme of article 0's main section. They are also
                // applied to the second article's section label further down, whatever that
                // article's own section is.
                val colors = theme?.section?.getRGBColor()
                if(colors != null){
                    holder.hero2Component?.mainSection?.setTextColor(Color.rgb(colors[0],colors[1],colors[2]))
                }
                // The main section label is set only when the article has a main section with a
                // non-null title.
                component.articles[0].mainSection?.section?.title?.let {
                    holder.hero2Component?.setMainSection(it)
                }
                holder.hero2Component?.setTxtTitle(component.articles[0].article.title)
                holder.hero2Component?.txtTitle?.setOnClickListener {
                    val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                    detailsIntent.putExtra(
                        "article_uuid",
                        component.articles[0].article.uuid
                    )
                    it.context.startActivity(detailsIntent)
                }
                // Example sizes: one article calls setHideViewsIfOneArticle. Two articles fill the
                // second slot and then call setHideViewsIfTwoArticles. Four articles fill the
                // second slot and pass indices 2 and 3 to the small listing.
                if (component.articles.size > 1) {
                    holder.hero2Component?.setShowViewsIfMultipleArticles()
                    if (component.articles[1].images.isNotEmpty()) {
                        holder.hero2Component?.setImage(component.articles[1].images[0].dimensions.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_16x9) }?.url)
                        holder.hero2Component?.image?.setOnClickListener {
                            val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                            detailsIntent.putExtra("article_uuid", component.articles[1].article.uuid)
                            it.context.startActivity(detailsIntent)
                        }
                    }
                    // The second slot gets its play overlay under the same non-empty video-url
                    // rule as the main image.
                    if (component.articles[1].video?.url.isNullOrEmpty()){

                    }else{
                        holder.hero2Component?.enableSecondImagePlayButton()
                    }
                    holder.hero2Component?.setTitle(component.articles[1].article.title)

                    if(colors != null){
                        holder.hero2Component?.section?.setTextColor(Color.rgb(colors[0],colors[1],colors[2]))
                    }
                    component.articles[1].mainSection?.section?.title?.let {
                        holder.hero2Component?.setSection(it)
                    }

                    holder.hero2Component?.title?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra("article_uuid", component.articles[1].article.uuid)
                        it.context.startActivity(detailsIntent)
                    }
                    if (component.articles.size > 2) {
                        holder.hero2Component?.setSmallItemsListing(
                            component.articles.subList(
                                2,
                                component.articles.size
                            )
                        )
                    } else {
                        holder.hero2Component?.setHideViewsIfTwoArticles()
                    }
                } else {
                    holder.hero2Component?.setHideViewsIfOneArticle()
                }
            } else {
                holder.hero2Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.HERO_04.code) {
            if (component.articles.isNotEmpty()) {
                var theme: Theme? = component.articles[0].mainSection?.themes?.get(0)
                when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> theme = component.articles[0].mainSection?.themes?.getOrNull(1)
                    Configuration.UI_MODE_NIGHT_NO -> {}
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
                }
                if (component.articles[0].images.isNotEmpty()) {
                    holder.hero2Component?.setMainImage(component.articles[0].images[0].dimensions.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_16x9) }?.url)
                    holder.hero2Component?.mainImage?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra("article_uuid", component.articles[0].article.uuid)
                        it.context.startActivity(detailsIntent)
                    }
                    if (component.articles[0].article.kicker.isNotEmpty()) {
                        holder.hero2Component?.setKicker(component.articles[0].article.kicker)
                        if(theme?.kicker3 != null){
                            val colors = theme.kicker3.getRGBColor()
                            holder.hero2Component?.kickerTopDivider?.setBackgroundColor(
                                Color.rgb(
                                    colors[0],
                                    colors[1],
                                    colors[2]
                                )
                            )
                        }
                        if(theme?.kicker2 != null){
                            val colors = theme.kicker2.getRGBColor()
                            holder.hero2Component?.kickerBottomDivider?.setBackgroundColor(
                                Color.rgb(
                                    colors[0],
                                    colors[1],
                                    colors[2]
                                )
                            )
                        }
                    } else {
                        holder.hero2Component?.kicker?.visibility = View.GONE
                    }
                }
                // Here the main section title is set before its color, the reverse of HERO_02's
                // order. The two calls touch independent properties.
                component.articles[0].mainSection?.section?.title?.let {
                    holder.hero2Component?.setMainSection(it)
                }
                val colors = theme?.section?.getRGBColor()
                if(colors != null){
                    holder.hero2Component?.mainSection?.setTextColor(Color.rgb(colors[0],colors[1],colors[2]))
                }
                holder.hero2Component?.setTxtTitle(component.articles[0].article.title)
                holder.hero2Component?.txtTitle?.setOnClickListener {
                    val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                    detailsIntent.putExtra(
                        "article_uuid",
                        component.articles[0].article.uuid
                    )
                    it.context.startActivity(detailsIntent)
                }
                // Uses the same size cases as HERO_02: one article hides the extra views, two hide
                // the small listing, three or more send indices 2 onward to the small listing.
                if (component.articles.size > 1) {
                    holder.hero2Component?.setShowViewsIfMultipleArticles()
                    if (component.articles[1].images.isNotEmpty()) {
                        holder.hero2Component?.setImage(component.articles[1].images[0].dimensions.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_16x9) }?.url)
                        holder.hero2Component?.image?.setOnClickListener {
                            val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                            detailsIntent.putExtra("article_uuid", component.articles[1].article.uuid)
                            it.context.startActivity(detailsIntent)
                        }
                    }
                    holder.hero2Component?.setTitle(component.articles[1].article.title)
                    if(colors != null){
                        holder.hero2Component?.section?.setTextColor(Color.rgb(colors[0],colors[1],colors[2]))
                    }
                    component.articles[1].mainSection?.section?.title?.let {
                        holder.hero2Component?.setSection(it)
                    }

                    holder.hero2Component?.title?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra("article_uuid", component.articles[1].article.uuid)
                        it.context.startActivity(detailsIntent)
                    }
                    if (component.articles.size > 2) {
                        holder.hero2Component?.setSmallItemsListing(
                            component.articles.subList(
                                2,
                                component.articles.size
                            )
                        )
                    } else {
                        holder.hero2Component?.setHideViewsIfTwoArticles()
                    }
                } else {
                    holder.hero2Component?.setHideViewsIfOneArticle()
                }
            } else {
                holder.hero2Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.LISTING_01.code) {
            // LISTING_01 puts the first three articles in the large list and the rest in the small
            // list. With five articles: large gets 0 to 2 and small gets 3 and 4. With three or
            // fewer, everything goes to the large list and setSmallItemsListing is not called.
            if (component.articles.isNotEmpty()) {
                if (component.articles.size <= 3) {
                    holder.listing1Component?.setLargeItemsListing(
                        component.articles.subList(
                            0,
                            component.articles.size
                        )
                    )
                } else {
                    holder.listing1Component?.setLargeItemsListing(
                        component.articles.subList(
                            0,
                            3
                        )
                    )
                    holder.listing1Component?.setSmallItemsListing(
                        component.articles.subList(
                            3,
                            component.articles.size
                        )
                    )
                }
            } else {
                holder.listing1Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.LISTING_02.code) {
            if (component.articles.isNotEmpty()) {

                // Only the first theme is used, as the divider color. With a null or empty theme
                // list, the divider keeps whatever color it already had.
                if (!component.themes.isNullOrEmpty()) {
                    holder.listing2Component?.setDividerColor(component.themes[0])
                }
                holder.listing2Component?.setTxtTitle(component.sectionComponent.title)
                // Up to four articles go into the sliding list and the divider is hidden. Above
                // four, the first four slide and the rest form the small list under a visible
                // divider. Example: six articles give a sliding list of indices 0 to 3 and a small
                // list of 4 and 5.
                if (component.articles.size <= 4) {
                    holder.listing2Component?.setSlidingList(component.articles.subList(0,component.articles.size))
                    holder.listing2Component?.showDivider(false)
                } else {
                    holder.listing2Component?.showDivider(true)
                    holder.listing2Component?.setSlidingList(component.articles.subList(0, 4))
                    holder.listing2Component?.setSmallItemsListing(
                        component.articles.subList(4,
                            component.articles.size))
                }

                // Resolves the component path against the section tree. A top-level section match
                // is tried first. Only when that fails are all subsections of every section
                // scanned. The loop does not stop at a match, so if several subsections share the
                // path, the last one found is kept.
                val section =
                    sections.find { it.section.path == component.sectionComponent.path }?.section
                var subSection: Section? = null
                if (section == null) {
                    for (secion in sections) {
                        val subSectionTemp =
                            secion.subSections.find { it.path == component.sectionComponent.path }
                        if (subSectionTemp != null) {
                            subSection = subSectionTemp
                        }
                    }
                }

                // The load-more link is hidden when the path resolves to nothing, or when it
                // resolves to the top-level section this page already shows. Example: sectionpath
                // "/news" with a component path of "/news" hides the link. The return ends
                // onBindViewHolder, so the listeners below are not set on this bind. The same-page
                // check does not apply to subsections.
                if ((section == null && subSection == null) || (section != null && section.path == sectionpath)) {
                    holder.listing2Component?.getLoadMoreTextView()?.visibility = View.GONE
                    return
                }
                holder.listing2Component?.getLoadMoreTextView()?.visibility = View.VISIBLE

                // Tapping the title does the same as tapping load more. A top-level section goes
                // to the subclass's onLoadMoreBtnClicked with the component path. A subsection
                // opens ArticleListingActivity with that subsection's title, path, screen name and
                // analytics fields as extras.
                holder.listing2Component?.getTitleTextView()?.setOnClickListener {
                    if(section != null){
                        onLoadMoreBtnClicked(component.sectionComponent.path)
                    }else if(subSection != null){
                        val intent = Intent(it.context, ArticleListingActivity::class.java)
                        intent.putExtra("section_name", subSection?.title)
                        intent.putExtra("articles_path", subSection?.path)
                        intent.putExtra("section_screen_name", subSection?.screenName)
                        intent.putExtra("section_ga_section", subSection?.gaSection)
                        intent.putExtra("section_ga_subsection", subSection?.gaSubSection)
                        it.context.startActivity(intent)
                    }
                }

                // Same routing as the title listener above. Both listeners read the section and
                // subSection resolved during this bind.
                holder.listing2Component?.getLoadMoreTextView()?.setOnClickListener {
                    if(section != null){
                        onLoadMoreBtnClicked(component.sectionComponent.path)
                    }else if(subSection != null){
                        val intent = Intent(it.context, ArticleListingActivity::class.java)
                        intent.putExtra("section_name", subSection?.title)
                        intent.putExtra("articles_path", subSection?.path)
                        intent.putExtra("section_screen_name", subSection?.screenName)
                        intent.putExtra("section_ga_section", subSection?.gaSection)
                        intent.putExtra("section_ga_subsection", subSection?.gaSubSection)
                        it.context.startActivity(intent)
                    }
                }
            } else {
                holder.listing2Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.EDITOR_CHOICE_01.code) {
            if (component.articles.isNotEmpty()) {
                // A padding of 20 dp, converted to pixels, is applied on all four sides.
                val pixels = 20f.getPixelsFromDps()
                holder.editorChoiceComponent?.setPadding(pixels, pixels, pixels, pixels)
                if (!component.themes.isNullOrEmpty()) {
                    holder.editorChoiceComponent?.setTitleBoxColor(component.themes[0])
                }
                holder.editorChoiceComponent?.setComponentTitle(component.sectionComponent.title)
                holder.editorChoiceComponent?.setLargeItemsListing(component.articles)
            } else {
                holder.editorChoiceComponent?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_01.code) {
            // OPINION_01 sets the title-box color from the first theme when one exists, then the
            // title and the full article list.
            if (component.articles.isNotEmpty()) {
                if (!component.themes.isNullOrEmpty()) {
                    holder.opinionComponent?.setTitleBoxColor(component.themes[0])
                }
                holder.opinionComponent?.setComponentTitle(component.sectionComponent.title)
                holder.opinionComponent?.setOpinionItemsListing(component.articles)

            } else {
                holder.opinionComponent?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.COLUMNIST_LISTING_01.code) {
            // Only the item list is filled, because this branch shares the opinion layout and
            // leaves its title and title-box color untouched.
            if (component.articles.isNotEmpty()) {
                holder.opinionComponent?.setOpinionItemsListing(component.articles)

            } else {
                holder.opinionComponent?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_HERO_01.code) {
            // OPINION_HERO_01 uses article 0 as the main piece with its author, article 1 as a
            // second opinion with author image, name, position, title and subtitle, and articles 2
            // onward as a news list.
            if (component.articles.isNotEmpty()) {
                // Built once per bind and shared by the author image and the author name, so both
                // open the same AuthorDetailActivity. It checks at click time that the article has
                // sources and does nothing otherwise. The screen-name extra is "/" plus app_lang
                // plus "/authors/" plus the source name; with an app_lang of "en" and a name of
                // "Sam", it is "/en/authors/Sam". The author image extra is the url of the first
                // dimension with ratio 1x1, or null.
                val authorDetailsClickListener =
                    View.OnClickListener { view: View? ->
                        if (component.articles[0].sources.isNotEmpty()) {
                            val intent = Intent(
                                view?.context,
                                AuthorDetailActivity::class.java
                            )
                            intent.putExtra(
                                "author_uuid",
                                component.articles[0].sources[0].source.uuid
                            )
                            intent.putExtra(
                                "author_image", component.articles[0].sources[0].imageAndDimensions
                                    ?.dimensions?.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_1x1) }?.url
                            )
                            intent.putExtra(
                                "author_name",
                                component.articles[0].sources[0].source.name
                            )
                            intent.putExtra(
                                "author_bio",
                                component.articles[0].sources[0].source.description
                            )
                            intent.putExtra(
                                "section_screen_name", "/"
                                        + holder.itemView.context.resources.getString(R.string.app_lang)
                                        + "/authors/" + component.articles[0].sources[0].source.name
                            )
                            intent.putExtra(
                                "section_ga_section",
                                component.articles[0].article.gaSection
                            )
                            intent.putExtra(
                                "section_ga_subsection",
                                component.articles[0].article.gaSubSection
                            )
                            view?.context?.startActivity(intent)
                        }
                    }

                if (component.articles[0].images.isNotEmpty()) {
                    holder.opinionHero1Component?.setMainImage(component.articles[0].images[0].dimensions.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_16x9) }?.url)
                    holder.opinionHero1Component?.mainImage?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra("article_uuid", component.articles[0].article.uuid)
                        it.context.startActivity(detailsIntent)
                    }
                }
                // The author image and its click target are set only when the first source has
                // image data. The name is set whenever there is a source.
                if (component.articles[0].sources.isNotEmpty()) {
                    if (component.articles[0].sources[0].imageAndDimensions != null) {
                        holder.opinionHero1Component?.setImageAuthor(
                            component.articles[0].sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == holder.itemView.context.getString(R.string.ratio_1x1) }?.url
                        )
                        holder.opinionHero1Component?.imageAuthor?.setOnClickListener(
                            authorDetailsClickListener
                        )
                    }
                    holder.opinionHero1Component?.setSource(component.articles[0].sources[0].source.name)
                    holder.opinionHero1Component?.source?.setOnClickListener(
                        authorDetailsClickListener
                    )
                }


                holder.opinionHero1Component?.setTitle(component.articles[0].article.title)
                holder.opinionHero1Component?.title?.setOnClickListener {
                    val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                    detailsIntent.putExtra(
                        "article_uuid",
                        component.articles[0].article.uuid
                    )
                    it.context.startActivity(detailsIntent)
                }
                if (component.articles.size > 1) {
                    // Same as the first author listener but for article 1's first source. Its
                    // section_ga_section and section_ga_subsection extras are read from article 0.
                    val authorDetailsClickListener2 =
                        View.OnClickListener { view: View? ->
                            if (component.articles[1].sources.isNotEmpty()) {
                                val intent = Intent(
                                    view?.context,
                                    AuthorDetailActivity::class.java
                                )
                                intent.putExtra(
                                    "author_uuid",
                                    component.articles[1].sources[0].source.uuid
                                )
                                intent.putExtra(
                                    "author_image", component.articles[1].sources[0].imageAndDimensions
                                        ?.dimensions?.firstOrNull { it.ratio == holder.itemView.context.getString( R.string.ratio_1x1) }?.url
                                )
                                intent.putExtra(
                                    "author_name",
                                    component.articles[1].sources[0].source.name
                                )
                                intent.putExtra(
                                    "author_bio",
                                    component.articles[1].sources[0].source.description
                                )
                                intent.putExtra(
                                    "section_screen_name", "/"
                                            + holder.itemView.context.resources.getString(R.string.app_lang)
                                            + "/authors/" + component.articles[1].sources[0].source.name
                                )
                                intent.putExtra(
                                    "section_ga_section",
                                    component.articles[0].article.gaSection
                                )
                                intent.putExtra(
                                    "section_ga_subsection",
                                    component.articles[0].article.gaSubSection
                                )
                                view?.context?.startActivity(intent)
                            }
                        }
                    // The author image, name and position of the second opinion all open the
                    // second author listener. The image is set only when image data exists.
                    if (component.articles[1].sources.isNotEmpty()) {
                        if (component.articles[1].sources[0].imageAndDimensions != null) {
                            holder.opinionHero1Component?.setImageOpinionAuthor(
                                component.articles[1].sources[0].imageAndDimensions?.dimensions?.firstOrNull { it.ratio == holder.itemView.context.getString(R.string.ratio_1x1) }?.url
                            )
                            holder.opinionHero1Component?.imageOpinionAuthor?.setOnClickListener(
                                authorDetailsClickListener2
                            )
                        }

                        holder.opinionHero1Component?.setOpinionAuthorName(component.articles[1].sources[0].source.name)
                        holder.opinionHero1Component?.opinionAuthorName?.setOnClickListener(
                            authorDetailsClickListener2
                        )
                        holder.opinionHero1Component?.setOpinionAuthorPosition(component.articles[1].sources[0].source.description)
                        holder.opinionHero1Component?.opinionAuthorPosition?.setOnClickListener(
                            authorDetailsClickListener2
                        )
                    }
                    holder.opinionHero1Component?.setOpinionAuthorTitle(component.articles[1].article.title)
                    holder.opinionHero1Component?.opinionAuthorTitle?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra(
                            "article_uuid",
                            component.articles[1].article.uuid
                        )
                        it.context.startActivity(detailsIntent)
                    }
                    // A null subtitle skips setOpinionAuthorDesc, but the description view still
                    // gets its click listener below.
                    if (component.articles[1].article.subtitle != null) {
                        holder.opinionHero1Component?.setOpinionAuthorDesc(component.articles[1].article.subtitle!!)
                    }
                    holder.opinionHero1Component?.opinionAuthorDesc?.setOnClickListener {
                        val detailsIntent = Intent(it.context, ArticleDetailActivity::class.java)
                        detailsIntent.putExtra(
                            "article_uuid",
                            component.articles[1].article.uuid
                        )
                        it.context.startActivity(detailsIntent)
                    }

                    // subList(2, size) holds the articles after the two featured ones. With
                    // exactly two articles it is empty, and with five it holds indices 2 to 4.
                    holder.opinionHero1Component?.setNewsItemsListing(
                        component.articles.subList(
                            2,
                            component.articles.size
                        )
                    )
                }
            } else {
                holder.opinionHero1Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_LISTING_01.code) {
            // The title is set before the empty check, so it is written even when the view is then
            // hidden.
            holder.opinionListing1Component?.setTitle(component.sectionComponent.title)
            if (component.articles.isNotEmpty()) {
                holder.opinionListing1Component?.setItemsList(component.articles)
            } else {
                holder.opinionListing1Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_LISTING_02.code) {
            // Same pattern as OPINION_LISTING_01: the title is set first, then the items or, with
            // no articles, the view is hidden.
            holder.opinionListing2Component?.setTitle(component.sectionComponent.title)
            if (component.articles.isNotEmpty()) {
                holder.opinionListing2Component?.setItemsList(component.articles)
            } else {
                holder.opinionListing2Component?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.LATEST_01.code) {
            // LATEST_01 sets the title-box color when a theme exists, then the title and the full
            // article list.
            if (component.articles.isNotEmpty()) {
                if (!component.themes.isNullOrEmpty()) {
                    holder.latestNewsComponent?.setTitleBoxColor(component.themes[0])
                }
                holder.latestNewsComponent?.setComponentTitle(component.sectionComponent.title)
                holder.latestNewsComponent?.setLatestNewsItems(component.articles)
                // Load more opens ArticleListingActivity with only the articles_path extra; no
                // section name or analytics extras are passed.
                holder.latestNewsComponent?.getLoadMoreButton()?.setOnClickListener {
                    val intent = Intent(it.context, ArticleListingActivity::class.java)
                    intent.putExtra("articles_path", component.sectionComponent.path)
                    it.context.startActivity(intent)
                }
            } else {
                holder.latestNewsComponent?.visibility = View.GONE
            }
        } else if (component.sectionComponent.code == SectionComponentType.VIDEO_HERO_01.code) {
            // With no articles, the bind stops here and the holder keeps whatever an earlier bind
            // left in it.
            if (component.articles.isEmpty()) return
            // Takes the base image url of the first image, not a ratio-specific dimension. It is
            // loaded at the large listing width and height with a dark 16x9 placeholder.
            val url = component.articles[0].images.firstOrNull()?.image?.url
            holder.videoHeroComponent?.imageComponent?.image?.let {
                it.loadImageUrl(
                    context,
                    url,
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.large_listing_image_width),
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.large_listing_image_height),
                    R.drawable.placeholder_16x9_dark
                )
            }

            // Fixed layout for this block: the play button is shown, and the hero name, caption
            // and divider of the reused image component are hidden.
            holder.videoHeroComponent?.imageComponent?.playButton?.visibility = View.VISIBLE
            holder.videoHeroComponent?.heroName?.visibility = View.GONE
            holder.videoHeroComponent?.imageComponent?.imageCaption?.visibility = View.GONE
            holder.videoHeroComponent?.imageComponent?.imageDivider?.visibility = View.GONE

            // A tap anywhere on the block opens VideoDetailActivity for article 0 with its video
            // url, ids, title, analytics fields and publish date, and is_vod set to true.
            holder.videoHeroComponent?.setOnClickListener {
                val intent = Intent(it.context, VideoDetailActivity::class.java)
                intent.putExtra("video_url", component.articles[0].video?.url)
                intent.putExtra("article_id", component.articles[0].article.uuid)
                intent.putExtra("article_url", component.articles[0].article.canonicalUrl)
                intent.putExtra("video_title", component.articles[0].article.title)
                intent.putExtra("screen_name", component.articles[0].article.screenName)
                intent.putExtra("section", component.articles[0].article.gaSection)
                intent.putExtra("sub_section", component.articles[0].article.gaSubSection)
                intent.putExtra("content_type", component.articles[0].article.type)
                intent.putExtra(
                    "article_pub_date",
                    component.articles[0].article.publishedDate
                )
                intent.putExtra("is_vod", true)


                it.context.startActivity(intent)
            }

            holder.videoHeroComponent?.setTitle(component.articles[0].article.title)
            // A null subtitle leaves the description as it was.
            if(component.articles[0].article.subtitle != null){
                holder.videoHeroComponent?.setDescription(component.articles[0].article.subtitle!!)
            }
        } else if (component.sectionComponent.code == SectionComponentType.PROGRAM_LISTING_01.code) {
            // The programs list is passed as is, with no empty check, so the slider receives
            // whatever the component holds.
            holder.programsSliderComponent?.setProgramsListing(component.programs)
        } else if (component.sectionComponent.code == SectionComponentType.RENVIVEX_MEDIA_01.code) {
            // The video list is passed without an empty check. View-all opens VideoListingActivity
            // with the component path as videos_path.
            holder.videoSliderComponent?.setVideoListing(component.articles)
            holder.videoSliderComponent?.viewAllMedia?.setOnClickListener {
                val intent = Intent(it.context, VideoListingActivity::class.java)
                intent.putExtra("videos_path", component.sectionComponent.path)
                it.context.startActivity(intent)
            }
        } else if (component.sectionComponent.code == SectionComponentType.KATCHUP_01.code) {
            // The initial list is the daily top-content sub-component's articles. When no
            // sub-component has that code, find returns null and null is passed to
            // setArticleListing.
            holder.ketchupComponent1?.setArticleListing(
                component.subComponents.find {
                    it.sectionComponent.code == SectionComponentType.TOP_CONTENT_DAILY_01.code
                }?.articles
            )
            // "Viewed" shows the day and week selector, moves the highlight to itself and shows
            // the daily list again, whichever time tab was chosen before.
            holder.ketchupComponent1?.viewedButton?.setOnClickListener {
                holder.ketchupComponent1?.timeSelectionLayout?.visibility = View.VISIBLE
                holder.ketchupComponent1?.viewedButtonHighlight?.visibility = View.VISIBLE
                holder.ketchupComponent1?.trendingButtonHighlight?.visibility = View.INVISIBLE
                holder.ketchupComponent1?.setArticleListing(component.subComponents.find { it.sectionComponent.code == SectionComponentType.TOP_CONTENT_DAILY_01.code }?.articles)
            }
            // "Trending" hides the day and week selector, moves the highlight and shows the
            // TRENDING_01 sub-component's articles, or null when none exists.
            holder.ketchupComponent1?.trendingButton?.setOnClickListener {
                holder.ketchupComponent1?.timeSelectionLayout?.visibility = View.GONE
                holder.ketchupComponent1?.trendingButtonHighlight?.visibility = View.VISIBLE
                holder.ketchupComponent1?.viewedButtonHighlight?.visibility = View.INVISIBLE
                holder.ketchupComponent1?.setArticleListing(component.subComponents.find { it.sectionComponent.code == SectionComponentType.TRENDING_01.code }?.articles)
            }
            // The day and week tabs do nothing when there are no sub-components. Otherwise they
            // still pass null when the wanted code is missing.
            holder.ketchupComponent1?.dayTab?.setOnClickListener {
                if (component.subComponents.isNotEmpty()) holder.ketchupComponent1?.setArticleListing(
                    component.subComponents.find { it.sectionComponent.code == SectionComponentType.TOP_CONTENT_DAILY_01.code }?.articles
                )
            }
            holder.ketchupComponent1?.weekTab?.setOnClickListener {
                if (component.subComponents.isNotEmpty()) {
                    holder.ketchupComponent1?.setArticleListing(component.subComponents.find { it.sectionComponent.code == SectionComponentType.TOP_CONTENT_WEEKLY_01.code }?.articles)
                }
            }
        } else if (component.sectionComponent.code == SectionComponentType.KATCHUP_02.code) {
            // KATCHUP_02 assumes tab 1 maps to subComponents[0] and tab 2 to subComponents[1].
            // Each tab checks the list is long enough before indexing, then shows its videos,
            // turns its own text white and the other grey, and shows only its own divider.
            holder.ketchupComponent2?.tab1?.setOnClickListener {
                if (component.subComponents.isNotEmpty()) {
                    holder.ketchupComponent2?.setVideoListing(component.subComponents[0].articles)
                    holder.ketchupComponent2?.tab1?.setTextColor(it.context.resources.getColor(R.color.plain_white))
                    holder.ketchupComponent2?.tab2?.setTextColor(it.context.resources.getColor(R.color.vod_grey))
                    holder.ketchupComponent2?.tab1Divider?.visibility = View.VISIBLE
                    holder.ketchupComponent2?.tab2Divider?.visibility = View.GONE
                }
            }
            holder.ketchupComponent2?.tab2?.setOnClickListener {
                if (component.subComponents.size > 1) {
                    holder.ketchupComponent2?.setVideoListing(component.subComponents[1].articles)
                    holder.ketchupComponent2?.tab2?.setTextColor(it.context.resources.getColor(R.color.plain_white))
                    holder.ketchupComponent2?.tab1?.setTextColor(it.context.resources.getColor(R.color.vod_grey))
                    holder.ketchupComponent2?.tab2Divider?.visibility = View.VISIBLE
                    holder.ketchupComponent2?.tab1Divider?.visibility = View.GONE
                }
            }
            // Initial state: tab 1's title and videos come from the first sub-component. Tab 2's
            // title is set only when a second sub-component exists and has a title. Tab text
            // colors and dividers are not set here, only on clicks.
            if (component.subComponents.isNotEmpty()) {
                holder.ketchupComponent2?.setTab1(component.subComponents[0].sectionComponent.title)
                component.subComponents.getOrNull(1)?.sectionComponent?.title?.let { holder.ketchupComponent2?.setTab2(it) }
                holder.ketchupComponent2?.setVideoListing(component.subComponents[0].articles)
            }
        } else if (component.sectionComponent.code == SectionComponentType.ADS_01.code) {
            // A new ad view is created on every bind. Its size follows adTypeMobileAndroid, and
            // any code not matched below falls back to BANNER.
            val adManagerAdView = AdManagerAdView(holder.itemView.context)

            if(component.sectionComponent.adTypeMobileAndroid == AdType.BANNER.code){
                adManagerAdView.setAdSize(AdSize.BANNER)
            }else if(component.sectionComponent.adTypeMobileAndroid == AdType.LARGE_BANNER.code){
                adManagerAdView.setAdSize(AdSize.LARGE_BANNER)
            }else if(component.sectionComponent.adTypeMobileAndroid == AdType.FULL_BANNER.code){
                adManagerAdView.setAdSize(AdSize.FULL_BANNER)
            }else if(component.sectionComponent.adTypeMobileAndroid == AdType.MEDIUM_RECTANGLE.code){
                adManagerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            }else if(component.sectionComponent.adTypeMobileAndroid == AdType.LEADERBOARD.code){
                adManagerAdView.setAdSize(AdSize.LEADERBOARD)
            }else{
                adManagerAdView.setAdSize(AdSize.BANNER)
            }
            // The ad unit id is the ad_unit_prefix string followed by the component's adUnit
            // value.
            adManagerAdView.adUnitId = holder.itemView.context.getString(R.string.ad_unit_prefix) + component.sectionComponent.adUnit

            val adRequest = AdManagerAdRequest.Builder().build()
            // The ad request starts before the view is attached to the layout.
            adManagerAdView.loadAd(adRequest)
            // A recycled holder may still contain the previously added ad view
            if (holder.adComponent?.adLayout != null && holder.adComponent?.adLayout!!.childCount > 1) {
                (holder.adComponent?.adLayout!!.getChildAt(holder.adComponent?.adLayout!!.childCount - 1) as? AdManagerAdView)?.destroy()
                // destroy is called on the old ad view before it is removed. Because the check
                // requires more than one child, the first child of adLayout is never removed.
                holder.adComponent?.adLayout!!.removeViewAt(holder.adComponent?.adLayout!!.childCount - 1)
            }
            // The ad fills the width and takes its own height. It is appended last, which keeps the
            // removal above valid on the next bind.
            holder.adComponent?.adLayout?.addView(adManagerAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // A component path containing "video" or "webtv" gets the video background and a white
            // ad title. These colors are not set back for other paths on later binds of the same
            // holder.
            if(component.sectionComponent.path.contains("video") || component.sectionComponent.path.contains("webtv")){
                holder.adComponent?.adLayout?.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.ad_vod_background))
                holder.adComponent?.adTitle?.setTextColor(holder.itemView.context.resources.getColor(R.color.plain_white))
            }

        } else if (component.sectionComponent.code == SectionComponentType.PRESENTER.code) {
            // Both flags are read when the item is bound and captured by the click listener, so a
            // preference change after binding is seen only after the item is bound again.
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val hasRenderedAllVideos = preferences.getBoolean("finished_video_processing", false)
            val showedOnboarding = preferences.getBoolean("showed_presenter_onboarding", false)
            holder.presenterComponent?.presenterBannerImage?.let {
                it.loadImageUrl(context, component.sectionComponent.imgUrl, R.drawable.placeholder_16x9_dark)
            }
            holder.presenterComponent?.presenterBannerImage?.setOnClickListener {
                // Routing order: finished video processing goes to the share screen. Otherwise, a
                // user who has seen onboarding goes to the scripts screen, and anyone else goes to
                // onboarding. The flags are read with a default of false, so a fresh install lands
                // on onboarding.
                if (hasRenderedAllVideos) {
                    val presenterShareIntent =
                        Intent(context, PresenterShareVideoActivity::class.java)
                    context.startActivity(presenterShareIntent)
                } else {
                    if (showedOnboarding) {
                        val presenterIntent = Intent(context, PresenterScriptsActivity::class.java)
                        context.startActivity(presenterIntent)
                    } else {
                        val presenterIntent =
                            Intent(context, PresenterOnboardingActivity::class.java)
                        context.startActivity(presenterIntent)
                    }
                }
            }
        }
    }

    /**
     * The count is the size of the current components list, which updateItems may replace.
     */
    override fun getItemCount() = components.size

    /**
     * Replaces both lists together. No notify method is called here, so the RecyclerView keeps its
     * current rows until the caller calls one.
     */
    fun updateItems(
        components: List<SectionComponentAndRelations>,
        sections: List<SectionAndSubSections>
    ) {
        this.components = components
        this.sections = sections
    }

    /**
     * Maps each component's code to its enum id, and unknown codes to EMPTY_COMPONENT's id. This
     * chain must match onCreateViewHolder for the layout and onBindViewHolder for the branch.
     */
    override fun getItemViewType(position: Int): Int {
        val component = components[position]
        if (component.sectionComponent.code == SectionComponentType.HERO_01.code) {
            return SectionComponentType.HERO_01.id
        } else if (component.sectionComponent.code == SectionComponentType.HERO_02.code) {
            return SectionComponentType.HERO_02.id
        } else if (component.sectionComponent.code == SectionComponentType.HERO_04.code) {
            return SectionComponentType.HERO_04.id
        } else if (component.sectionComponent.code == SectionComponentType.LISTING_01.code) {
            return SectionComponentType.LISTING_01.id
        } else if (component.sectionComponent.code == SectionComponentType.LISTING_02.code) {
            return SectionComponentType.LISTING_02.id
        } else if (component.sectionComponent.code == SectionComponentType.EDITOR_CHOICE_01.code) {
            return SectionComponentType.EDITOR_CHOICE_01.id
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_01.code) {
            return SectionComponentType.OPINION_01.id
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_HERO_01.code) {
            return SectionComponentType.OPINION_HERO_01.id
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_LISTING_01.code) {
            return SectionComponentType.OPINION_LISTING_01.id
        } else if (component.sectionComponent.code == SectionComponentType.OPINION_LISTING_02.code) {
            return SectionComponentType.OPINION_LISTING_02.id
        } else if (component.sectionComponent.code == SectionComponentType.COLUMNIST_LISTING_01.code) {
            return SectionComponentType.COLUMNIST_LISTING_01.id
        } else if (component.sectionComponent.code == SectionComponentType.LATEST_01.code) {
            return SectionComponentType.LATEST_01.id
        } else if (component.sectionComponent.code == SectionComponentType.VIDEO_HERO_01.code) {
            return SectionComponentType.VIDEO_HERO_01.id
        } else if (component.sectionComponent.code == SectionComponentType.PROGRAM_LISTING_01.code) {
            return SectionComponentType.PROGRAM_LISTING_01.id
        } else if (component.sectionComponent.code == SectionComponentType.RENVIVEX_MEDIA_01.code) {
            return SectionComponentType.RENVIVEX_MEDIA_01.id
        } else if (component.sectionComponent.code == SectionComponentType.KATCHUP_01.code) {
            return SectionComponentType.KATCHUP_01.id
        } else if (component.sectionComponent.code == SectionComponentType.KATCHUP_02.code) {
            return SectionComponentType.KATCHUP_02.id
        } else if (component.sectionComponent.code == SectionComponentType.ADS_01.code) {
            return SectionComponentType.ADS_01.id
        } else if (component.sectionComponent.code == SectionComponentType.PRESENTER.code) {
            return SectionComponentType.PRESENTER.id
        } else {
            return SectionComponentType.EMPTY_COMPONENT.id
        }
    }

    /**
     * Called when the title or load-more link of a LISTING_02 block is tapped and its path
     * resolved to a top-level section. componentPath is that section's path.
     */
    protected abstract fun onLoadMoreBtnClicked(componentPath: String)

    /**
     * Looks up every block view once, at creation time. Only the view present in the inflated
     * layout is found; the others are null, which is why every use in onBindViewHolder goes
     * through the null-safe operator.
     */
    class SectionComponentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainHeroComponent: MainHeroComponent? = itemView.findViewById(R.id.main_hero_component)
        val hero2Component: Hero2Component? = itemView.findViewById(R.id.hero2_component)
        val listing1Component: SectionListing1Component? =
            itemView.findViewById(R.id.listing1_component)
        val listing2Component: SectionListing2Component? =
            itemView.findViewById(R.id.listing2_component)
        val editorChoiceComponent: EditorChoiceComponent? =
            itemView.findViewById(R.id.editor_choice_component)
        val opinionComponent: OpinionComponent? = itemView.findViewById(R.id.opinion_component)
        val opinionHero1Component: OpinionHero1Component? =
            itemView.findViewById(R.id.opinion_hero1_component)
        val opinionListing1Component: OpinionListing1Component? =
            itemView.findViewById(R.id.opinion_listing1_component)
        val opinionListing2Component: OpinionListing2Component? =
            itemView.findViewById(R.id.opinion_listing2_component)
        val latestNewsComponent: LatestNewsComponent? =
            itemView.findViewById(R.id.latest_news_component)
        val videoHeroComponent: VideoHeroComponent? =
            itemView.findViewById(R.id.video_hero_component)
        val programsSliderComponent: ProgramsSliderComponent? =
            itemView.findViewById(R.id.programs_slider_component)
        val videoSliderComponent: VideoSliderComponent? =
            itemView.findViewById(R.id.video_slider_component)
        // Holds the most_read_component view, bound by the KATCHUP_01 branch.
        val ketchupComponent1: MostReadComponent? = itemView.findViewById(R.id.most_read_component)
        // Holds the ketchup_component view, bound by the KATCHUP_02 branch.
        val ketchupComponent2: KetchupComponent? = itemView.findViewById(R.id.ketchup_component)
        // Holds the section_ad_component view. The ADS_01 branch adds and replaces ad views inside
        // its adLayout.
        val adComponent: SectionAdComponent? = itemView.findViewById(R.id.section_ad_component)
        val presenterComponent: PresenterComponent? =
            itemView.findViewById(R.id.presenter_component)
    }
}
