/*
 * An AppEvent that carries only an article id.
 */
package app.event

class ArticleEvent(val articleId: String) : AppEvent()
