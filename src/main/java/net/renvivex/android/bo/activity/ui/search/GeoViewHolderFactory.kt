/*
 * Builds and fills row view holders for geo tag items in a list driven by GenericAdapter. The
 * create method ignores viewType and gives every row a GeoTagViewHolder. The holder looks up its
 * four text views once, when it is built. Each call to bind then writes one item's date, section,
 * title and description into them and sets their fonts.
 */
package net.renvivex.android.bo.activity.ui.search

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.model.GeoTagTestItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.typeFont

object GeoViewHolderFactory {
    /**
     * The viewType is never read, so any view passed in must contain all four text view ids.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder = GeoTagViewHolder(view)

    class GeoTagViewHolder(view: View) : RecyclerView.ViewHolder(view), GenericAdapter.Binder<GeoTagTestItem> {
        // The views are found once in the constructor and reused on every rebind of a recycled
        // row.
        private val txtDate: AppCompatTextView = view.findViewById(R.id.txt_date)
        private val txtSection: AppCompatTextView = view.findViewById(R.id.txt_section)
        private val txtTitle: AppCompatTextView = view.findViewById(R.id.title_geo_tag)
        private val txtDescription: AppCompatTextView = view.findViewById(R.id.txt_description)

        override fun bind(data: GeoTagTestItem, onItemClickListener: View.OnClickListener) {
            // Tagging the row with its holder lets a click listener shared by all rows get the
            // holder back from the clicked view.
            itemView.tag = this@GeoTagViewHolder
            itemView.setOnClickListener(onItemClickListener)

            txtDate.text = data.date
            txtSection.text = data.section
            txtTitle.text = data.title
            txtDescription.text = data.description

            // The fonts are set again on every bind, even though they never depend on the item's
            // data.
            txtDate.typeFont("font/renvivexBoutros2020-Regular.ttf")
            txtSection.typeFont("font/renvivexBoutros2020-Bold.ttf")
            txtTitle.typeFont("font/renvivexBoutros2020-Regular.ttf")
            txtDescription.typeFont("font/renvivexBoutros2020-Light.ttf")
        }
    }
}
