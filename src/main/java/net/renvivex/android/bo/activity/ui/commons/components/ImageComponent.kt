/*
 * Shows a remote image cropped to fill its box and, when a video is given, adds a badge in the
 * top-end corner. The URL is not requested as given. Once layout reports the image's size, that
 * size in dp is passed to resizedImage and the result is stored in state. The state change
 * recomposes the component, and AsyncImage then makes a new request with the resized URL.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import net.renvivex.android.bo.activity.commons.data.model.Video
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.theme.whiteColor
import net.renvivex.android.bo.activity.ui.commons.utils.VideoTag
import net.renvivex.android.bo.activity.ui.commons.utils.resizedImage

@Composable
fun ImageComponent(
    modifier: Modifier,
    imageUrl: String,
    video: Video?,
    placeHolder: Int,
    errorImg: Int,
    isVideo: Boolean = false
) {
    val context = LocalContext.current
    // Holds the URL that is actually requested. It starts as an empty string, so any request made
    // before the first layout pass carries no size-based URL.
    var imageUrls by remember {
        mutableStateOf("")
    }

    // Layout sizes arrive in pixels, so density converts them to dp; at density 3.0, a 1080 x 600
    // px area becomes 360 x 200 dp. The positioning callback can run after every layout, but
    // writing an equal string back into mutableStateOf does not change the state, so only a new
    // size triggers a new request.
    val density = LocalDensity.current
    // Requests an image resized to the laid-out size (in dp) once the layout is known
    val imgModifier = Modifier
        .fillMaxSize()
        .onGloballyPositioned { coo ->
            imageUrls = imageUrl.resizedImage(
                density.run { coo.size.width.toDp().value.toInt() },
                density.run { coo.size.height.toDp().value.toInt() }
            )
        }

    Box(modifier = modifier.testTag("ImageComponent")) {
        // The placeholder shows while the image loads and errorImg shows if the request fails.
        // Crop scales the image to cover the whole box and cuts off the overflow.
        AsyncImage(
            model = ImageRequest.Builder(context).data(imageUrls)
                .placeholder(placeHolder)
                .error(errorImg).build(),
            contentDescription = imageUrls,
            modifier = imgModifier,
            contentScale = ContentScale.Crop
        )
        // The badge is drawn only when a video object is present; isVideo on its own draws
        // nothing.
        video?.run {
            // When isVideo is true, the badge shows the video's duration; otherwise it shows a
            // plain play icon on a white background inset by 8 dp.
            if (isVideo) {
                VideoTag(
                    video.duration,
                    Modifier.align(Alignment.TopEnd)
                )
            } else {
                Box(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .background(whiteColor)
                    .align(Alignment.TopEnd)) {
                    Image(
                        painter = painterResource(R.drawable.icons_navigation_play),
                        contentDescription = "icons_navigation_play"
                    )
                }
            }

        }
    }
}
