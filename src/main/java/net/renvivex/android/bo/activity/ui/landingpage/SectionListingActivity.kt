/*
 * Hosts a single EnergyTestFragment inside the layout_container view of the container layout.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivityContainerBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.utils.addFragment

class SectionListingActivity : BaseActivity() {
    private lateinit var binding: ActivityContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_container)
        // The check runs the add only on first creation; after recreation the fragment manager
        // restores the fragment it already holds. It is built with its constructor, so it has no
        // title argument.
        if (savedInstanceState == null) addFragment(EnergyTestFragment(), R.id.layout_container)
    }
}
