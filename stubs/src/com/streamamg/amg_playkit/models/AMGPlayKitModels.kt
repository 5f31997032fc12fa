// Stand-in for the StreamAMG player SDK's models (not served by any registry): the player states and
// the standard-controls builder, with the members their callers use.
package com.streamamg.amg_playkit.models

enum class AMGPlayerState { Idle, Playing, Pause, Stop }

data class AMGPlayKitState(val state: AMGPlayerState)

data class AMGControlConfig(
    val hideDelayMs: Long,
    val showFullScreenButton: Boolean,
    val showMinimiseButton: Boolean,
    val scrubBarColour: Int?,
    val skipTimeMs: Long,
)

class AMGControlBuilder {
    private var config = AMGControlConfig(5000, showFullScreenButton = true, showMinimiseButton = true, scrubBarColour = null, skipTimeMs = 10_000)

    fun setHideDelay(milliseconds: Long) = apply { config = config.copy(hideDelayMs = milliseconds) }
    fun hideFullScreenButton() = apply { config = config.copy(showFullScreenButton = false) }
    fun hideMinimiseButton() = apply { config = config.copy(showMinimiseButton = false) }
    fun scrubBarColour(colour: Int) = apply { config = config.copy(scrubBarColour = colour) }
    fun setSkipTime(milliseconds: Long) = apply { config = config.copy(skipTimeMs = milliseconds) }
    fun build(): AMGControlConfig = config
}
