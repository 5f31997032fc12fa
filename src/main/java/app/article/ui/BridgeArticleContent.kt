/*
 * Renders an article's content blocks as a lazy vertical list, or a single error item when the
 * resource is in an error state. BridgeArticleContent pulls blocks out of the Resource, optionally
 * drops hero blocks and draws each one with BridgeBlockLayout. The error slot defaults to
 * BridgeArticleErrorState, which shows a localized message.
 */
package app.article.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bridge.ui.blocks.BridgeBlockLayout
import bridge.ui.compose.BridgeThemeScope
import bridge.R
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.network2.core.resource.Resource
import extensions.isError

@Composable
fun BridgeArticleContent(
    scope: BridgeThemeScope,
    state: Resource<Article>?,
    showHero: Boolean,
    modifier: Modifier = Modifier,
    spacing: Dp = 24.dp,
    errorState: @Composable (Modifier) -> Unit = { BridgeArticleErrorState(scope, it) }
) {
    // A null state, or one without data, gives an empty block list, so only the bottom padding
    // renders; the list is recomputed only when state changes.
    val blocks = remember(state) { state?.data?.blocks.orEmpty() }
    // With showHero false, blocks whose isHero is true are removed, so [hero, text, image] becomes
    // [text, image].
    val filteredBlocks = remember(blocks, showHero) {
        if (showHero) blocks else blocks.filter { it.isHero.not() }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // spacedBy puts the spacing between items, and contentPadding adds the same amount once
        // below the last item.
        LazyColumn(
            contentPadding = PaddingValues(
                bottom = spacing
            ),
            verticalArrangement = Arrangement.spacedBy(spacing),
            modifier = Modifier.fillMaxSize(),
        ) {

            when {
                // This branch is checked first, so an error state shows only the error item even
                // when the resource still carries blocks.
                state.isError -> {
                    item(key = "ERROR") {
                        errorState(Modifier.fillMaxWidth().padding(top = 24.dp))
                    }
                }

                else -> {
                    // Block ids are the item keys and must be unique within the list, since
                    // LazyColumn rejects duplicate keys; every block gets a null content type.
                    items(
                        items = filteredBlocks,
                        key = { block -> block.id },
                        contentType = { _ -> null }
                    ) { block ->
                        BridgeBlockLayout(
                            scope = scope,
                            contentBlock = block,
                            modifier = Modifier.fillMaxWidth(),
                            externalPadding = PaddingValues(horizontal = 16.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun BridgeArticleErrorState(
    scope: BridgeThemeScope,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is passed through; from BridgeArticleContent it is full width with
    // 24.dp of top padding.
    Text(
        text = stringResource(R.string.article_error),
        modifier = modifier,
    )
}
