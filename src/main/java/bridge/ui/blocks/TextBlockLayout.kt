/*
 * Renders a text content block either as HTML in a WebView or as Markdown in a TextView, depending
 * on the block's shouldDisplayHtml flag. An optional sponsor is shown centred below the text. The
 * HTML path wraps the block text in a page whose CSS is read from a raw resource. The Markdown
 * path builds a Markwon instance with the style's link colour and uses it to fill a TextView
 * styled from the same TextBlockStyle.
 */
package bridge.ui.blocks

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.webkit.WebView
import android.widget.TextView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat

import com.belralin.icutils.utils.readRawResource
import app.article.ui.BridgeSponsorLayout as SponsorsLayout
import com.cysanix.bridge.core.domain.models.ContentBlock

import bridge.ui.compose.BridgeConfig
import bridge.ui.compose.BridgeThemeScope as BridgeScope
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.R

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.linkify.LinkifyPlugin

@Composable
fun TextBlockLayout(
  scope: BridgeScope,
  block: ContentBlock.TextBlock,
  modifier: Modifier = Modifier,
  style: TextBlockStyle = BridgeTheme.styles.textBlockStyle,
) {
  Column(
    modifier = modifier
  ) {
    // The flag picks the renderer: true loads the text as an HTML page, and false parses it as
    // Markdown.
    if (block.shouldDisplayHtml) {
      WebViewLayout(
        modifier = Modifier.fillMaxWidth(),
        block = block
      )
    } else {
      MarkdownLayout(
        modifier = Modifier.fillMaxWidth(),
        block = block,
        style = style
      )
    }

    // Only a non-null sponsor adds this row, and it is passed as a one-element list.
    block.sponsor?.let { sponsor ->
      SponsorsLayout(
        Modifier
          .padding(8.dp)
          .wrapContentWidth()
          .align(Alignment.CenterHorizontally),
        listOf(sponsor),
        BridgeTheme.typography.caption1Style,
      )
    }
  }
}

@Composable
private fun WebViewLayout(
  modifier: Modifier,
  block: ContentBlock.TextBlock
) {
  // The factory only creates and sets up the WebView. The update block below loads the document
  // into it.
  AndroidView(
    factory = { context ->
      WebView(context).apply {
        // A transparent background lets whatever is behind the composable show
        // through the page.
        setBackgroundColor(Color.TRANSPARENT)
        // With this enabled, scripts inside the block's HTML can run.
        settings.javaScriptEnabled = true
      }
    },
    modifier = modifier,
  ) { webView ->
    if (BridgeConfig.baseUrl != null) {
      // With a base URL, relative links and resources in the HTML resolve against it; without one
      // they have no base. Both use loadDataWithBaseURL, which keeps "%" and "#" in the HTML as written.
      webView.loadDataWithBaseURL(
        BridgeConfig.baseUrl,
        buildHtmlDocument(block.text, webView.context.resources),
        "text/html",
        Charsets.UTF_8.displayName(),
        null
      )
    } else {
      webView.loadDataWithBaseURL(
        null,
        buildHtmlDocument(block.text, webView.context.resources),
        "text/html",
        Charsets.UTF_8.displayName(),
        null
      )
    }
  }
}

@Composable
private fun MarkdownLayout(
  modifier: Modifier,
  block: ContentBlock.TextBlock,
  style: TextBlockStyle
) {
  // Markwon is built with the composition's context, while the TextView factory uses the context
  // AndroidView hands it.
  val context = LocalContext.current
  // Built once per link colour and reused across recompositions, so the plugins are not rebuilt on
  // every pass.
  val markwon: Markwon = remember(style.linkColor) {
    Markwon.builder(context)
      .usePlugin(object : AbstractMarkwonPlugin() {
        override fun configureTheme(builder: MarkwonTheme.Builder) {
          // Markwon's theme takes an ARGB int, so the Compose colour is converted here.
          builder.linkColor(style.linkColor.toArgb())
        }
      })
      .usePlugin(LinkifyPlugin.create(3)) // web URLs and e-mail addresses
      .build()
  }

  // Keyed on style, whose equals compares all four fields by value. A new but equal style instance
  // therefore keeps the same factory lambda.
  val factory: (Context) -> TextView = remember(style) {
    { context ->
      TextView(context).apply {
        setTextColor(style.color.toArgb())
        // The numeric part of the size is used as sp, so 16.sp becomes a text size of 16 scaled
        // pixels.
        setTextSize(COMPLEX_UNIT_SP, style.fontSize.value)
        // A typeface is set only when a font resource id is given. Otherwise the TextView keeps
        // its default font.
        style.fontResource?.let {
          setTypeface(ResourcesCompat.getFont(context, it))
        }
      }
    }
  }

  // The update block parses the block text and sets it on the TextView. Null text is parsed as an
  // empty string.
  AndroidView(
    factory = factory,
    modifier = modifier,
    update = {
      markwon.setParsedMarkdown(
        it, markwon.toMarkdown(block.text ?: ""),
      )
    })
}

/**
 * A null string returns "" instead of a page with an empty body. For "<p>Hi</p>", the result is
 * html, head, the style tag holding the raw CSS, body, then the text on its own line, closed by
 * </body> and a final </html> with no trailing newline.
 */
private fun buildHtmlDocument(string: String?, resources: Resources) = string?.let {
  StringBuilder()
    .appendLine("<html>")
    .appendLine("<head>")
    .appendLine("<style type=\"text/css\">")
    .appendLine(resources.readRawResource(R.raw.text_block_style))
    .appendLine("</style>")
    .appendLine("</head>")
    .appendLine("<body>")
    .appendLine(it)
    .appendLine("</body>")
    .append("</html>")
    .toString()
} ?: ""
