/*
 * Fixed default palette and type scale for AppTheme. Colours are given as ARGB literals or
 * platform constants. The text styles set only size and, for heading3, a bold weight.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The colors and text styles that AppTheme provides.
 */
val defaultThemeColors = AppThemeColors(
    primary = Color(0xFF1F3B73),
    secondary = Color(0xFFE0A800),
    tertiary = Color(0xFF6E6E6E),
    surface = Color.White,
)

/**
 * Unset TextStyle attributes, such as the font family, stay unspecified and are taken from
 * whatever style these are merged with.
 */
val defaultTypography = AppTypography(
    body = TextStyle(fontSize = 16.sp),
    caption = TextStyle(fontSize = 12.sp),
    heading3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
)
