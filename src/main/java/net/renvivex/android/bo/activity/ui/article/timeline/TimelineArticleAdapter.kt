/*
 * Lists articles as highlight rows in a RecyclerView. Each row shows the article title, with a
 * divider line below every row except the last.
 */
package net.renvivex.android.bo.activity.ui.article.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.article.timeline.customviews.DividerView

class TimelineArticleAdapter(var articles: List<ArticleAndMultimedia>) : RecyclerView.Adapter<TimelineArticleAdapter.MyViewHolder>() {
    /**
     * Starts as a no-op. onCreateViewHolder attaches whatever listener is set at that moment, so
     * setItemClickListener must run before rows are created, or existing rows keep the old
     * listener.
     */
    var onItemClickListener = View.OnClickListener { }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtHighlight: AppCompatTextView = view.findViewById(R.id.txt_highlight)
        var lineDivider: DividerView = view.findViewById(R.id.divider_line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_timeline_highlights, parent, false) as ConstraintLayout
        view.setOnClickListener(onItemClickListener)

        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        myViewHolder.txtHighlight.text = articles[position].article.title

        // With three articles, position 2 hides its divider while positions 0 and 1 show it. The
        // else branch restores visibility on recycled holders.
        if(position == articles.size -1)
            myViewHolder.lineDivider.visibility = View.GONE
        else
            myViewHolder.lineDivider.visibility = View.VISIBLE

    }

    fun setItemClickListener(clickListener: View.OnClickListener)
    {
        onItemClickListener = clickListener;
    }
}
