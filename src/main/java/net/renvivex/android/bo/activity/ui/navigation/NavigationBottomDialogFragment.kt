/*
 * A bottom sheet that lists the menu sections and carries a toolbar with an edition menu.
 * onCreateView first inflates the binding, then obtains SectionViewModel through its factory using
 * the application's repository and the app_lang string, and finally calls setAdapter. setAdapter
 * collects the model's menuSections flow while the view is at least STARTED and feeds each data
 * result into a generic adapter of plain sections. The binding exists only between onCreateView
 * and onDestroyView, so nothing may touch it outside that window.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.StoreResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.databinding.FragmentMegaNavigationBinding
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class NavigationBottomDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentMegaNavigationBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView before setAdapter runs, which reads it.
     */
    private lateinit var sectionViewModel: SectionViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    companion object {
        // Takes no arguments, so the fragment has no Bundle state to restore.
        fun newInstance(): NavigationBottomDialogFragment = NavigationBottomDialogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMegaNavigationBinding.inflate(inflater, container, false)
        binding.toolbar.inflateMenu(R.menu.menu_navigation)
        // Toolbar item clicks are routed into onOptionsItemSelected so they are handled in one
        // place.
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        // The provider is scoped to this fragment. The factory is needed because
        // SectionViewModel's constructor takes the repository and a language.
        sectionViewModel = ViewModelProvider(
            this,
            SectionViewModelFactory(
                (MainApplication.applicationContext as MainApplication).sectionRepository,
                resources.getString(R.string.app_lang)
            )
        ).get(SectionViewModel::class.java)
        // Must run after sectionViewModel is assigned and after the binding exists, because it
        // uses both.
        setAdapter()
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; any later use of binding would throw.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_edition) {
            // If the item has no action view, no popup appears, but the click is still reported as
            // handled.
            item.actionView?.let { showPopup(it) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it is in place before the
        // first show.
        dialog.setOnShowListener(DialogShowListener())
        return dialog
    }

    private fun setAdapter() {
        viewManager = LinearLayoutManager(activity)
        // Every item uses the item_section layout, and each holder comes from
        // SectionViewHolderFactory.
        val sectionsAdapter = object : GenericAdapter<Section>() {
            override fun getLayoutId(position: Int, obj: Section): Int = R.layout.item_section

            override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
                SectionViewHolderFactory.create(view, viewType)
        }
        viewAdapter = sectionsAdapter
        // Collection runs on the view's lifecycle. repeatOnLifecycle starts it each time the view
        // reaches STARTED and cancels it when the view stops, and the whole loop ends with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sectionViewModel.menuSections.collect {
                    // Only Data responses update the list; loading and error responses leave the
                    // previous items in place. Each entry is reduced to its Section, so
                    // sub-sections are not shown here.
                    if (it is StoreResponse.Data) sectionsAdapter.setListItems(it.value.map { s -> s.section })
                }
            }
        }
        binding.sectionsRecyclerview.layoutManager = viewManager
        binding.sectionsRecyclerview.adapter = viewAdapter
        // setAdapter runs once per onCreateView against a fresh binding, so only one divider
        // decoration is added per view.
        binding.sectionsRecyclerview.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }


    /**
     * The popup is anchored to the given view and shows the editions menu. No item listener is
     * attached here.
     */
    private fun showPopup(v: View) {
        val popup = PopupMenu(requireContext(), v)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.menu_editions, popup.menu)
        popup.show()
    }
}
