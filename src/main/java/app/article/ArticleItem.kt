package app.article

/**
 * An interface that provides basic information about an article
 */
interface ArticleItem {

    val title: String?
    val thumbnailUrl: String?
    val entryId: String?
    val body: String?

    /**
     * Returns a resized thumbnail url by replacing the size portion of the url with the argument passed in,
     * or by appending the argument when the url has no size portion
     * @param size: a string representing the desired thumbnail size in the following format width/(widthPx):
     *           width/36, width/239, ...
     */
    fun getResizedThumbnailUrl(size: String): String? {
        // A null thumbnail url gives null.
        val thumbnailStr = thumbnailUrl ?: return null
        val widthRegex = "(width/\\d*)".toRegex()
        // With size "width/239", ".../width/36/a.jpg" becomes ".../width/239/a.jpg". Every match
        // is replaced. Without a match, size is appended with no separator.
        return if (widthRegex.containsMatchIn(thumbnailStr)) {
            thumbnailStr.replace(widthRegex, size)
        } else {
            thumbnailStr + size
        }
    }
}
