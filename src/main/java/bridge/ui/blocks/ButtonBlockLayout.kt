/*
 * Draws a button content block as a full-width Material button whose shape, background colour,
 * padding and text style all come from the style parameter, which defaults to the theme's button
 * block style. The title goes through the style's text transform, and a tap passes the block's
 * link and deep link to reportAction.
 */
package bridge.ui.blocks

import app.format.reportAction

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.cysanix.bridge.core.domain.models.ContentBlock

import bridge.ui.compose.BridgeThemeScope as BridgeScope
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.rememberTextTransform as formatted

private val SampleButtonBlock = ContentBlock.ButtonBlock(
  "2",
  "client",
  "Button title",
  "https://thisisalink.com",
  null,
  null
)

@Composable
fun ButtonBlockLayout(
  scope: BridgeScope,
  block: ContentBlock.ButtonBlock,
  modifier: Modifier = Modifier,
  style: BridgeButtonBlockStyle = BridgeTheme.styles.buttonBlockStyle
) {
  Button(
    modifier = modifier.fillMaxWidth(),
    shape = style.shape,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = style.backgroundColor,
    ),
    contentPadding = style.contentPadding,
    onClick = { reportAction(block.link, block.deepLink) }
  ) {
    // A null title shows as empty text, and the style's transform is applied to it before display.
    Text(
      text = block.title.orEmpty().formatted(style.textTransform),
      style = style.textStyle
    )
  }
}
