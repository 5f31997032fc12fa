/*
 * Shows a player's profile as one scrolling list. A native profile view bound to the passed player
 * comes first, then one bridge block layout for each content block in the view model's state. The
 * state is collected from the model's flow, so the block rows follow each new state.
 */
package com.cysanix.leeds.features.squad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import bridge.ui.blocks.BridgeBlockLayout
import bridge.ui.compose.LocalScope
import com.belralin.icutils.utils.rememberStateFlowWithLifecycle
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.players.profile.PlayerProfileView

@Composable
internal fun PlayerProfileScreen(model: PlayerProfileViewModel, player: Player) {
    // Reading the delegated state in composition ties recomposition to it, so a new state rebuilds
    // the block items.
    val uiState by rememberStateFlowWithLifecycle(model.state)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        item(key = "player") {
            // The factory builds the view once, and the update lambda runs after creation and on
            // recomposition, so setPlayer is applied again each time.
            AndroidView(
                factory = { PlayerProfileView(it) },
                modifier = Modifier
                    .fillMaxWidth()
            ) { view -> view.setPlayer(player) }
        }

        // If contentBlocks is null, no block rows are emitted and only the header item shows.
        val blocks = uiState.contentBlocks?.data ?: emptyList()
        // Block ids serve as item keys. LazyColumn requires keys to be unique, so no id may repeat
        // or equal the header's key.
        items(items = blocks, key = { it.id }) { block ->
            BridgeBlockLayout(
                scope = LocalScope.current,
                contentBlock = block,
                modifier = Modifier
                    .fillMaxWidth(),
                externalPadding = PaddingValues(horizontal = 16.dp),
            )
        }
    }
}
