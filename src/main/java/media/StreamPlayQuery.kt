/*
 * The filter for a StreamPlay fetch, holding just the sport.
 */
package media

import com.cysanix.video.streamamg.streamplay.domain.models.StreamPlaySport

data class StreamPlayQuery(val sport: StreamPlaySport)
