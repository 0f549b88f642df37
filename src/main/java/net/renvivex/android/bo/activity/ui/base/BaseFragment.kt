package net.renvivex.android.bo.activity.ui.base

import androidx.fragment.app.Fragment

/**
 * Common base of the app's fragments.
 */
open class BaseFragment : Fragment()
