/*
 * Loads one article through a use case and publishes its loading, success or error state to the UI
 * through a read-only StateFlow.
 */
package com.cysanix.leeds.features.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import be.throttleFirst

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.network2.core.resource.Resource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import app.bridge.campaign.LoadBridgeArticleByIdUseCase

class BridgeArticleViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val loadBridgeArticleByIdUseCase: LoadBridgeArticleByIdUseCase
) : ViewModel() {

    data class ViewState(
        val article: Resource<Article>? = null
    )

    private val state = MutableStateFlow(ViewState())
    val uiState = state.asStateFlow()

    /**
     * Each call starts a new collection in viewModelScope. If an earlier load is still running,
     * both write to state, so the last result to arrive wins.
     */
    fun loadArticle(articleId: String, clientId: String) {
        flow {
            emit(Resource.success(
                withContext(dispatchers.defaultDispatcher) {
                    loadBridgeArticleByIdUseCase(articleId, clientId)
                }
            ))
        }.onStart {
            // onStart emits before the flow block runs, so the UI sees loading first. catch comes
            // after it and turns a use-case exception into an error Resource instead of failing
            // the scope.
            emit(Resource.loading(null))
        }.catch {
            emit(Resource.error(null, it))
        }.throttleFirst().onEach { result ->
            state.update { it.copy(article = result) }
        }.launchIn(viewModelScope)
    }
}
