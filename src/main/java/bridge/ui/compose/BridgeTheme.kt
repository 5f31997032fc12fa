/*
 * Supplies block content with a theme. Four static composition locals carry a scope, block colors,
 * typography and per-block styles, and BridgeTheme nests one provider for each around its content.
 * Colors and typography default to fixed top-level values, and styles come from a composable
 * lambda. The colors provider remembers a copy, refreshes it from each argument and provides that
 * copy. The typography and styles providers keep a remembered instance in sync but provide the
 * current argument.
 */
package bridge.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import bridge.ui.blocks.TextBlockStyle
import bridge.ui.blocks.BridgeImageBlockStyle
import bridge.ui.blocks.BridgeVideoBlockStyle
import bridge.ui.blocks.BridgeQuoteBlockStyle as QuoteBlockStyle
import bridge.ui.blocks.BridgeButtonBlockStyle
import blocks.BridgeRelatedContentBlockStyle as RelatedContentBlockStyle
import bridge.ui.blocks.BridgeFeedBlockStyle
import bridge.ui.blocks.BridgeGalleryCarouselStyle as GalleryCarouselStyle
import bridge.ui.compose.blocks.BridgeGalleryGridStyle as GalleryGridStyle
import bridge.ui.blocks.BridgeHeroBlockStyle
import bridge.ui.blocks.BridgeCollectionHeaderBlockStyle
import app.bridge.gallery.BridgeGalleryPreviewStyle

/**
 * Reading this outside BridgeTheme throws IllegalStateException through error. Because it is a
 * static local, a change to its provided value recomposes the whole provided subtree, not only its
 * readers.
 */
private val ScopeLocal = staticCompositionLocalOf<BridgeThemeScope> {
    error("No BridgeThemeScope provided")
}

private val ColorsLocal = staticCompositionLocalOf<BlockColors> {
    error("No BridgeThemeColors provided")
}

private val TypographyLocal = staticCompositionLocalOf<BridgeTypography> {
    error("No BridgeTypography provided")
}

private val StylesLocal = staticCompositionLocalOf<ContentBlockStyles> {
    error("No BridgeStyles provided")
}

/**
 * Every BridgeTheme call that passes no colors shares this instance. The colors provider updates a
 * copy of it instead of this object.
 */
private val DefaultColors = BlockColors(
    onSurface = Color.Black,
    surface = Color.White,

    secondary = Color.Black.copy(alpha = 0.87f),
    tertiary = Color.White,
    primary = Color(0xFFF4F5F7),
    error = Color(0xFFB00020),
    onPrimary = Color.Black,
)

/**
 * Headline, body and button all use 17sp, so headline differs from the other two only by its bold
 * weight.
 */
private val DefaultTypography = BridgeTypography(
    body = TextStyle(
        fontSize = 17.sp
    ),
    title1 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp
    ),
    title2 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp
    ),
    title3 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp
    ),
    headline = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 17.sp
    ),
    callout = TextStyle(
        fontSize = 16.sp
    ),
    footnote = TextStyle(
        fontSize = 13.sp
    ),
    caption1 = TextStyle(
        fontSize = 12.sp
    ),
    caption2 = TextStyle(
        fontSize = 11.sp
    ),
    button = TextStyle(
        fontSize = 17.sp
    ),
)

@Composable
fun BridgeTheme(
    colors: BlockColors = DefaultColors,
    typography: BridgeTypography = DefaultTypography,
    styles: @Composable () -> ContentBlockStyles = { getDefaultBridgeStyles() },
    content: @Composable BridgeThemeScope.() -> Unit
) {
    // Nesting order matters: styles() runs inside the colors and typography providers, so a styles
    // lambda reading LocalColors or LocalTypography sees these values.
    ProvideBridgeThemeColors(colors) {
        ProvideBridgeThemeTypography(typography) {
            ProvideBridgeThemeStyles(styles()) {
                ProvideBridgeThemeScope(BridgeThemeScopeImpl) {
                    // The same scope object is both the receiver of content and the value of
                    // LocalScope.
                    BridgeThemeScopeImpl.content()
                }
            }
        }
    }
}

@Composable
private fun ProvideBridgeThemeScope(scope: BridgeThemeScope, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        ScopeLocal provides scope,
        content = content
    )
}

@Composable
private fun ProvideBridgeThemeColors(new: BlockColors, content: @Composable () -> Unit) {
    // The remembered copy survives recompositions, and updateColors refreshes it each time, so
    // ColorsLocal keeps providing one object.
    val colors = remember { new.copy() }
    colors.updateColors(new)
    CompositionLocalProvider(
        ColorsLocal provides colors,
        content = content
    )
}

@Composable
private fun ProvideBridgeThemeTypography(new: BridgeTypography, content: @Composable () -> Unit) {
    // A copy of the first instance is remembered and kept in sync; the current one is provided.
    val typography = remember {
        // A copy, so the following updateFrom never writes into the caller's instance, such as the
        // shared default.
        BridgeTypography(
            new.bodyStyle, new.title1Style, new.title2Style, new.title3Style, new.headline1,
            new.callout1, new.footnote1, new.caption1Style, new.caption2Style, new.button1,
        )
    }
    // This runs on every recomposition, yet readers of LocalTypography get the argument, not this
    // copy.
    typography.updateFrom(new)

    CompositionLocalProvider(
        TypographyLocal provides new,
        content = content
    )
}

@Composable
private fun ProvideBridgeThemeStyles(new: ContentBlockStyles, content: @Composable () -> Unit) {
    // The first instance is remembered and kept in sync; the current one is provided.
    val styles = remember {
        // No copy is made here, so updateStyles writes into the object passed on the first
        // composition.
        new
    }
    styles.updateStyles(new)

    CompositionLocalProvider(
        StylesLocal provides new,
        content = content
    )
}

/**
 * With the default styles lambda, each recomposition of BridgeTheme builds a fresh
 * ContentBlockStyles through this function.
 */
@Composable
internal fun getDefaultBridgeStyles(): ContentBlockStyles =
    ContentBlockStyles(
        textBlockStyle = TextBlockStyle.default(),
        imageBlockStyle = BridgeImageBlockStyle.default(),
        videoBlockStyle = BridgeVideoBlockStyle.default(),
        quoteBlockStyle = QuoteBlockStyle.default(),
        buttonBlockStyle = BridgeButtonBlockStyle.default(),
        relatedContentBlockStyle = RelatedContentBlockStyle.default(),
        feedBlockStyle = BridgeFeedBlockStyle.default,
        galleryCarouselStyle = GalleryCarouselStyle.default(),
        galleryGridStyle = GalleryGridStyle.default(),
        galleryPreviewStyle = BridgeGalleryPreviewStyle.default(),
        heroBlockStyle = BridgeHeroBlockStyle.default(),
        collectionHeaderBlockStyle = BridgeCollectionHeaderBlockStyle.default(),
    )

/**
 * These getters expose the private locals. As ProvidableCompositionLocal values, they also let
 * callers provide their own value without BridgeTheme.
 */
internal val LocalScope: ProvidableCompositionLocal<BridgeThemeScope> get() = ScopeLocal

val LocalColors: ProvidableCompositionLocal<BlockColors> get() = ColorsLocal

val LocalStyles: ProvidableCompositionLocal<ContentBlockStyles> get() = StylesLocal

val LocalTypography: ProvidableCompositionLocal<BridgeTypography> get() = TypographyLocal
