/*
 * Shows a bottom-sheet login form, passes the entered email, password and provider to a
 * LoginViewModel, and reports the outcome to an optional LoginListener. The ViewModel's token
 * LiveData drives the result: a token means success, while null shows a failure toast, and both
 * close the sheet. Closing the sheet while no token is set reports a cancellation. Instances need
 * the arguments set by newInstance.
 */
package app.login

import android.content.DialogInterface
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.factory.LoginListener
import app.factory.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belralin.icutils.utils.openUrlWithFallback
import com.belralin.icutils.utils.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import authprovider.AuthProviderType

/**
 * Bottom sheet fragment to provide a user interface allowing a Fan to login to a
 * service connected to this app.
 */
class LoginBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Created in onCreate, so it exists before onViewCreated or onDismiss read it.
     */
    private lateinit var viewModel: LoginViewModel
    /**
     * Nullable, and every callback goes through a safe call, so results are dropped when no
     * listener is set.
     */
    private var listener: LoginListener? = null

    fun setListener(listener: LoginListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelFactory = LoginViewModelFactory(
            ioScheduler = Schedulers.io(),
            uiScheduler = AndroidSchedulers.mainThread()
        )
        // Scoped to this fragment, so the same ViewModel and any pending login survive a
        // configuration change that recreates the fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.auth_ui_login_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A null token covers two cases: closing the sheet before any result, and a failed login.
        // On failure handleLoginResult dismisses while the token is still null, so the listener
        // also gets onLoginCancelled.
        if (viewModel.tokenLiveData.value == null) listener?.onLoginCancelled(viewModel.customActionData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content = view.findViewById<TextView>(R.id.info_text)
        // Links in the info text become tappable web URLs only when linkifyWeb was passed as true.
        // A missing argument reads as false and clears the mask.
        content.setAutoLinkMask(if (arguments?.getBoolean("linkifyWeb") == true) Linkify.WEB_URLS else 0)

        view.findViewById<Button>(R.id.login_button)
            .setOnClickListener { onLoginClicked(view, it) }

        view.findViewById<TextView>(R.id.forgot_password)
            .setOnClickListener(::onForgotPasswordClicked)

        observeToken()
    }

    private fun observeToken() {
        // The observer is tied to the view lifecycle. LiveData re-delivers its latest value to a
        // new observer, so a recreated view with a stored result runs handleLoginResult again.
        viewModel.tokenLiveData.observe(viewLifecycleOwner, ::handleLoginResult)
    }

    private fun handleLoginResult(token: String?) {
        if (token != null) {
            listener?.onLoginSuccess(token)
        } else {
            context?.let {
                it.showToast(getString(R.string.auth_ui_failed_to_login))
            }
        }

        // The sheet closes after both success and failure.
        dismiss()
    }

    private fun onLoginClicked(rootView: View, loginButton: View) {
        val email: String = rootView.findViewById<EditText>(R.id.email_input).text.toString()
        val pass: String = rootView.findViewById<EditText>(R.id.password_input).text.toString()
        // Requires the "provider" argument set by newInstance. Without it, the cast of null to a
        // non-null type throws.
        val provider = arguments?.get("provider") as AuthProviderType

        // The field text is passed as typed, with no checks here, so empty strings reach the login
        // call.
        viewModel.login(email, pass, provider)
    }

    private fun onForgotPasswordClicked(view: View) {
        openForgotPasswordUrl()
    }

    private fun openForgotPasswordUrl() {
        val url = getString(R.string.auth_ui_forgot_your_password_link)

        openUrl(url)
    }

    private fun openUrl(url: String) {
        val context = requireContext()
        // These colours style the custom tab's toolbar and controls and are handed to
        // openUrlWithFallback with the URL.
        val customTabsColor: Int = ContextCompat.getColor(requireContext(), R.color.auth_ui_tab_toolbar)
        val customTabsControls: Int = ContextCompat.getColor(requireContext(), R.color.auth_ui_tab_control)

        openUrlWithFallback(context, url, customTabsColor, customTabsControls)
    }

    internal companion object {
        /**
         * Stores both arguments that onViewCreated and onLoginClicked read later.
         */
        fun newInstance(provider: AuthProviderType, linkifyWeb: Boolean) = LoginBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable("provider", provider)
                putSerializable("linkifyWeb", linkifyWeb)
            }
        }
    }
}
