/*
 * Builds view holders that show a TextListItem as a bullet row whose text links to the item's url.
 * bind sets the text, then runs LinkifyCompat over the component's TextView with a pattern that
 * matches that exact text, so the whole text becomes one link.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.view.View
import android.widget.TextView

import androidx.core.text.util.LinkifyCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.regex.Matcher
import java.util.regex.Pattern

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.TextListItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.listcomponents.BulletListComponent

object LinksViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    fun create(
        view: View,
        viewType: Int
    ) : RecyclerView.ViewHolder {
        return BulletsViewHolder(
            view
        )
    }

    class BulletsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        GenericAdapter.Binder<TextListItem> {

        val bullet: BulletListComponent =
            itemView.findViewById(R.id.bullet_list_item)

        override fun bind(item: TextListItem, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            bullet.setText(item.text)
            // Match the whole text literally and link it to the item's url
            val urlPattern = Pattern.compile(Pattern.quote(item.text))
            // The two nulls mean no scheme prefix and no match filter. The transform filter
            // ignores the match and returns item.url, so every match links to that url.
            LinkifyCompat.addLinks(
                bullet.getTextView() as TextView,
                urlPattern,
                null,
                null
            ) { _: Matcher, _: String -> item.url }
        }

    }
}
