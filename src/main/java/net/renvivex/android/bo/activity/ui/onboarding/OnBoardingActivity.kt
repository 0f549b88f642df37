/*
 * Shows a swipeable onboarding pager with unlabeled tab indicators and a skip button that leaves
 * for the main screen. Each creation also records a flag in the default shared preferences saying
 * onboarding has been displayed.
 */
package net.renvivex.android.bo.activity.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayoutMediator
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivityOnBoardingBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.ui.landingpage.MainActivity

class OnBoardingActivity : BaseActivity() {

    private lateinit var binding: ActivityOnBoardingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setPagerAdapter runs, because that method reads its
        // views.
        binding = ActivityOnBoardingBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setPagerAdapter()
    }

    private fun setPagerAdapter() {
        binding.onboardingViewpager.adapter = OnBoardingPagerAdapter(this)
        TabLayoutMediator(
            binding.onboardingTablayout,
            binding.onboardingViewpager
        ) { _, _ -> // tabs need no text
        }.attach()

        binding.onboardingButtonSkip.setOnClickListener {
            startMainActivity()
        }
        // remember that the onboarding has been displayed
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag is written on every onCreate, as soon as the pager is set up, so it is true
        // even if the user leaves without pressing skip.
        with(pref.edit()) {
            putBoolean(getString(R.string.displayed_onboarding), true)
            apply()
        }
    }

    private fun startMainActivity() {
        // Finishing first keeps this screen off the back stack, so Back from the main screen does
        // not return to onboarding.
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
