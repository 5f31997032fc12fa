package bridge.source

import com.cysanix.bridge.core.domain.models.BridgeSource
import com.cysanix.bridge.core.domain.models.LinkedIdsParam
import com.cysanix.bridge.core.domain.models.buildLinkedIdsParam

/** Sources without a system or an id are left out; no operator is set, so the service's default applies. */
fun List<BridgeSource>.toLinkedIdsParam(): LinkedIdsParam = buildLinkedIdsParam {
    forEach { source ->
        val sourceSystem = source.sourceSystem ?: return@forEach
        val sourceSystemId = source.sourceSystemId ?: return@forEach
        addSourceSystem(sourceSystem) { addId(sourceSystemId) }
    }
}
