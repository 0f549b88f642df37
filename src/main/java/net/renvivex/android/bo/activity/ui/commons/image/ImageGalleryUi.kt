/*
 * Shows a full-screen, swipeable gallery of the images that belong to one parent item, which the
 * view model loads as LiveData. ImageGalleryUi observes the list, sizes a HorizontalPager from it
 * and copies the pager's current page into a saved 1-based position. That position feeds both the
 * header counter and the caption at the bottom. Each page is drawn by imageItemView, which prefers
 * a 16x9 rendition and loads it with Coil, showing the placeholder drawable while loading or on
 * failure.
 */
package net.renvivex.android.bo.activity.ui.commons.image

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.flow.collectLatest
import net.renvivex.android.bo.activity.commons.data.model.Image
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.theme.breakingDateTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.headerSelectedTextStyle

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageGalleryUi(
    id: Long,
    isArticle: Boolean,
    imageViewModel: ImageViewModel,
    placeHolder: Int
) {
    // The state holds null until the LiveData first emits, and every use below treats null as not
    // loaded yet.
    val images = imageViewModel.getImagesByParentId(id, isArticle).observeAsState()
    // The close button casts this context to Activity, so the gallery must be hosted directly in
    // an Activity or the click throws ClassCastException.
    val context = LocalContext.current
    // The pageCount lambda is read again on each use, so the pager has zero pages while the list
    // is null and grows once it arrives.
    val pagerState = rememberPagerState(pageCount = { images.value?.size ?: 0 })
    // 1-based position of the page currently shown
    val imagePosition = rememberSaveable { mutableIntStateOf(1) }
    // Keyed on pagerState, so one collector runs for the pager's lifetime; swiping to page index 2
    // stores position 3.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            imagePosition.intValue = page + 1
        }
    }
    // With five images on page index 2, the header string receives 3 and 5 as its two arguments.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(title = {
                val headerText = stringResource(R.string.d_d, imagePosition.intValue, images.value?.size ?: 0)
                Text(
                    text = headerText,
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = headerSelectedTextStyle)
            },
                actions = {
                    IconButton(
                        onClick = {
                            (context as Activity).finish()
                        }
                    ) {

                    }
                })
        }) { paddingValues ->
        Box(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
        ) {
            // Until the list is loaded, only the background is drawn. An empty list still reaches
            // this branch, showing zero pages and an empty caption.
            if(images.value != null) {
                images.value?.let {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.align(Alignment.Center)) { page ->
                        imageItemView(it[page].image, placeHolder) }
                }
                // getOrNull keeps this from throwing when the saved position exceeds the current
                // list size, for example position 4 against a two-item list; a missing title shows
                // as empty text.
                Text(
                    text = images.value?.getOrNull(imagePosition.intValue - 1)?.image?.title ?: "",
                    modifier = Modifier
                        .padding(24.dp)
                        .align(Alignment.BottomStart),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = breakingDateTextStyle
                )
            }

        }
    }
}

/**
 * Renders a single pager page as a full-width shadowed card holding one image.
 */
@Composable
fun imageItemView(image: Image, placeHolder: Int) {
    val context = LocalContext.current
    // Takes the first entry whose ratio is "16x9". If imageUrls is null or nothing matches, it
    // falls back to image.url.
    val url = image.imageUrls?.find { it.ratio == "16x9" }?.url ?: image.url
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .shadow(7.dp)
                .background(MaterialTheme.colorScheme.tertiary)
    ) {
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
        AsyncImage(
            model =
                ImageRequest.Builder(context)
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .data(url)
                    .build(),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
