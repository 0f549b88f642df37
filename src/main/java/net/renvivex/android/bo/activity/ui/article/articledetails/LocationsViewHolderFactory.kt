/*
 * Builds view holders that list an article's locations. Each opens the location search screen when
 * tapped. bind shows the label and prepares an Intent for SearchActivity that carries the search
 * type, the location name as the keyword, and the label.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Location
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.search.SearchActivity

object LocationsViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    fun create(
        view: View,
        viewType: Int
    ) : RecyclerView.ViewHolder {
        return LocationViewHolder(
            view
        )
    }

    class LocationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        GenericAdapter.Binder<Location> {

        val locationName: AppCompatTextView =
            itemView.findViewById(R.id.location_name)

        override fun bind(location: Location, onItemClickListener: View.OnClickListener) {
            locationName.text = location.label
            // The intent is built on every bind and captured by the click listener, so rebinding
            // to another location replaces both the intent and the listener.
            val intent = Intent(itemView.context, SearchActivity::class.java)
                .apply {
                    putExtra("search_type", "type_location")
                    putExtra("search_keyword", location.name)
                    putExtra("location_label", location.label)
                }
            // Clicks are handled on the name view itself, and the search is started from that
            // view's context.
            locationName.setOnClickListener {
                it.context.startActivity(intent)
            }
        }
    }
}
