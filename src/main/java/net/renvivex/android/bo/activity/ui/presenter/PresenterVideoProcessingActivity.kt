/*
 * Hosts PresenterVideoProcessingFragment in the container view. The fragment is added only on a
 * fresh start, since after recreation the fragment manager restores the existing one. This
 * activity extends AppCompatActivity directly, not BaseActivity.
 */
package net.renvivex.android.bo.activity.ui.presenter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivityPresenterVideoProcessingBinding

class PresenterVideoProcessingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPresenterVideoProcessingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresenterVideoProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PresenterVideoProcessingFragment.newInstance())
                .commitNow()
        }
    }
}
