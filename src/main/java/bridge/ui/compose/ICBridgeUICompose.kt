/*
 * Holds process-wide settings and callbacks for the bridge UI in a singleton. configure must run
 * before bridgeFormWebBaseUrl or userFacingAppName is read, because reading an unset lateinit
 * throws. Events pass through dispatchEvent to the handler set by setEventListener. A handler
 * return of false means the event was not handled and is logged.
 */
package bridge.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cysanix.bridge.core.domain.models.ContentBlock
import bridge.ui.events.BridgeEvent
import logging.Logger

object ICBridgeUICompose {

    lateinit var bridgeFormWebBaseUrl: String
    lateinit var userFacingAppName: String
        private set

    var clientId: String? = null
        private set
    var tenant: String? = null
        private set

    /**
     * The default handles nothing, so every event is logged until a listener is registered.
     */
    private var eventHandler: (BridgeEvent) -> Boolean = { _ -> false }

    private var customRenderer: @Composable (ContentBlock, Modifier) -> Boolean = { _, _ -> false }

    fun dispatchEvent(event: BridgeEvent) {
        if (!eventHandler(event)) {
            Logger.log("No Event handler has been registered for $event")
        }
    }

    fun configure(isStaging: Boolean, clientId: String?, userFacingAppName: String, tenant: String?) {
        this.clientId = clientId
        // The staging flag alone picks the forms host, and both URLs end in a slash.
        this.bridgeFormWebBaseUrl = if (isStaging) "https://forms-stage.platform.example/" else "https://forms.platform.example/"
        this.userFacingAppName = userFacingAppName
        this.tenant = tenant
    }

    fun setEventListener(eventListener: (BridgeEvent) -> Boolean) {
        eventHandler = eventListener
    }

    @Composable
    fun useCustomRenderer(contentBlock: ContentBlock, modifier: Modifier): Boolean {
        return customRenderer(contentBlock, modifier)
    }
}
