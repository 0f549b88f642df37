package net.renvivex.android.bo.activity.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.databinding.FragmentTranscriptBinding
import net.renvivex.android.bo.activity.ui.base.BaseFragment

class TranscriptFragment : BaseFragment() {
    companion object {
        fun newInstance(): TranscriptFragment {
            return TranscriptFragment()
        }
    }

    /**
     * Scoped to this fragment in onCreate, so it outlives each view created in onCreateView.
     */
    private lateinit var transcriptViewModel: TranscriptViewModel

    // This property is only valid between onCreateView and
// onDestroyView.
    private var _binding: FragmentTranscriptBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transcriptViewModel = ViewModelProvider(this).get(TranscriptViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTranscriptBinding.inflate(inflater, container, false)
        // Must follow the inflate above, because setAdapter reads binding.
        setAdapter()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references, because the fragment can outlive its view. The adapter lives
        // in the view model, so the list lets go of it first.
        binding.transcriptRecyclerview.adapter = null
        _binding = null
    }

    private fun setAdapter() {
        viewManager = LinearLayoutManager(activity)
        // The adapter belongs to the view model, so the same rows reappear when the view is
        // recreated.
        viewAdapter = transcriptViewModel.adapter
        binding.transcriptRecyclerview.apply {
            // use a linear layout manager
            layoutManager = viewManager

            adapter = viewAdapter

        }
    }

}
