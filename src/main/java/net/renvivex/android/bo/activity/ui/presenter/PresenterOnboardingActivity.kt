package net.renvivex.android.bo.activity.ui.presenter

import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import net.renvivex.android.bo.activity.databinding.ActivityPresenterOnboardingBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity

/**
 * First visit of "be a presenter": explains the flow, records that it was shown
 * ("showed_presenter_onboarding", read by the presenter banner) and moves on to the scripts.
 */
class PresenterOnboardingActivity : BaseActivity() {

    private lateinit var binding: ActivityPresenterOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresenterOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.startButton.setOnClickListener {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("showed_presenter_onboarding", true)
                .commit()
            startActivity(Intent(this, PresenterScriptsActivity::class.java))
            finish()
        }
    }
}
