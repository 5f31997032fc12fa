/*
 * Holds the shared header composable for the live streams list: a full-width text with 16dp
 * horizontal padding, drawn in the theme's med style at 22sp. It reads a string resource, so it
 * must run inside a composition that has a context.
 */
package livestreams.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LeedsTheme

internal object LiveStreamsComposables {
    // Sticky header content of the live streams list.
    val header: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.accessibility_loading),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            style = LeedsTheme.typography.med.copy(fontSize = 22.sp),
        )
    }
}
