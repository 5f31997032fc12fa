/*
 * Holds the sport and data source that initialize sets up; reading either one before initialize
 * throws, because both use Delegates.notNull.
 */
package livestreams.store

import app.streamplay.StreamPlayLiveRepository
import streamclient.StreamPlayClient
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.video.streamamg.streamplay.domain.StreamPlayDataSource
import com.cysanix.video.streamamg.streamplay.domain.models.StreamPlaySport
import kotlin.properties.Delegates
import service.StreamPlayService

object StreamPlayConfig {

    internal var sport: StreamPlaySport by Delegates.notNull()
        private set
    var streamPlayDataSource: StreamPlayDataSource by Delegates.notNull()

    /**
     * Stores the sport and builds a fresh data source each time it is called, replacing any
     * earlier values.
     */
    fun initialize(
        dispatchers: CoroutineDispatchers,
        sport: StreamPlaySport,
    ) {
        this.sport = sport
        StreamPlayClient()

        streamPlayDataSource = StreamPlayLiveRepository(
            dispatchers,
            StreamPlayService.get()
        )
    }
}
