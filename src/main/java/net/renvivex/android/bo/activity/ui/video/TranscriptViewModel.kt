/*
 * Holds a transcript list and a GenericAdapter over it, kept in a ViewModel so both outlive the
 * fragment's views. Every row uses the transcript_item layout and a holder from
 * TranscriptViewHolderFactory.
 */
package net.renvivex.android.bo.activity.ui.video

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Transcript
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class TranscriptViewModel : ViewModel() {
    private val transcripts: MutableList<Transcript> = mutableListOf()
    val adapter: GenericAdapter<Any>

    init {
        // Placeholder rows shown until real transcripts are available
        for (i in 0..5) {
            // The range 0..5 is inclusive, so six rows with empty time and text are added.
            transcripts.add(Transcript("",""))
        }
        adapter = object : GenericAdapter<Any>(transcripts) {
            override fun getLayoutId(position: Int, obj: Any): Int {
                return R.layout.transcript_item
            }

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
                return TranscriptViewHolderFactory.create(view, viewType)
            }
        }
    }

}
