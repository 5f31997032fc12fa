package app.factory

import app.builder.ComponentBuilder
import app.login.LoginBottomSheetFragment
import authprovider.AuthProviderType as AuthProvider
import auth2.AuthManager

object ComponentFactory {

    private var mode: ComponentMode = ComponentMode.DIALOG

    private var defaultConfig: LoginListener? = null

    /**
     * Defaults are evaluated at each call, so a listener set by setDefaultConfig applies to views
     * created later. closeOnBackPressed becomes the sheet's cancelable flag.
     */
    fun createView(
        provider: AuthProvider = AuthManager.defaultProvider,
        listener: LoginListener? = defaultConfig,
        closeOnBackPressed: Boolean = true
    ): LoginBottomSheetFragment {
        val config =
            LoginBottomSheetFragment.newInstance(
                provider = provider,
                linkifyWeb = false
            )

        return config.apply {
            setListener(listener)
            isCancelable = closeOnBackPressed
        }
    }

    fun newBuilder(): ComponentBuilder = ComponentBuilder()

    fun setDefaultConfig(config: LoginListener?) {
        defaultConfig = config
    }

    fun setMode(mode: ComponentMode) {
        this.mode = mode
    }

}
