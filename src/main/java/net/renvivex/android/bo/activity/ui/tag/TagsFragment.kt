/*
 * Shows the tag list in a fragment. onCreate gets the TagViewModel scoped to this fragment,
 * onCreateView inflates the binding and attaches the view model's adapter with a linear layout,
 * and onDestroyView detaches it again. Because the adapter lives in the view model, the same
 * adapter and its data are reused when the view is recreated.
 */
package net.renvivex.android.bo.activity.ui.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.databinding.FragmentTagsBinding
import net.renvivex.android.bo.activity.ui.base.BaseFragment

class TagsFragment : BaseFragment() {
    companion object {
        fun newInstance(): TagsFragment {
            return TagsFragment()
        }
    }

    private lateinit var tagViewModel: TagViewModel

    // This property is only valid between onCreateView and
// onDestroyView.
    private var _binding: FragmentTagsBinding? = null

    /**
     * Throws if it is read outside the window between onCreateView and onDestroyView, when
     * _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, which is why setAdapter can safely read tagViewModel
        // there.
        tagViewModel = ViewModelProvider(this).get(TagViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTagsBinding.inflate(inflater, container, false)
        setAdapter()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the adapter before the binding is dropped, so the longer-lived adapter stops
        // referring to a RecyclerView whose view is being destroyed.
        binding.tagsRecyclerview.adapter = null
        _binding = null
    }

    private fun setAdapter() {
        viewManager = LinearLayoutManager(activity)
        viewAdapter = tagViewModel.adapter
        binding.tagsRecyclerview.apply {
            // use a linear layout manager
            layoutManager = viewManager

            adapter = viewAdapter

        }
    }

}
