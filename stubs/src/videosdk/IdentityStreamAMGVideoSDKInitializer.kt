// Stand-in for the StreamAMG video SDK's initializer (not served by any registry): keeps the
// application context and the environment mode the app starts it with.
package videosdk

import android.content.Context
import videosdk.mode.Mode

class IdentityStreamAMGVideoSDKInitializer private constructor() {
    var context: Context? = null
        private set
    var mode: Mode? = null
        private set

    fun initSDK(context: Context, mode: Mode) {
        this.context = context.applicationContext
        this.mode = mode
    }

    companion object {
        val instance = IdentityStreamAMGVideoSDKInitializer()
    }
}
