/*
 * Draws a bordered, uppercase label whose look and clickability depend on whether there are
 * featured teams or an active subscription. One selected flag drives the animated background and
 * text colors, the opacity and the click handler together. An unselected button is therefore
 * dimmed, has a transparent background and ignores taps.
 */
package app.di

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import theme.AppTheme

@Composable
private fun LiveCoverageButton(
    modifier: Modifier = Modifier,
    featuredTeams: List<String?>,
    subscriptionState: Boolean,
    onClick: () -> Unit
) {
    // A list holding only nulls still counts as selected, because only emptiness is checked.
    val selected = featuredTeams.isNotEmpty() || subscriptionState
    val bgColor by animateColorAsState(if (selected) AppTheme.colors.primaryColor else Color.Transparent)
    val fgColor by animateColorAsState(if (selected) AppTheme.colors.surfaceColor else AppTheme.colors.primaryColor)
    // A subscription wins over featured teams: a subscription with teams shows the on string,
    // teams alone show live, and neither shows off.
    val text = when {
        subscriptionState -> stringResource(id = R.string.live_coverage_on)
        selected -> stringResource(id = R.string.live_coverage_live)
        else -> stringResource(id = R.string.live_coverage_off)
    }
    // Alpha comes first in the chain, so the border and background fade too when the button is
    // unselected.
    Box(
        modifier = modifier
            .alpha(if (selected) 1.0f else ContentAlpha.disabled)
            .border(1.dp, AppTheme.colors.primaryColor)
            .background(color = bgColor)
            .clickable(enabled = selected, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text.uppercase(),
            color = fgColor,
            maxLines = 1,
            style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppTheme.typography.body.fontFamily)
        )
    }
}
