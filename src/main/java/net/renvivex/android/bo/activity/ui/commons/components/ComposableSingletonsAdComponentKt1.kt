package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.runtime.Composable

// Ad slot without owner or ad id
internal val emptyAdComponent: @Composable () -> Unit = {
    AdComponent("", "")
}
