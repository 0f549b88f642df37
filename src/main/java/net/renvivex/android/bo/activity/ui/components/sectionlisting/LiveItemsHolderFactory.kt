/*
 * Creates view holders for LiveTestItem rows. A holder shows the title plainly, or prefixes it
 * with an inline live icon when the item is live, and passes clicks to the adapter's listener.
 */
package net.renvivex.android.bo.activity.ui.components.sectionlisting

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.model.LiveTestItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

object LiveItemsHolderFactory {

    /**
     * viewType is ignored, so every row gets a LiveItemViewHolder.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return LiveItemViewHolder(view)
    }

    class LiveItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view), GenericAdapter.Binder<LiveTestItem> {

        private val txtTitle: AppCompatTextView = view.findViewById(R.id.txt_title)

        override fun bind(data: LiveTestItem, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)

            // For a live item the title becomes three spaces plus the title, and the icon span
            // replaces only the first space. For example, "Vote" becomes "   Vote", with the icon
            // over index 0 and two spaces left between the icon and the text.
            if (data.isLive) {
                // The image span aligns the icon with the text baseline and loads its drawable
                // through the application context, not the item view's context.
                val spanImage = ImageSpan(MainApplication.applicationContext, R.mipmap.live_in_text, DynamicDrawableSpan.ALIGN_BASELINE)
                val imgText = "   " + data.title
                val imageSpanned = SpannableStringBuilder(imgText)
                imageSpanned.setSpan(spanImage, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                txtTitle.text = imageSpanned
            } else {
                txtTitle.text = data.title
            }
            // Forces a redraw after the text has been swapped between spanned and plain forms.
            txtTitle.invalidate()
        }
    }
}
