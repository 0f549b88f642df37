/*
 * Draws the gallery's close icon from the icons_back drawable, tinted with the current Material
 * theme's onTertiaryContainer color so it follows the active color scheme.
 */
package net.renvivex.android.bo.activity.ui.commons.image

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import net.renvivex.android.bo.activity.ui.commons.R

@Composable
fun ImageGalleryCloseIcon() {
    Icon(
        painter = painterResource(id = R.drawable.icons_back),
        contentDescription = "icons_close",
        tint = MaterialTheme.colorScheme.onTertiaryContainer
    )
}
