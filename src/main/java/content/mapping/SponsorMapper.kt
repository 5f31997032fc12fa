package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeSponsor
import com.cysanix.bridge.core.domain.models.Sponsor

internal object SponsorMapper {

    /**
     * A sponsor with neither an image nor a text has nothing to show, so it maps to null, as does
     * a missing one.
     */
    fun mapSponsor(bridgeSponsor: BridgeSponsor?): Sponsor? {
        if (bridgeSponsor == null || (bridgeSponsor.imageUrl == null && bridgeSponsor.text == null)) {
            return null
        }
        return Sponsor(
            imageUrl = bridgeSponsor.imageUrl,
            text = bridgeSponsor.text,
            link = bridgeSponsor.link,
        )
    }
}
