/*
 * Loads the content blocks for a selected player and publishes them as view state.
 * onPlayerSelected builds a flow that emits loading, then either success with the blocks from
 * fetchBios or error. The flow writes each result into mutableState, which the UI reads through
 * state. fetchBios asks the use case for one article linked to the player's id and drops its hero
 * blocks.
 */
package com.cysanix.leeds.features.squad

import androidx.lifecycle.viewModelScope
import com.belralin.icutils.utils.BaseViewModel
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.BridgeLinkedIdsOperator
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.buildLinkedIdsParam
import com.cysanix.network2.core.resource.Resource
import com.cysanix.opta.football.core.models.Player
import coroutines.extraCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import usecases.LoadArticlesByLinkedIdUseCase

class PlayerProfileViewModel(
    private val loadArticlesByLinkedIdUseCase: LoadArticlesByLinkedIdUseCase,
    private val dispatchers: CoroutineDispatchers,
    private val bridgeClientId: String,
) : BaseViewModel() {

    /**
     * contentBlocks stays null until a player is first selected, then holds the latest loading,
     * success or error resource.
     */
    data class ViewState(
        val contentBlocks: Resource<List<ContentBlock>>? = null,
    )

    private val mutableState = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    // Falls back to an empty list when the player's article can't be loaded.
    private suspend fun fetchBios(playerId: String): List<ContentBlock> {
        return runCatching {
            val linkedIds = buildLinkedIdsParam {
                withOperator(BridgeLinkedIdsOperator.OR)
                addSourceSystem("OPTA_FOOTBALL_PLAYER") {
                    addId(playerId)
                }
            }

            // With pageSize 1, only the first returned article is used. If no article comes back,
            // first() throws, and runCatching turns that into an empty list, so the player still
            // gets a success with no blocks.
            loadArticlesByLinkedIdUseCase(
                bridgeClientId = bridgeClientId,
                pageSize = 1,
                includeHybridTagged = true,
                linkedIds = linkedIds,
            ).first().blocks.filterNot { it is ContentBlock.HeroBlock }
        }.getOrDefault(emptyList())
    }

    fun onPlayerSelected(player: Player) {
        // A player whose id is null is ignored, and the state is left unchanged.
        val playerId = player.playerId ?: return
        // flowOn runs the fetch, the loading emission and catch on the IO dispatcher, while onEach
        // updates the state in viewModelScope's context.
        flow<Resource<List<ContentBlock>>> {
            emit(Resource.success(fetchBios(playerId)))
        }.onStart {
            emit(Resource.loading(null))
        }.catch { throwable ->
            emit(Resource.error(null, throwable))
        }
            .flowOn(dispatchers.ioDispatcher + extraCoroutineContext())
            .onEach { resource ->
                mutableState.update { it.copy(contentBlocks = resource) }
            }.launchIn(viewModelScope)
    }
}
