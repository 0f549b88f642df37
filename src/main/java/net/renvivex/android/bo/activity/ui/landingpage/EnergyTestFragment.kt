/*
 * Provides a fragment that inflates the energy layout through data binding and returns its root
 * view.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.FragmentEnergyBinding

class EnergyTestFragment : Fragment() {

    companion object {
        /**
         * Stores the given title in the arguments under the key "title"; the fragment itself never
         * reads that argument.
         */
        fun newInstance(title: String): EnergyTestFragment {
            val fragment = EnergyTestFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The binding is lateinit and set only in onCreateView, so touching it before the view is
     * created throws.
     */
    private lateinit var binding: FragmentEnergyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_energy, container, false)
        return binding.root
    }
}
