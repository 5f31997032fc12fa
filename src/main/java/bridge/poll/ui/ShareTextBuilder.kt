/*
 * Binds a Context so that callers build share text from a header alone.
 */
package bridge.poll.ui

import android.content.Context

internal class ShareTextBuilder(private val context: Context) : (String) -> String {
    override fun invoke(header: String) = buildShareText(context, header)
}
