/*
 * Checks the mapping from decoded service JSON to domain models. A sample article with one block
 * of each type is mapped and checked block by block, including which blocks are dropped and how
 * collections flatten. Campaigns move their fields into a content block and an event payload. Poll
 * option shares are checked, and so are the linked-id strings built by the builder and from
 * related sources. Decoding uses the app's own Json setup with one change, so the short samples
 * here decode as the services' full payloads would.
 */
package content.mapping

import app.bridge.ICBridge
import app.contentblock.CampaignEventMapper
import bridge.source.toLinkedIdsParam
import com.cysanix.bridge.core.data.models.BridgeApiArticle
import com.cysanix.bridge.core.data.models.BridgeApiCampaign
import com.cysanix.bridge.core.data.models.BridgeApiPollOption
import com.cysanix.bridge.core.data.models.BridgeApiSource
import com.cysanix.bridge.core.domain.models.BridgeLinkedIdsOperator
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.buildLinkedIdsParam
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the content jobs rest on: decoding, block mapping per type, campaign events, poll shares, linked ids. */
class ContentMappingTest {

    // the services send every nullable field; these samples leave the nulls out
    private val json = Json(ICBridge.createJson(null)) { explicitNulls = false }

    @Test
    fun everyBlockTypeMapsToItsModel() {
        val article = json.decodeFromString<BridgeApiArticle>(
            """{"id": "a", "clientId": "c", "blocked": false, "pinned": false,
              "heroMedia": {"title": "Hero", "content": {"image": "i.jpg", "imageThumbnail": "t.jpg", "content": "Caption",
                            "sourceSystem": "VIDEO", "sourceSystemId": "v1", "videoThumbnail": "vt.jpg"}},
              "content": [
                {"id": "1", "contentType": "text", "content": "<b>x</b>", "isHtml": true},
                {"id": "2", "contentType": "IMAGE", "content": "Caption", "link": "l", "deepLink": "d"},
                {"id": "3", "contentType": "QUOTE", "text": "q", "author": "Someone"},
                {"id": "4", "contentType": "VIDEO", "content": "Caption", "metadata": {"msDuration": 5000}},
                {"id": "5", "contentType": "BUTTON", "title": "Go"},
                {"id": "6", "contentType": "GALLERY", "appearance": {"type": "GRID"}, "children": [{"id": "6a", "contentType": "IMAGE"}]},
                {"id": "7", "contentType": "RELATED_CONTENT", "tags": ["t"]},
                {"id": "8", "contentType": "FEED", "sourceSystemId": "f"},
                {"id": "9", "contentType": "POLL", "pollId": "p"},
                {"id": "10", "contentType": "FORM", "formId": "fo"},
                {"id": "11", "contentType": "LIVE_BLOG", "sourceSystemId": "lb", "sponsor": {"text": "Partner"}},
                {"id": "12", "contentType": "PROMO", "sourceSystemId": "camp"},
                {"id": "13", "contentType": "COLLECTION", "title": "Top", "children": [{"title": "Sub", "children": [{"id": "t", "contentType": "TEXT"}]}]},
                {"id": "14", "contentType": "FEED"},
                {"id": "15", "contentType": "HOLOGRAM"}
              ]}""",
        )

        // Fifteen content items go in, and sixteen blocks come out, with the hero block first.
        val blocks = ArticleMapper.mapArticle(article).blocks

        // Lowercase "text" still maps to a text block. The FEED without a sourceSystemId and the
        // unknown HOLOGRAM type produce no block. The collection flattens to a "Top" header, a
        // "Sub" header and its TEXT child.
        assertEquals(
            listOf(
                ContentBlock.HeroBlock::class, ContentBlock.TextBlock::class, ContentBlock.ImageBlock::class,
                ContentBlock.QuoteBlock::class, ContentBlock.VideoBlock::class, ContentBlock.ButtonBlock::class,
                ContentBlock.GalleryBlock::class, ContentBlock.RelatedContentBlock::class, ContentBlock.FeedBlock::class,
                ContentBlock.PollBlock::class, ContentBlock.FormBlock::class, ContentBlock.SelriTiaBlock::class,
                ContentBlock.CampaignBlock::class, ContentBlock.CollectionHeaderBlock::class,
                ContentBlock.CollectionHeaderBlock::class, ContentBlock.CollectionContentBlock::class,
            ),
            blocks.map { it::class },
        )
        // The hero block takes all six of its fields from heroMedia.content.
        val hero = blocks[0] as ContentBlock.HeroBlock
        assertEquals(
            listOf("i.jpg", "t.jpg", "Caption", "VIDEO", "v1", "vt.jpg"),
            listOf(hero.imageUrl, hero.imageThumbnailUrl, hero.caption, hero.sourceSystem, hero.sourceSystemId, hero.videoThumbnail),
        )
        assertEquals(true, (blocks[1] as ContentBlock.TextBlock).shouldDisplayHtml)
        with(blocks[2] as ContentBlock.ImageBlock) { assertEquals(listOf("Caption", "l", "d"), listOf(caption, link, deepLink)) }
        assertEquals("Someone", (blocks[3] as ContentBlock.QuoteBlock).author)
        // The duration comes from the block's metadata.msDuration.
        assertEquals(5000L, (blocks[4] as ContentBlock.VideoBlock).msDuration)
        assertEquals(ContentBlock.GalleryBlock.GalleryType.GRID, (blocks[6] as ContentBlock.GalleryBlock).galleryType)
        assertEquals("Partner", (blocks[11] as ContentBlock.SelriTiaBlock).contentBlockSponsor?.text)
        // A PROMO block takes its sourceSystemId as its id.
        assertEquals("camp", blocks[12].id)
        // Blocks 13 to 15 are the flattened collection. "Top" sits at indent 0, while "Sub" and
        // its child both sit at indent 1.
        assertEquals(listOf(0, 1, 1), blocks.drop(13).map {
            (it as? ContentBlock.CollectionHeaderBlock)?.indentLevel ?: (it as ContentBlock.CollectionContentBlock).indentLevel
        })
    }

    @Test
    fun campaignFieldsMoveUnderItsContentBlockAndIntoItsEvent() {
        val campaigns = json.decodeFromString<List<BridgeApiCampaign>>(
            """[{"campaign": {"id": "camp-1", "categories": [{"id": "cat"}]}, "rulesetId": "rs", "campaignCodes": ["A"],
                 "id": "ignored", "contentType": "IMAGE", "title": "Banner"},
                {"campaign": {"id": "camp-2"}, "contentType": "TEXT", "content": "x"}]""",
        )

        with(campaigns[0]) {
            // The content block's id comes from the nested campaign, not the top-level "ignored"
            // id. Its title comes from the top level, and the categories go into campaignMetadata.
            assertEquals(listOf("camp-1", "Banner", "cat"), listOf(contentBlock.id, contentBlock.title, campaignMetadata.categories[0].id))
            // An absent rulesetName decodes as null.
            assertNull(rulesetName)
        }
        // An absent campaignCodes decodes as an empty list, not null.
        assertEquals(emptyList<String>(), campaigns[1].campaignCodes)
        val event = CampaignEventMapper.toEventPayload(campaigns[0])
        assertEquals(listOf("PROMOBLOCKS", "camp-1"), listOf(event.sourceSystem, event.sourceSystemId))
        // In the event metadata, the null rulesetName becomes an empty string and the content type
        // is carried over.
        assertEquals(mapOf("contentType" to "IMAGE", "rulesetId" to "rs", "rulesetName" to ""), event.metaData)
    }

    @Test
    fun pollOptionShareIsOfAllVotesAndNullBeforeAnyVote() {
        // 25 votes out of 200 in total gives 25 / 200 × 100 = 12.5.
        assertEquals(12.5f, PollBlockMapper.toPollOption(BridgeApiPollOption(id = "o", votes = 25), "c", 200).votePercentage)
        // With zero total votes, the share is null rather than a division by zero.
        assertNull(PollBlockMapper.toPollOption(BridgeApiPollOption(id = "o"), "c", 0).votePercentage)
    }

    @Test
    fun linkedIdsJoinSystemAndIdAndSkipIncompleteSources() {
        val built = buildLinkedIdsParam {
            withOperator(BridgeLinkedIdsOperator.AND)
            addSourceSystem("OPTA_FOOTBALL_PLAYER") { addId("1"); addId("2") }
        }
        // Each id is written as SYSTEM:id and the pairs are joined with commas. The operator does
        // not appear in the string.
        assertEquals("OPTA_FOOTBALL_PLAYER:1,OPTA_FOOTBALL_PLAYER:2", built.contentLinkedIdString)
        val related = listOf(BridgeApiSource(sourceSystem = "OPTA_FOOTBALL_MATCH", sourceSystemId = "m1"), BridgeApiSource(sourceSystem = "X"))
        // The source with no sourceSystemId is skipped, so only the complete match source is left.
        assertEquals("OPTA_FOOTBALL_MATCH:m1", related.toLinkedIdsParam().contentLinkedIdString)
    }
}
