package sessionapi

interface KSessionDataSource {
    /** The playback session for [entryId], asked for with the signed-in user's bearer [token]. */
    suspend fun getSession(entryId: String, token: String): String
}
