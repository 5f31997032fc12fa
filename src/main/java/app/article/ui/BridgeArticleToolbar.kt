/*
 * Draws a full-width top bar on the theme's primary colour, holding a back button, the article's
 * title on one line, and an optional button that opens the article. The back button hands control
 * to the activity's back-press dispatcher. The open button sends an OpenArticle event through
 * ICBridgeUICompose.dispatchEvent instead of calling back to the caller. No state is kept here:
 * the bar is built only from its parameters and the current composition locals.
 */
package app.article.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bridge.ui.compose.BridgeIcons
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.events.BridgeEvent
import com.cysanix.bridge.core.domain.models.Article

@Composable
fun BridgeArticleToolbar(
    scope: BridgeThemeScope,
    article: Article?,
    showOpenArticle: Boolean,
    elevation: Dp = 4.dp,
    padding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
) {
    // No back-press owner may be present in the composition, so the dispatcher is nullable and a
    // back tap then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = BridgeTheme.colors.primary,
        contentColor = BridgeTheme.colors.onPrimary,
        elevation = elevation
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The safe call keeps the button visible and clickable even without a dispatcher; it
            // simply has no effect.
            IconButton(onClick = { dispatcher?.onBackPressed() }) {
                Icon(
                    painter = painterResource(id = BridgeIcons.backIcon),
                    contentDescription = null,
                    tint = LocalContentColor.current
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Weight 1f gives the title all the width left after the fixed buttons and spacers. A
            // long title is therefore cut with an ellipsis instead of pushing the open button off
            // the row, and a null article shows an empty title.
            Text(
                modifier = Modifier.weight(weight = 1f),
                text = article?.title ?: "",
                color = LocalContentColor.current,
                style = BridgeTheme.typography.headline1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Both checks are needed. Inside the branch, article is smart-cast to non-null, so the
            // dispatched event always carries an article. When the button is hidden, the trailing
            // 8dp spacer still keeps a gap at the row's end.
            if (showOpenArticle && article != null) {
                IconButton(
                    onClick = {
                        ICBridgeUICompose.dispatchEvent(
                            BridgeEvent.OpenArticle(
                                article = article
                            )
                        )
                    }
                ) {
                    Icon(
                        painter = painterResource(id = BridgeIcons.openArticleIcon),
                        contentDescription = null,
                        tint = LocalContentColor.current
                    )
                }
            }
        }
    }
}
