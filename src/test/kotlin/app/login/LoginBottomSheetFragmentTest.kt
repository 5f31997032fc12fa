/*
 * Shows the login sheet built by ComponentFactory in a Robolectric activity, fills its email and
 * password fields and clicks login. It then checks what reaches the LoginListener: a token on
 * success, or a cancellation plus the failed-to-login toast when the password is empty. The token
 * and cancelled fields are the only path from the sheet back to the test, and logIn waits until
 * one of them changes. The forgot-password link is checked through the activity Intent it starts.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.factory.ComponentFactory
import app.factory.LoginListener
import app.factory.R
import content.url.CustomActionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.SignIn

@RunWith(RobolectricTestRunner::class)
class LoginBottomSheetFragmentTest {

    /**
     * Null until onLoginSuccess runs; JUnit builds a new test instance per method, so each test
     * starts with null and false.
     */
    private var token: String? = null
    private var cancelled = false
    private val listener = object : LoginListener {
        override fun onLoginSuccess(token: String) {
            this@LoginBottomSheetFragmentTest.token = token
        }

        override fun onLoginCancelled(customActionData: CustomActionData?) {
            cancelled = true
        }
    }
    private lateinit var activity: FragmentActivity
    private lateinit var sheet: LoginBottomSheetFragment

    @Before
    fun setUp() {
        SignIn.start()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        sheet = ComponentFactory.createView(listener = listener)
        sheet.show(activity.supportFragmentManager, "login")
        // Idling the main looper lets the transaction started by show commit, so requireView works
        // in every test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun logIn(email: String, password: String) {
        sheet.requireView().findViewById<EditText>(R.id.email_input).setText(email)
        sheet.requireView().findViewById<EditText>(R.id.password_input).setText(password)
        sheet.requireView().findViewById<Button>(R.id.login_button).performClick()
        // Stops as soon as either callback has fired, so one helper serves both the success and
        // the failure case.
        SignIn.idleUntil { token != null || cancelled }
    }

    @Test
    fun loginHandsTheTokenToTheListener() {
        logIn("fan@club.example", "Password1")
        assertTrue(token!!.isNotEmpty())
        assertFalse(cancelled)
        // After a successful login the sheet has removed itself.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun anEmptyPasswordFailsWithTheFailedToLoginText() {
        logIn("fan@club.example", "")
        assertNull(token)
        assertTrue(cancelled)
        assertEquals(activity.getString(R.string.auth_ui_failed_to_login), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordOpensItsLink() {
        sheet.requireView().findViewById<TextView>(R.id.forgot_password).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(activity.getString(R.string.auth_ui_forgot_your_password_link)), intent.data)
    }
}
