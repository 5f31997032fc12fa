/*
 * Routes app launches through a splash screen that keeps the system splash visible on Android 12
 * and later until it hands off. On a fresh start, and on each new intent, it reads a parsed deep
 * link and an optional web link string from the intent and passes them to the view model, whose
 * coroutine emits a Main event. Events are collected while the activity is started; a Main event
 * opens MainActivity with both links and finishes the splash. observeEvents runs before navigation
 * starts so a collector can subscribe.
 */
package com.cysanix.leeds.features.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.di.ActivityComponent
import com.cysanix.leeds.features.main.MainActivity
import deeplink.DeepLink
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    private val viewModel by viewModels<SplashViewModel>()

    private var navigationJob: Job? = null

    override fun inject(component: ActivityComponent) = component.injectSplash(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The condition is always true, so the system splash stays up until this activity
            // finishes.
            installSplashScreen().setKeepOnScreenCondition { true }
        }

        observeEvents()

        // After recreation the ViewModel's earlier job is still running, so starting again would
        // emit a second event.
        if (savedInstanceState == null) {
            val deepLink = DeepLink.DeepLinkParser.parse(intent)
            val webLink = intent.getStringExtra(WEB_LINK_KEY)

            navigationJob = viewModel.startNavigation(deepLink, webLink)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only the latest intent's links should navigate, so any pending job is dropped first.
        navigationJob?.cancel()

        navigationJob =
            viewModel.startNavigation(
                DeepLink.DeepLinkParser.parse(intent),
                intent.getStringExtra(WEB_LINK_KEY)
            )
    }

    private fun observeEvents() {
        viewModel
            .events
            .flowWithLifecycle(lifecycle)
            .onEach { handleEvent(it) }
            .launchIn(lifecycleScope)
    }

    private fun handleEvent(event: SplashViewModel.Event) {
        when (event) {
            is SplashViewModel.Event.Main -> {
                startActivity(MainActivity.createIntent(this, event.deepLink, event.webLink))
                // Finishing removes the splash from the back stack.
                finish()
            }
        }
    }

    companion object IntentFactory {
        const val WEB_LINK_KEY = "WEB_LINK_KEY"

        fun createIntent(context: Context, webLink: String?): Intent =
            Intent(context, SplashActivity::class.java).apply {
                putExtra(WEB_LINK_KEY, webLink)
                // NEW_TASK allows launching from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
    }
}
