/*
 * Compose helpers that deliver flow values only while a lifecycle is at least in a given state,
 * STARTED by default. rememberFlowWithLifecycle builds and memoizes the gated flow,
 * rememberStateFlowWithLifecycle turns it into Compose State, and collectSharedFlowWithLifecycle
 * feeds each emission to a callback.
 */
package com.belralin.icutils.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED,
): Flow<T> = remember(flow, lifecycle) {
    // The remember keys are flow and lifecycle only, so a new state argument alone reuses the
    // wrapper built earlier.
    flow.flowWithLifecycle(lifecycle, state)
}

/**
 * The default initial value is the StateFlow's current value, so the first frame shows it before
 * collection starts.
 */
@Composable
fun <T> rememberStateFlowWithLifecycle(
    stateFlow: StateFlow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    initialValue: T = stateFlow.value,
): State<T> = rememberFlowWithLifecycle(stateFlow, lifecycle, state)
    .collectAsState(initialValue)

@Composable
fun <T> collectSharedFlowWithLifecycle(
    sharedFlow: SharedFlow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    collector: (T) -> Unit,
) {
    // The effect restarts only when sharedFlow or lifecycle changes; below the state, collection
    // stops and emissions made meanwhile are not delivered unless the SharedFlow replays them.
    LaunchedEffect(sharedFlow, lifecycle) {
        sharedFlow.flowWithLifecycle(lifecycle, state).collect(collector)
    }
}
