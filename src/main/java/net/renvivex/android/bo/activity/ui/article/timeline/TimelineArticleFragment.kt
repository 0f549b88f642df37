/*
 * Shows a timeline article as a non-scrolling expandable list whose content comes from
 * TimelineArticleViewModel. The fragment creates the view model, observes its paragraphs and
 * builds a new list adapter on each emission. It then asks the view model to load the article
 * named by the hosting activity's intent. Helper methods compute a view's position inside an
 * AaScrollView and scroll to it.
 */
package net.renvivex.android.bo.activity.ui.article.timeline

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.commons.view.AaScrollView
import net.renvivex.android.bo.activity.ui.article.timeline.customviews.NonScrollExpandableListView
import net.renvivex.android.bo.activity.ui.base.BaseFragment

class TimelineArticleFragment : BaseFragment() {

    private lateinit var viewModel: TimelineArticleViewModel

    /**
     * Maps a group position to 1 when that group expands.
     */
    private var groupStates: HashMap<Int, Int?> = HashMap<Int, Int?>()
    private var childrenCount: HashMap<Int, Int?> = HashMap<Int, Int?>()

    private var childList: List<Article> = ArrayList()

    companion object {

        // Passes the title to the fragment as the "title" argument.
        fun newInstance(title: String): TimelineArticleFragment {
            val fragment = TimelineArticleFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_timeline_article, container, false)

        // The view model is scoped to this fragment, so it and its loaded paragraphs survive
        // configuration changes but not the fragment itself.
        viewModel = ViewModelProvider(this).get(TimelineArticleViewModel::class.java)

        initExpandableAdapter(root)
        return root
    }


    private fun initExpandableAdapter(view: View) {

        val listView = view.findViewById<NonScrollExpandableListView>(R.id.rv_timeline)
        val rvhighlights = view.findViewById<RecyclerView>(R.id.rv_highlights)

        // Each paragraph of the article is one entry of the timeline.
        viewModel.paragraphs.observe(viewLifecycleOwner) { paragraphs ->
            childList = paragraphs
            // A new adapter is built on every emission, and only uuid and title are carried into
            // each ArticleComponent.
            listView.setAdapter(ExpandableListAdapter(requireContext(), paragraphs.map {
                ArticleComponent(uuid = it.uuid, title = it.title)
            }))
        }
        // No load is requested when the intent lacks article_uuid.
        requireActivity().intent.getStringExtra("article_uuid")?.let { viewModel.loadTimelineArticle(it) }


        // Once the group is confirmed open, it is marked in groupStates, and the list scrolls so
        // that position 14 sits at the top.
        listView.setOnGroupExpandListener { groupPosition ->
            val cnt = listView.isGroupExpanded(groupPosition)
            if (cnt) {
                groupStates[groupPosition] = 1 //expanded
                listView.smoothScrollToPositionFromTop(14, 0)
            }
        }


    }

    /**
     * getHitRect gives viewToScroll's bounds in its parent's coordinates, and these are passed as
     * a rectangle of scrollableContent. scrollableContent must not be null, or the non-null
     * assertion throws.
     */
    fun scrollToView(
        scrollView: AaScrollView,
        scrollableContent: ViewGroup?,
        viewToScroll: NonScrollExpandableListView
    ) {
        val rect = Rect()
        viewToScroll.getHitRect(rect)
        scrollView.requestChildRectangleOnScreen(scrollableContent!!, rect, false)
    }

    /**
     * Scrolls vertically to the view's top as measured from the scroll view's content, with x
     * fixed at 0.
     */
    private fun scrollToView(scrollViewParent: AaScrollView, view: View) {

        val childOffset = Point()
        getDeepChildOffset(scrollViewParent as ViewGroup, view.parent, view, childOffset)
        scrollViewParent.smoothScrollTo(0, childOffset.y)
    }

    /**
     * Adds child.left and child.top at each level while walking up the parents to mainParent. For
     * example, a view at top 40 inside a layout at top 100 within the scroll view gives y = 140.
     * The view must sit below mainParent, or the walk reaches a parent that is not a ViewGroup and
     * the cast throws.
     */
    private fun getDeepChildOffset(
        mainParent: ViewGroup,
        parent: ViewParent, child: View,
        accumulatedOffset: Point
    ) {
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x = accumulatedOffset.x + child.left
        accumulatedOffset.y = accumulatedOffset.y + child.top
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }
}
