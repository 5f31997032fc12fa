package core

import app.event.AppEvent
import app.event.ArticleEvent
import app.event.FormEvent
import app.event.HomeEvent
import app.event.MatchEvent
import app.event.PollEvent
import deeplink.DeepLink

/**
 * Turns a deep link into the event that opens its screen: the app link's host, or a web link's
 * first path segment, names the screen, and the next part its id. Null when it names none.
 */
object DeepLinkEventMapper {
    fun map(deepLink: DeepLink?): AppEvent? {
        val (key, value) = when (deepLink) {
            is DeepLink.AppDeepLink -> deepLink.key to deepLink.value
            is DeepLink.WebDeepLink -> deepLink.data.getOrNull(0) to deepLink.data.getOrNull(1)
            null -> return null
        }
        return when (key) {
            "home" -> HomeEvent
            "news", "article" -> value?.let(::ArticleEvent)
            "match" -> value?.let(::MatchEvent)
            "poll" -> value?.let(::PollEvent)
            "form" -> value?.let(::FormEvent)
            else -> null
        }
    }
}
