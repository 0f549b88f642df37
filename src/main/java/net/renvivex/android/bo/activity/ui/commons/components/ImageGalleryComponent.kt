/*
 * Shows an article's image component as a horizontal pager of images, loaded with Coil. When there
 * is more than one image it also shows a caption row with a counter and previous/next buttons. The
 * pager's current page feeds a saved 1-based position through a snapshot flow. The counter text
 * and arrow tints read that position, and the arrow buttons scroll the pager through a remembered
 * coroutine scope. Tapping the image area either starts a separate gallery activity or passes the
 * component to the caller's callback.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentAndRelations
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.image.ImageGalleryActivity
import net.renvivex.android.bo.activity.ui.commons.theme.grayColor
import net.renvivex.android.bo.activity.ui.commons.theme.refreshTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.whiteColor
import net.renvivex.android.bo.activity.ui.commons.utils.getHeightDpByRatio

/**
 * The isTablet parameter is not read anywhere in this body. onImageClick is only called for a
 * single-image component whose articleComponent url is non-empty.
 */
@Composable
fun imageComponent(
    component: ArticleComponentAndRelations,
    isTablet: Boolean,
    onImageClick: (articleComponent: ArticleComponentAndRelations?) -> Unit
) {
    val context = LocalContext.current
    // The page count is a lambda, so the pager reads component.images.size again when it needs it;
    // an empty list gives zero pages and nothing is drawn in the pager.
    val pagerState = rememberPagerState(pageCount = { component.images.size })
    val coroutineScope = rememberCoroutineScope()
    // Holds the page number shown to the user, starting at 1 to match page index 0.
    // rememberSaveable keeps it across recreation, and the effect below sets it again from the
    // pager.
    val imagePosition = rememberSaveable {
        mutableIntStateOf(1)
    }
    // Computed once per composition and used as the fixed image height in the multi-image or
    // offline case below.
    val heightDpByRatio = getHeightDpByRatio(16, 9)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .background(
                color = Color.Transparent,
                shape = RoundedCornerShape(4.dp)
            )
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable {
                    // With two or more images the click starts ImageGalleryActivity, passing only
                    // the component id as an extra. With one image the url checked is the
                    // articleComponent's own url, not the image's. With one image and an empty url
                    // the click does nothing.
                    if (component.images.size > 1) {
                        val intent = Intent(context, ImageGalleryActivity::class.java)
                        intent.putExtra(
                            "ARTICLE_COMPONENT_ID_KEY",
                            component.articleComponent.id
                        )
                        context.startActivity(intent)
                    } else if (component.articleComponent.url.isNotEmpty()) {
                        onImageClick(component)
                    }
                }
        ) {
            // Each page index runs from 0 to images.size - 1 and looks up its own image url.
            HorizontalPager(
                state = pagerState, modifier = Modifier
                    .fillMaxWidth()
            ) { index ->
                val imageUrl = component.images[index].url
                // A single image keeps its natural height when online; otherwise a fixed 16:9 height is used
                if (component.images.size > 1 || !DeviceUtils.hasNetworkConnection(
                        LocalContext.current
                    )
                )
                    // If loading fails, the place_holder_1_1 drawable is drawn instead; both
                    // branches use the same request and differ only in the height modifier.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(imageUrl)
                            .error(R.drawable.place_holder_1_1)
                            .build(),
                        contentDescription = "", modifier = Modifier
                            .fillMaxWidth()
                            .height(heightDpByRatio),
                        contentScale = ContentScale.Crop
                    )
                else
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(imageUrl)
                            .error(R.drawable.place_holder_1_1)
                            .build(),
                        contentDescription = "",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
            }
        }

        // Keyed on pagerState, so the collector restarts only if the pager state object changes.
        // snapshotFlow emits whenever currentPage changes, and collectLatest turns the zero-based
        // page into the shown position: page 0 gives 1, and page 2 of 3 gives 3.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .collectLatest { page ->
                    imagePosition.intValue = page + 1
                }
        }
        // The caption row with counter and arrows exists only for multi-image components; a single
        // image gets no caption row.
        if (component.images.size > 1)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(start = 8.dp, end = 8.dp, top = 9.dp, bottom = 9.dp)
            ) {
                Column(
                    modifier = Modifier.weight(1F)
                ) {
                    // The title shows only when image and title are non-null and the title is not
                    // blank; the spacer after it is added only in that case too.
                    component.image?.title?.let {
                        if (it.isNotBlank()) {
                            Text(
                                text = it,
                                color = grayColor,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = refreshTextStyle,
                            )
                            Spacer(modifier = Modifier.size(8.dp))

                        }
                    }
                    // The format string gets two arguments: the current 1-based position and the
                    // total count. On the third of five images these are 3 and 5.
                    Text(
                        text = stringResource(
                            R.string.d_d,
                            imagePosition.intValue,
                            component.images.size
                        ),
                        color = grayColor,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = refreshTextStyle,
                    )
                }
                // Both arrow buttons live in this block beside the counter column, which takes the
                // remaining width through weight(1F).
                if (component.images.size > 1) {
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .background(
                                color = MaterialTheme.colorScheme.onTertiary,
                                shape = androidx.compose.foundation.shape.CircleShape
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Scrolls back one page from the pager's currentPage, not from
                                // imagePosition. The button is not disabled on the first page;
                                // only its tint marks that edge.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(
                                        pagerState.currentPage - 1
                                    )
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Both buttons use the same icons_back drawable; this one is drawn rotated
                        // 180 degrees, while the next button draws it unrotated.
                        Icon(
                            painter = painterResource(
                                R.drawable.icons_back
                            ),
                            contentDescription = "arrow",
                            modifier = Modifier
                                .rotate(180F)
                                .padding(start = 3.dp),
                            tint = if (imagePosition.intValue == 1)
                                grayColor
                            else
                                whiteColor
                        )
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .background(
                                color = MaterialTheme.colorScheme.onTertiary,
                                shape = androidx.compose.foundation.shape.CircleShape
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                coroutineScope.launch {
                                    // Moves forward one page from currentPage, and like the back
                                    // button it stays clickable on the last page.
                                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(
                                R.drawable.icons_back
                            ),
                            contentDescription = "arrow_",
                            modifier = Modifier.padding(start = 3.dp),
                            tint = if (imagePosition.intValue == component.images.size)
                                grayColor
                            else
                                whiteColor
                        )
                    }
                }
            }
    }
}
