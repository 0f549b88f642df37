/*
 * Binds articles to the horizontally paged slider cards, one card per list entry. Each bind fills
 * in the lead image, an optional kicker with dividers coloured from the light or dark theme, and
 * the title. It also sets a click listener that opens the article detail screen.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption
import net.renvivex.android.bo.activity.utils.getRGBColor

class SectionListing2NavigationAdapter(val articles: List<ArticleAndMultimedia>) :
    RecyclerView.Adapter<SectionListing2NavigationAdapter.MyViewHolder>() {

    /**
     * Looks up the card's child views once, when the holder is created, so binds can reuse them.
     */
    class MyViewHolder(constraintLayout: ConstraintLayout) :
        RecyclerView.ViewHolder(constraintLayout) {
        var imageComponent: ImageComponentWithoutCaption =
            constraintLayout.findViewById(R.id.image_component)
        var txtTitle: AppCompatTextView = constraintLayout.findViewById(R.id.txt_title)
        var kicker: AppCompatTextView = constraintLayout.findViewById(R.id.kicker)
        var topDivider: AppCompatImageView = constraintLayout.findViewById(R.id.top_divider)
        var bottomDivider: AppCompatImageView = constraintLayout.findViewById(R.id.bottom_divider)
        var kickerLayout: ConstraintLayout = constraintLayout.findViewById(R.id.kicker_layout)
        var txtDescription: AppCompatTextView = constraintLayout.findViewById(R.id.txt_description)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_section_image_horizontal_listing,
            parent,
            false
        ) as ConstraintLayout

        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The description is hidden on every card in this slider.
        holder.txtDescription.visibility = View.GONE
        // Uses only the first image, picking the dimension whose ratio equals the ratio_16x9
        // string resource; if no dimension matches, the image gets a null url, the same as the
        // no-image branch.
        if (articles[position].images.isNotEmpty()) {
            holder.imageComponent
                .setImage(articles[position].images[0].dimensions
                    .find { it.ratio == holder.itemView.context.getString(R.string.ratio_16x9) }
                    ?.url)
        } else {
            holder.imageComponent.setImage(null)
        }

        // An empty kicker hides the whole kicker layout, dividers included, so no colours are
        // looked up.
        if (articles[position].article.kicker.isNotEmpty()) {
            holder.kickerLayout.visibility = View.VISIBLE
            holder.kicker.text = articles[position].article.kicker
            // themes[0] holds the light colours and themes[1] the dark ones; in night mode with
            // only one theme, getOrNull(1) gives null and the top divider keeps its current
            // background.
            var color: List<Int>? =
                when (holder.itemView.context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO ->{
                        articles[position].mainSection?.themes?.get(0)?.kicker3?.let { it.getRGBColor() }
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        articles[position].mainSection?.themes?.getOrNull(1)?.kicker3?.let { it.getRGBColor() }
                    }
                    // Else return light theme
                    else -> articles[position].mainSection?.themes?.get(0)?.kicker3?.let {
                        it.getRGBColor()
                    }
                }
            // A null colour leaves the divider as it is; it is not cleared.
            if (color != null)
            {
                holder.topDivider.setBackgroundColor(Color.rgb(color[0], color[1], color[2]))
            }

            // Runs the same night-mode selection again, this time for kicker2, which colours the
            // bottom divider.
            when (holder.itemView.context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO ->{
                    color = articles[position].mainSection?.themes?.get(0)?.kicker2?.let {
                        it.getRGBColor()
                    }
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    color = articles[position].mainSection?.themes?.getOrNull(1)?.kicker2?.let {
                        it.getRGBColor()
                    }
                }
                // Else return light theme
                else -> {
                    color = articles[position].mainSection?.themes?.get(0)?.kicker2?.let {
                        it.getRGBColor()
                    }
                }
            }
            if (color != null)
            {
                holder.bottomDivider.setBackgroundColor(Color.rgb(color[0], color[1], color[2]))
            }
        } else {
            // The visibility is set on both branches because the holder may have been bound to
            // another article earlier.
            holder.kickerLayout.visibility = View.GONE
        }

        holder.txtTitle.text = articles[position].article.title
        holder.txtTitle.invalidate()
        // The lambda captures position at bind time, so the article it opens is the one at that
        // index in the list.
        holder.itemView.setOnClickListener { view ->

            val intent = Intent(view.context, ArticleDetailActivity::class.java)
            // The detail screen receives only the article uuid, under the "article_uuid" key.
            intent.putExtra("article_uuid", articles[position].article.uuid)
            view.context.startActivity(intent)

        }
    }

}
