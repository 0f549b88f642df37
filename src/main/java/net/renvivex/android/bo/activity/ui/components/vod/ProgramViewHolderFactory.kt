/*
 * Builds holders for program tiles and binds each ProgramAndImage to a square banner that opens
 * ProgramDetailActivity on tap. create returns a ProgramViewHolder for every call. bind picks the
 * main-type image and its 1:1 rendition, then sends the program's path, title and tracking fields
 * as extras.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ImageType
import net.renvivex.android.bo.activity.commons.data.model.ProgramAndImage
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.program.ProgramDetailActivity
import net.renvivex.android.bo.activity.utils.loadImageUrl

object ProgramViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    fun create(view: View, viewType: Int): RecyclerView.ViewHolder? {
        // viewType is not consulted, and the result is never null despite the nullable return
        // type.
        return ProgramViewHolder(view)
    }

    class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<ProgramAndImage> {

        val programBanner: AppCompatImageView = itemView.findViewById(R.id.program_banner)

        override fun bind(programAndImage: ProgramAndImage, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            // The listener set here is replaced unconditionally at the end of bind, so a tap on a
            // bound tile always opens the program detail.
            itemView.setOnClickListener(onItemClickListener)

            // The first image of MainImage type is used, then its first 1x1 dimension; if either
            // lookup fails, url is null.
            val url = programAndImage.images.find {
                it.image.imageType == ImageType.MainImage
            }?.dimensions?.find {
                it.ratio == itemView.resources.getString(R.string.ratio_1x1)
            }?.url

            programBanner.loadImageUrl(itemView.context, url, R.drawable.placeholder_3x4_dark)

            itemView.setOnClickListener {
                it.context.startActivity(Intent(it.context, ProgramDetailActivity::class.java).apply {
                    putExtra("episodes_path", programAndImage.program.path)
                    putExtra("program_name", programAndImage.program.title)
                    putExtra("section_screen_name", programAndImage.program.screenName)
                    putExtra("section_ga_section", programAndImage.program.gaSection)
                    putExtra("section_ga_subsection", programAndImage.program.gaSubSection)
                })
            }
        }
    }
}
