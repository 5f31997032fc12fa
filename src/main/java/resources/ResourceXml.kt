package resources

/**
 * XML resource ids read by the shared code.
 */
object ResourceXml {
    val remote_config_defaults = R.xml.remote_config_defaults
}
