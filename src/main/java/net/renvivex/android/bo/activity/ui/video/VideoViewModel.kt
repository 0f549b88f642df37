/*
 * An empty ViewModel that holds no state or logic.
 */
package net.renvivex.android.bo.activity.ui.video

import androidx.lifecycle.ViewModel

class VideoViewModel() : ViewModel()
