package app.factory

import app.builder.ComponentBuilder
import app.login.LoginBottomSheetFragment
import authprovider.AuthProviderType
import auth2.AuthManager

object ComponentFactory {

    private var mode: ComponentMode = ComponentMode.DIALOG

    private var defaultListener: LoginListener? = null

    /**
     * Defaults are evaluated at each call, so a listener set by setDefaultListener applies to views
     * created later. closeOnBackPressed becomes the sheet's cancelable flag.
     */
    fun createView(
        provider: AuthProviderType = AuthManager.defaultProvider,
        listener: LoginListener? = defaultListener,
        closeOnBackPressed: Boolean = true
    ): LoginBottomSheetFragment {
        val sheet =
            LoginBottomSheetFragment.newInstance(
                provider = provider,
                linkifyWeb = false
            )

        return sheet.apply {
            setListener(listener)
            isCancelable = closeOnBackPressed
        }
    }

    fun newBuilder(): ComponentBuilder = ComponentBuilder()

    fun setDefaultListener(listener: LoginListener?) {
        defaultListener = listener
    }

    fun setMode(mode: ComponentMode) {
        this.mode = mode
    }

}
