package net.renvivex.android.bo.activity.ui.commons.observer

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils

/**
 * Shows the no-connection snackbar on view each time the screen starts while the device is
 * offline. It stays until another snackbar (e.g. "connection restored") replaces it.
 */
class ConnectionObserver(
    val activity: Activity,
    val lifecycle: Lifecycle,
    val view: View
) : LifecycleObserver {

    /** Held here: the snackbar manager keeps a queued snackbar only weakly. */
    private var snackbar: Snackbar? = null

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun checkConnection() {
        if (!DeviceUtils.hasNetworkConnection(activity)) {
            snackbar = Snackbar.make(view, R.string.error_no_connection, Snackbar.LENGTH_INDEFINITE).apply {
                setTextColor(activity.resources.getColor(android.R.color.white))
                setBackgroundTint(activity.resources.getColor(R.color.red))
                show()
            }
        }
    }
}
