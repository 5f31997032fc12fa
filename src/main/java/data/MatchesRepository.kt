/*
 * Fetches a client's non-Opta matches as an Rx Single, keeping only the response's data.
 */
package data

import com.cysanix.nonopta.matches.core.data.NonOptaService
import com.cysanix.nonopta.matches.core.data.model.NonOptaMatchItem
import io.reactivex.Single

class MatchesRepository(private val service: NonOptaService) {

    fun getMatches(clientId: String): Single<List<NonOptaMatchItem>> =
        service.getMatches(clientId).map { it.data }
}
