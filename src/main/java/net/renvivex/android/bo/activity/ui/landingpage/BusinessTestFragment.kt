/*
 * Provides a fragment that only inflates the business layout through data binding and shows it,
 * with a factory that attaches a title argument.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.FragmentBusinessBinding

class BusinessTestFragment : Fragment() {

    companion object {
        /**
         * Puts the title into the arguments Bundle under "title"; nothing in this class reads it
         * back, so it only reaches code that looks it up elsewhere.
         */
        fun newInstance(title: String): BusinessTestFragment {
            val fragment = BusinessTestFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentBusinessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The final false leaves attaching the view to the container to the fragment manager,
        // which adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_business, container, false)
        return binding.root
    }

}
