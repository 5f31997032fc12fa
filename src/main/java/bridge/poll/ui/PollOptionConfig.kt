/*
 * Holds the resolved styling for one poll option, and picks between the selected and unselected
 * values from a single flag.
 */
package bridge.poll.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.cysanix.bridge.core.domain.models.BridgeThemeFont

internal data class BridgePollOptionConfig(
    val showVotes: Boolean,
    val backgroundShape: Shape,
    val unselectedBackgroundColor: Color,
    val selectedBackgroundColor: Color,
    val unselectedBorderColor: Color,
    val selectedBorderColor: Color,
    val unselectedTextColor: Color,
    val selectedTextColor: Color,
    val checkBackgroundColor: Color,
    val checkBorderColor: Color,
    val font: BridgeThemeFont?,
    val isHorizontalPoll: Boolean,
    val portraitImages: Boolean
) {

    fun getBackgroundColor(isSelected: Boolean) =
        if (isSelected) selectedBackgroundColor else unselectedBackgroundColor
    fun getBorderColor(isSelected: Boolean) =
        if (isSelected) selectedBorderColor else unselectedBorderColor
    /**
     * Unlike the other getters, the unselected case returns the unselected option background, not
     * a separate unselected check colour. checkBorderColor is not chosen here.
     */
    fun getCheckColor(isSelected: Boolean) =
        if (isSelected) checkBackgroundColor else unselectedBackgroundColor
    fun getTextColor(isSelected: Boolean) =
        if (isSelected) selectedTextColor else unselectedTextColor
}
