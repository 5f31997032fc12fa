/*
 * Draws the home screen's videos block in Compose: a header row with the section title and a
 * view-all button, then a sideways-scrolling row of video cards. Taps leave through the two
 * callbacks. When the state holds no videos, the block draws nothing at all.
 */
package com.cysanix.leeds.features.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import app.R
import app.model.StreamContentItem
import ui.videocard.VideoCardLayout

/** Home's videos block: its title and a "view all" link over a row of video cards; nothing while there are none. */
@Composable
fun showVideosCarousel(
    modifier: Modifier,
    state: HomeViewModel.ViewState,
    itemClicked: (StreamContentItem) -> Unit,
    viewAllClicked: () -> Unit
) {
    // A null videos resource and null data both become an empty list, so the early return covers
    // them as well as a list that is really empty.
    val videos = state.videos?.data.orEmpty()
    if (videos.isEmpty()) return
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.main_videos))
            TextButton(onClick = viewAllClicked) { Text(stringResource(R.string.home_view_all)) }
        }
        // Each card is fixed at 280.dp wide. No item keys are given, so cards are keyed by their
        // position in the list.
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp)) {
            // Each card's click lambda captures its own video, so itemClicked receives exactly the
            // item that was tapped.
            items(videos) { video ->
                VideoCardLayout(
                    modifier = Modifier.width(280.dp),
                    data = video,
                    onClick = { itemClicked(video) },
                    contentPadding = PaddingValues(8.dp)
                )
            }
        }
    }
}
