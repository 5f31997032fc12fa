/*
 * Shows a dialog list of live streams built from the view model's state. The entry point collects
 * that state with lifecycle awareness and passes it to a lazy list, which shows a header followed
 * by one row per stream. Each row shows the stream's name above a localized type label. Tapping a
 * row sends the item back to the view model's playLiveContent.
 */
package com.cysanix.leeds.features.video.live

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import com.belralin.icutils.utils.rememberStateFlowWithLifecycle
import app.model.StreamContentItem
import app.event.labelFor
import livestreams.ui.LiveStreamsComposables
import theme.AppTheme

@Composable
fun LiveStreamsDialogScreenEntry(
    viewModel: LiveStreamsDialogViewModel
) {
    // Each new emission of viewState recomposes the list, so the dialog fills in once the view
    // model finishes loading.
    val viewState = rememberStateFlowWithLifecycle(viewModel.viewState)

    LiveStreamsDialogScreenContent(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        viewState = viewState.value,
        onItemClick = viewModel::playLiveContent
    )
}

@Composable
private fun LiveStreamsDialogScreenContent(
    modifier: Modifier = Modifier,
    viewState: LiveStreamsDialogViewModel.ViewState,
    onItemClick: (StreamContentItem) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            // The header receives the current item scope, so it is laid out as the list's first
            // entry.
            LiveStreamsComposables.header(this)
        }
        // No key is given, so rows are identified by position; with an empty list only the header
        // is shown.
        items(viewState.liveStreams) {
            LiveStreamLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp
                    ),
                item = it,
                onClick = onItemClick
            )
        }
    }
}

@Composable
private fun LiveStreamLayout(
    modifier: Modifier = Modifier,
    item: StreamContentItem,
    onClick: (StreamContentItem) -> Unit
) {
    val context = LocalContext.current
    // The label is rebuilt only when item.type changes, because the context is not a remember key.
    val type = remember(item.type) {
        item.type.labelFor(context)
    }
    // A null contentName still gets a Text, showing an empty title line above the type label.
    val title = item.contentName ?: ""

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .heightIn(min = 48.dp)
            .clickable { onClick(item) }
            .then(modifier)
    ) {
        Text(
            text = title,
            style = AppTheme.typography.heading3TextStyle
        )
        Text(
            text = type,
            style = AppTheme.typography.body.copy(fontSize = 14.sp)
        )
    }
}
