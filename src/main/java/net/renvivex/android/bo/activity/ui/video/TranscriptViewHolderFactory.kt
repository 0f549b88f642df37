/*
 * Builds transcript row holders. create ignores the view type and returns a TranscriptViewHolder.
 * That holder looks up the time and text views once, and on each bind copies the transcript's time
 * and text into them.
 */
package net.renvivex.android.bo.activity.ui.video

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Transcript
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

object TranscriptViewHolderFactory {

    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return TranscriptViewHolder(view)
    }

    class TranscriptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<Transcript> {
        val time: AppCompatTextView = itemView.findViewById(R.id.time)
        val transcriptText: AppCompatTextView = itemView.findViewById(R.id.transcript_text)
        override fun bind(transcript: Transcript, onItemClickListener: View.OnClickListener) {
            // Stores the holder in the row's view tag and attaches the caller's click listener,
            // which can read the holder back from the clicked view.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            time.text = transcript.time
            transcriptText.text = transcript.text
        }
    }
}
