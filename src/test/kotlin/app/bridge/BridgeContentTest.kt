/*
 * Runs the content calls the app makes through ICBridge.repository against the stubs that
 * BridgeStubs.start sets up before each test. Tests cover article loading with content blocks
 * resolved, paging, feeds, categories and linked-id lookups through LoadArticlesByLinkedIdUseCase.
 * They also cover forms, live blogs, promo blocks with their analytics events, poll votes, and the
 * live-blog view model's HTML. Expected ids and texts are those the stubs serve.
 */
package app.bridge

import app.bridge.BridgeStubs.CLIENT_ID
import app.bridge.campaign.PcbCampaignLoader
import app.bridge.campaign.PollBlockLoader
import app.mapping.ArticleMapper
import com.cysanix.bridge.core.data.BridgeRepository
import com.cysanix.bridge.core.domain.models.BridgeLinkedIdsOperator
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.buildLinkedIdsParam
import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import network.HttpClientHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.LoadArticlesByLinkedIdUseCase
import java.util.UUID

/** The content jobs through ICBridge.repository, as the app calls them, against the stub servers. */
@RunWith(RobolectricTestRunner::class)
class BridgeContentTest {

    /**
     * Getters, so each test reads the repository current after setUp. bridge casts it to
     * BridgeRepository for calls the repository's own type lacks, and the cast fails for any other
     * implementation.
     */
    private val repository get() = ICBridge.repository
    private val bridge get() = repository as BridgeRepository

    @Before
    fun setUp() = BridgeStubs.start()

    @Test
    fun articleByIdAndSlugComeWithTheirSpecialBlocksResolved() = runBlocking {
        val article = repository.getCmsArticle(CLIENT_ID, "art-report", "user-1", null)

        // Blocks are keyed by their id, so the checks below do not depend on block order except
        // for the hero block.
        val blocks = article.blocks.associateBy { it.id }
        assertEquals("A late winner", article.title)
        assertTrue(article.blocks.first().isHero)
        // Poll votes come back as loaded, in option order.
        assertEquals(listOf(30, 10, 0), (blocks.getValue("poll-motm") as ContentBlock.PollBlock).options!!.map { it.numberOfVotes })
        assertEquals("Join the newsletter", (blocks.getValue("form-newsletter") as ContentBlock.FormBlock).title)
        val liveBlog = blocks.getValue("lb-matchday") as ContentBlock.SelriTiaBlock
        // The live blog block carries both its own sponsor and the content block sponsor.
        assertEquals(listOf("Live partner", "Live partner"), listOf(liveBlog.selriTiaSponsor?.text, liveBlog.contentBlockSponsor?.text))
        assertEquals(3, (blocks.getValue("b-feed") as ContentBlock.FeedBlock).feedArticles.size)
        // the current article is left out of its own related articles; explicit ids come before tags
        assertEquals(
            listOf("art-preview", "art-academy-win", "art-academy-signing"),
            (blocks.getValue("b-related") as ContentBlock.RelatedContentBlock).relatedArticles!!.map { it.articleId },
        )
        assertEquals("Join the members' club", (blocks.getValue("camp-in-article") as ContentBlock.ButtonBlock).title)
        // a poll that can't be loaded and a block of unknown type are dropped
        assertEquals(null, blocks["b-missing-poll"] ?: blocks["b-unknown"])

        assertEquals("art-preview", bridge.getCmsArticleBySlug(CLIENT_ID, "match-preview", null, null, false, false).articleId)
    }

    @Test
    fun articleListsByCategoryFeedGroupAndLinkedIds() = runBlocking {
        // A page of size 2 from category cat-news. Its three articles fill page 0 and leave one
        // for page 1, so this checks both the order and the paging.
        fun page(page: Int) = runBlocking {
            repository.getCmsArticles(CLIENT_ID, null, null, null, "cat-news", null, null, null, false, page, 2, sort = null)
                .map { it.articleId }
        }
        assertEquals(listOf("art-report", "art-preview"), page(0))
        assertEquals(listOf("art-interview"), page(1))
        assertEquals(listOf("art-preview", "art-academy-win", "art-women"), bridge.getCmsArticlesFromFeed(null, "feed-latest", 0, null).map { it.articleId })
        // With a size of 1, each category maps to its single newest article.
        assertEquals(
            mapOf("cat-academy" to listOf("art-academy-win"), "cat-women" to listOf("art-women")),
            bridge.getCmsArticlesGroupedByCategory(CLIENT_ID, arrayOf("cat-academy", "cat-women"), 1).mapValues { (_, v) -> v.map { it.articleId } },
        )
        assertEquals(listOf("cat-first-team", "cat-women"), bridge.getCategories(CLIENT_ID, listOf("cat-news"), false).map { it.id })

        // With the OR operator, an article linked to either player id matches, even though both
        // ids use the same source system.
        val player = buildLinkedIdsParam {
            withOperator(BridgeLinkedIdsOperator.OR)
            addSourceSystem("OPTA_FOOTBALL_PLAYER") { addId("t100-p10") }
            addSourceSystem("OPTA_FOOTBALL_PLAYER") { addId("p7") }
        }
        // With includeHybridTagged false, only the linked-ids query runs, so the result is the two
        // linked articles, newest first.
        val playerArticles = LoadArticlesByLinkedIdUseCase(repository, BridgeStubs.dispatchers)(CLIENT_ID, 5, false, player)
        assertEquals(listOf("art-report", "art-interview"), playerArticles.map { it.articleId })

        // The mapper keeps the titles, marks the interview as a video and takes the thumbnail as
        // the image url.
        val items = ArticleMapper.mapArticles(playerArticles)
        assertEquals(listOf("A late winner", "The striker on his season"), items.map { it.title })
        assertEquals(listOf(false, true), items.map { it.isVideo })
        assertEquals("https://media-cdn.company.example/report-thumb.png", items.first().imageUrl)
    }

    @Test
    fun formBlockAndLiveBlogs() = runBlocking {
        val form = bridge.getFormBlock(CLIENT_ID, "form-competition", null)
        assertEquals(ContentBlock.FormBlock.State.CLOSED, form.state)
        assertEquals("Matchday live", bridge.getSelriTiaBlock(CLIENT_ID, "lb-matchday", null).title)
        // Of the stub's live blogs, only lb-deadline matches the comings argument.
        assertEquals(
            listOf("lb-deadline"),
            bridge.getLiveBlogs(CLIENT_ID, null, null, null, "comings", null, 0, 10).map { it.sourceSystemId },
        )
    }

    @Test
    fun promoBlocksPerCategorySendTheirAnalyticsEvents() = runBlocking {
        // cat-interviews has no campaign, so it is left out of the map rather than mapped to null.
        val blocks = PcbCampaignLoader(repository, BridgeStubs.dispatchers)
            .loadBlocks(CLIENT_ID, listOf("cat-news", "cat-academy", "cat-interviews"))

        assertEquals(setOf("cat-news", "cat-academy"), blocks.keys)
        assertEquals("Season tickets on sale", (blocks.getValue("cat-news") as ContentBlock.ImageBlock).title)
        assertEquals("Visit the club shop.", (blocks.getValue("cat-academy") as ContentBlock.TextBlock).text)

        // Reads back, through the app's shared OkHttp client, the events that the stub event
        // endpoint received.
        val request = Request.Builder().url("https://ctr.example/v1/$CLIENT_ID/events").build()
        val events = HttpClientHolder.okHttpClient.newCall(request).execute().use {
            JSONObject(it.body!!.string()).getJSONArray("data")
        }
        // Only promo block events are counted, leaving out any other events sent during the test.
        val sent = (0 until events.length()).map { events.getJSONObject(it) }.filter { it.getString("sourceSystem") == "PROMOBLOCKS" }
        // one batch for the campaign list, one single event per executed campaign
        assertEquals(2, sent.count { it.getString("sourceSystemId") == "camp-news" })
        assertEquals("IMAGE", sent.first { it.getString("sourceSystemId") == "camp-news" }.getJSONObject("metadata").getString("contentType"))
        val headers = sent.first().getJSONObject("headers")
        // Each event records the API key, realm, app id and bearer token headers it was sent with.
        assertEquals(listOf("test-key", "test-realm", "android", "Bearer user-1"), listOf("X-API-KEY", "X-REALM", "X-APP-ID", "Authorization").map { headers.getString(it) })
    }

    @Test
    fun pollsLoadAndAVoteCounts() = runBlocking {
        // A new voter id on each run, so no earlier vote from this voter is on record.
        val voter = "voter-" + UUID.randomUUID()
        val poll = PollBlockLoader(repository, BridgeStubs.dispatchers).loadPollBlock("poll-new")
        assertEquals(listOf("poll-new"), bridge.getPolls(CLIENT_ID, null, "kit", null, null, 0, 10).map { it.pollId })

        val option = poll.options!!.first { it.id == "kit-home" }
        // After voting, both the returned option and the reloaded poll count one more vote, and
        // the voted option is the only one selected.
        val voted = repository.voteOnPoll(CLIENT_ID, voter, poll.pollId, option, handleCache = true)

        assertEquals(option.numberOfVotes + 1, voted.numberOfVotes)
        val reloaded = repository.getPollBlock(poll.pollId, voter)
        assertEquals(poll.totalVotes!! + 1, reloaded.totalVotes)
        assertTrue(reloaded.options!!.single { it.selected }.id == "kit-home")
    }

    @Test
    fun liveBlogPageCarriesTheUsersToken() = runBlocking {
        // The HTML is built asynchronously, so the test waits up to 10 seconds for the first state
        // that has code. The page embeds the live blog element with the client id and the user's
        // token.
        val viewModel = BridgeSelriTiaViewModel(BridgeStubs.dispatchers)
        viewModel.loadSelriTia(CLIENT_ID, "lb-matchday")

        val html = withTimeout(10_000) { viewModel.uiState.first { it.code != null } }.code!!
        assertTrue(html, html.contains("<belralin-live-blog id=\"lb-matchday\" client-id=\"club\" access-token=\"user-1\"></belralin-live-blog>"))
    }
}
