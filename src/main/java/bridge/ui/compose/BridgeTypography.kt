/*
 * Holds ten text styles for the theme, each in its own snapshot state, so a composable that reads
 * one recomposes when that style is replaced. After construction only updateFrom writes, copying
 * every style from another instance.
 */
package bridge.ui.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle

// Text styles held in snapshot state so that updates recompose their readers.
class BridgeTypography(
    body: TextStyle,
    title1: TextStyle,
    title2: TextStyle,
    title3: TextStyle,
    headline: TextStyle,
    callout: TextStyle,
    footnote: TextStyle,
    caption1: TextStyle,
    caption2: TextStyle,
    button: TextStyle,
) {

    /**
     * The private setter means that outside code cannot replace a single style; every change comes
     * through updateFrom.
     */
    var bodyStyle by mutableStateOf(body)
        private set

    var title1Style by mutableStateOf(title1)
        private set

    var title2Style by mutableStateOf(title2)
        private set

    var title3Style by mutableStateOf(title3)
        private set

    var headline1 by mutableStateOf(headline)
        private set

    var callout1 by mutableStateOf(callout)
        private set

    var footnote1 by mutableStateOf(footnote)
        private set

    var caption1Style by mutableStateOf(caption1)
        private set

    var caption2Style by mutableStateOf(caption2)
        private set

    var button1 by mutableStateOf(button)
        private set

    /**
     * Values are copied field by field. mutableStateOf uses structural equality by default, so
     * assigning an equal TextStyle leaves that field's readers valid.
     */
    fun updateFrom(newTypography: BridgeTypography) {
        bodyStyle = newTypography.bodyStyle

        title1Style = newTypography.title1Style
        title2Style = newTypography.title2Style
        title3Style = newTypography.title3Style

        headline1 = newTypography.headline1
        callout1 = newTypography.callout1

        footnote1 = newTypography.footnote1

        caption1Style = newTypography.caption1Style
        caption2Style = newTypography.caption2Style

        button1 = newTypography.button1
    }
}
