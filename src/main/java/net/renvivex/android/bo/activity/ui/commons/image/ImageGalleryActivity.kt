/*
 * Shows an image gallery for an article component or an article, with ids taken from the launching
 * intent. The theme's dark flag starts at AppViewModel.isDark() and then follows the event bus.
 * Layout is forced right-to-left, and ImageGalleryUi receives the chosen id, a has-article flag, a
 * view model and the placeholder.
 */
package net.renvivex.android.bo.activity.ui.commons.image

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.renvivex.android.bo.activity.ui.commons.AppViewModel
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.theme.GeneralTheme
import net.renvivex.android.bo.activity.ui.commons.utils.EventBus

@AndroidEntryPoint(ComponentActivity::class)
open class ImageGalleryActivity : Hilt_ImageGalleryActivity() {
    @Inject
    lateinit var eventBus: EventBus
    open val placeHolder = R.drawable.place_holder_1_1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects eventBus during this super call, so the call must come before setContent,
        // which reads the bus.
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, so these values are null only when the intent
        // carries no extras.
        val articleComponentId = intent.extras?.getLong("article_component_id")
        val articleId = intent.extras?.getLong("article_id")
        setContent {
            val appViewModel = hiltViewModel<AppViewModel>()


            GeneralTheme(darkTheme = (eventBus.receiveType().collectAsState(appViewModel.isDark()).value)) {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // A positive component id wins over the article id. hasArticleId is true only
                    // for a positive article id.
                    val id = articleComponentId?.takeIf { it > 0L } ?: articleId ?: 0L
                    val hasArticleId = (articleId ?: 0L) > 0L
                    // Example: a component id of 7 and an article id of 42 give id 7 and
                    // hasArticleId true, while no extras give id 0 and false.
                    val viewModel = hiltViewModel<ImageViewModel>()
                    ImageGalleryUi(id, hasArticleId, viewModel, placeHolder)
                }
            }
        }
    }

}
