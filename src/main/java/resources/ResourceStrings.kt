package resources

/**
 * String resource ids read by the shared code.
 */
object ResourceStrings {
    val media_type_audio = R.string.media_type_audio
    val media_type_video = R.string.media_type_video
    val fanscore_client_id = R.string.fanscore_client_id
    val fanscore_auth_core__auth_url = R.string.fanscore_auth_core__auth_url
}
