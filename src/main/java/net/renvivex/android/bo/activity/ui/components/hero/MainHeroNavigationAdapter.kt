/*
 * Shows a fixed list of articles as hero cards in a RecyclerView. Each card gets the article
 * title, its main section title and a 16:9 image, and a tap opens the article detail screen with
 * the article's uuid. The list is set once at construction, so the item count always equals its
 * size.
 */
package net.renvivex.android.bo.activity.ui.components.hero

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.components.ImageComponentWithoutCaption

class MainHeroNavigationAdapter(
    val articles: List<ArticleAndMultimedia>
)
    : RecyclerView.Adapter<MainHeroNavigationAdapter.MyViewHolder>(){
    class MyViewHolder(view: View): RecyclerView.ViewHolder(view){

        var imageComponent: ImageComponentWithoutCaption
        var txtTitle: AppCompatTextView
        var txtSection: AppCompatTextView

        init {
            imageComponent = view.findViewById(R.id.image_component)
            txtTitle = view.findViewById(R.id.txt_title)
            txtSection = view.findViewById(R.id.txt_section)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // The root of item_main_hero is cast to ConstraintLayout, and any other root type throws
        // here. attachToRoot is false because the RecyclerView attaches the view itself.
        val liveMainNewsLayout = LayoutInflater.from(parent.context).inflate(R.layout.item_main_hero, parent, false) as ConstraintLayout
        return MyViewHolder(liveMainNewsLayout)
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = articles[position]
        holder.txtTitle.text = data.article.title
        // If either mainSection or its section is null, the text is set to null, so a recycled
        // card shows no stale section.
        holder.txtSection.text = data.mainSection?.section?.title

        // Articles without images get null. Only the first image's 16:9 dimension is used,
        // and if none matches, null is passed.
        if (!articles[position].images.isEmpty())
            // Of the first image's dimensions, the first one whose ratio equals the 16:9 string
            // resource is used. If none match, find yields null and null is passed on.
            holder.imageComponent.setImage((data.images[0].dimensions.find { it.ratio == holder.itemView.context.getString(R.string.ratio_16x9) })?.url)
        else
            holder.imageComponent.setImage(null)

        // The listener is set again on every bind, so a recycled holder opens the article now at
        // this position.
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, ArticleDetailActivity::class.java)
            intent.putExtra("article_uuid", data.article.uuid)
            it.context.startActivity(intent)
        }
    }
}
