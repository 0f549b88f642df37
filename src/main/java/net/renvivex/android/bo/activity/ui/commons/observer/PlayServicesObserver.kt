package net.renvivex.android.bo.activity.ui.commons.observer

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import net.renvivex.android.bo.activity.R

/**
 * Checks Google Play services once, when created, and shows a snackbar on view when they are
 * missing or out of date; the action lets the user fix them. The snackbar goes with the screen.
 */
class PlayServicesObserver(
    val activity: Activity,
    val lifecycle: Lifecycle,
    val view: View
) : LifecycleObserver {

    private var snackbar: Snackbar? = null

    init {
        lifecycle.addObserver(this)
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(activity)
        if (status != ConnectionResult.SUCCESS) {
            snackbar = Snackbar.make(view, R.string.error_play_services, Snackbar.LENGTH_LONG).apply {
                if (availability.isUserResolvableError(status))
                    setAction(R.string.fix) { availability.makeGooglePlayServicesAvailable(activity) }
                show()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismiss() {
        snackbar?.dismiss()
        lifecycle.removeObserver(this)
    }
}
