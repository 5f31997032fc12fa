/*
 * Builds poll blocks in two ways. toPollBlock makes a thin reference from a content block that
 * only carries a poll id, while fromPoll maps a full BridgePoll, parsing its date strings.
 * fromPoll turns each option into a PollOption with its share of the poll's total votes and maps
 * hero media and post-vote message content through ArticleMapper.
 */
package content.mapping

import com.belralin.icutils.utils.parseToLocalDateTime
import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgePoll
import com.cysanix.bridge.core.domain.models.BridgePollMessage
import com.cysanix.bridge.core.domain.models.BridgePollOption
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object PollBlockMapper {
    internal fun toPollBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ): ContentBlock.PollBlock? {
        // A block without a poll id yields null instead of a block, and the reference block is
        // always given an empty tag list.
        val pollId = block.pollId ?: return null

        return ContentBlock.PollBlock(
            id = block.id,
            clientId = clientId,
            pollId = pollId,
            tags = listOf(),
            sponsor = sponsor
        )
    }

    /**
     * The poll's own id fills both id and pollId. validFrom and validTo are always parsed, while
     * the publish dates are parsed only when present and otherwise stay null.
     */
    internal fun fromPoll(
        domainPoll: BridgePoll
    ) = ContentBlock.PollBlock(
        id = domainPoll.id,
        clientId = domainPoll.clientId,
        pollId = domainPoll.id,
        validFrom = parseToLocalDateTime(domainPoll.validFrom),
        validTo = parseToLocalDateTime(domainPoll.validTo),
        pollPublishDate = domainPoll.publishDate?.let { parseToLocalDateTime(it) },
        resultPublishDate = domainPoll.publishResultDate?.let { parseToLocalDateTime(it) },
        label = domainPoll.label,
        options = domainPoll.options.map { option ->
            toPollOption(
                option = option,
                clientId = domainPoll.clientId,
                totalVotes = domainPoll.votes
            )
        },
        pollType = domainPoll.type,
        totalVotes = domainPoll.votes,
        heroMedia = domainPoll.heroMedia?.let {
            // Only the hero media and client id are passed here; the five arguments between them
            // are all null.
            ArticleMapper.mapHeroBlock(
                it,
                null,
                null,
                null,
                null,
                null,
                domainPoll.clientId
            )
        },
        heroSummary = domainPoll.heroMedia?.summary,
        heroTitle = domainPoll.heroMedia?.title,
        pollUiConfig = domainPoll.uiConfig,
        showShareButton = domainPoll.shareable,
        sponsorImageUrl = domainPoll.sponsorImageUrl?.takeIf { it.isNotBlank() },
        sponsor = domainPoll.sponsor?.let { SponsorMapper.mapSponsor(bridgeSponsor = it) },
        tags = domainPoll.tags
    )

    /**
     * totalVotes comes from the caller rather than being summed from the options, so each share is
     * measured against whatever total the poll reports.
     */
    internal fun toPollOption(
        option: BridgePollOption,
        clientId: String,
        totalVotes: Int
    ) = ContentBlock.PollBlock.PollOption(
        id = option.id,
        label = option.label,
        imageUrl = option.imageUrl,
        teamName = option.teamName,
        numberOfVotes = option.votes,
        votePercentage = runCatching {
            // For example, 25 votes out of 200 gives 12.5.
            // With no votes yet there is no share, so the percentage is null rather than NaN.
            check(totalVotes > 0)
            option.votes.toFloat() / totalVotes * 100f
        }.getOrNull(),
        selected = option.selected,
        videoId = option.videoId,
        videoType = option.videoType,
        postVoteMessage = option.postVoteMessage?.let { toPollMessage(it, clientId) },
        uiIndex = option.uiIndex
    )

    /**
     * A missing message text becomes an empty string rather than null.
     */
    internal fun toPollMessage(
        message: BridgePollMessage,
        clientId: String
    ) = ContentBlock.PollBlock.PollMessage(
        message = message.message ?: "",
        content = message.content?.let {
            // Only the first block from ArticleMapper.mapContentBlock is kept, so content is null
            // when the message has none or the mapping returns an empty list.
            ArticleMapper.mapContentBlock(it, clientId)
        }?.firstOrNull(),
        linkText = message.linkText,
        link = message.link
    )
}
