/*
 * Stores gate keepers per app id; each set swaps in a whole new map, and each get returns a new
 * list.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns null when this app id was never set.
        return cache[appId]?.values?.map { it }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Replaces any gate keepers stored before for this app
        val gateKeepers = ConcurrentHashMap<String, GateKeeper>()

        // Entries are keyed by name, so duplicates keep the last one: [a=true, a=false] stores
        // a=false.
        gateKeeperList.forEach { gateKeeper ->
            gateKeepers[gateKeeper.name] = gateKeeper
        }

        cache[appId] = gateKeepers
    }
}
