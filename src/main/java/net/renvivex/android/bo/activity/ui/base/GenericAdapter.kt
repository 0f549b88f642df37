package net.renvivex.android.bo.activity.ui.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose view type is the layout id that getLayoutId gives for an item: the row is
 * inflated from it, getViewHolder makes its holder, and the holder binds the item as a [Binder].
 */
abstract class GenericAdapter<T>(private var listItems: List<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layoutId = 0
    private var holderClass: Class<out RecyclerView.ViewHolder>? = null

    var onItemClickListener = View.OnClickListener { }

    constructor() : this(emptyList())

    /**
     * Every row uses layoutId and a holder made by holderClass's (View) constructor.
     */
    constructor(layoutId: Int, holderClass: Class<out RecyclerView.ViewHolder>) : this(emptyList()) {
        this.layoutId = layoutId
        this.holderClass = holderClass
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListItems(listItems: List<T>) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * Only swaps the list; the caller notifies the rows that changed.
     */
    fun updateItems(listItems: List<T>) {
        this.listItems = listItems
    }

    open fun getLayoutId(position: Int, obj: T): Int = layoutId

    open fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        holderClass!!.getConstructor(View::class.java).newInstance(view)

    override fun getItemViewType(position: Int) = getLayoutId(position, listItems[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        getViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Binder<T>).bind(listItems[position], onItemClickListener)
    }

    override fun getItemCount() = listItems.size

    interface Binder<T> {
        fun bind(data: T, onItemClickListener: View.OnClickListener)
    }
}
