/*
 * Keeps the user's theme choice in shared preferences and decides whether the app should render
 * dark. appMode reads the stored ModeType name and falls back to Default. isDark and saveMode both
 * map Default to the system night setting, Light to false and Dark to true. saveMode also
 * publishes the resulting dark flag on the event bus.
 */
package net.renvivex.android.bo.activity.ui.commons

import android.app.Application
import android.content.SharedPreferences
import android.content.res.Configuration

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

import net.renvivex.android.bo.activity.ui.commons.utils.EventBus
import net.renvivex.android.bo.activity.ui.commons.utils.ModeType

@HiltViewModel
open class AppViewModel @Inject constructor(
    val sharedPreferences: SharedPreferences,
    val eventBus: EventBus,
    private val application: Application
) : AndroidViewModel(application) {


    fun isDark(): Boolean {
        return when (appMode()) {
            ModeType.Default -> isSystemDarkMode()
            ModeType.Light -> false
            ModeType.Dark -> true
        }
    }

    /**
     * A stored string that is not a ModeType name makes valueOf throw IllegalArgumentException.
     */
    fun appMode(): ModeType =
        ModeType.valueOf(sharedPreferences.getString("APP_MODE_THEME", "Default") ?: "Default")

    fun isSystemDarkMode(): Boolean = try {
        val conf = application.resources.configuration
        // The mask keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so
        // NO and UNDEFINED both read as light.
        when (conf.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    } catch (e: Exception) {
        // Any failure while reading the configuration is treated as dark mode.
        true
    }


    fun saveMode(modeType: ModeType) {
        val dark = when (modeType) {
            ModeType.Default -> isSystemDarkMode()
            ModeType.Light -> false
            ModeType.Dark -> true
        }
        // apply writes the preference asynchronously. The event is sent in viewModelScope, which
        // ties it to this ViewModel's lifetime.
        sharedPreferences.edit().putString("APP_MODE_THEME", modeType.name).apply()
        viewModelScope.launch { eventBus.sendType(dark) }
    }

}
