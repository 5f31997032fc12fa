// Stand-in for the StreamAMG player SDK's listener (not served by any registry): the two events its callers override.
package com.streamamg.amg_playkit.interfaces

import com.streamamg.amg_playkit.models.AMGPlayKitState

interface AMGPlayKitListener {
    fun playEventOccurred(playEvent: AMGPlayKitState) {}
    fun stopEventOccurred(stopEvent: AMGPlayKitState) {}
}
