/*
 * Shows a team's squad for one competition. Once both teamId and competitionId are set, from XML
 * attributes or from code, it fetches the players over Retrofit. It shows shimmer placeholders
 * while the request is loading, then either the sorted list, an empty state or an error state. The
 * players setter is the only place that switches between the list and empty views and rebuilds the
 * adapter, and a successful response reaches it on the main thread. squadRequest holds the current
 * request, which is disposed by a new request or by detaching from the window.
 */
package com.cysanix.opta.football.players

import network.HttpClientHolder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager

import com.cysanix.opta.football.core.OptaAuthInterceptor
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.players.databinding.OptaPlayersBinding

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

import io.reactivex.android.schedulers.AndroidSchedulers

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import logging.Logger

class PlayersView : RelativeLayout {

    /**
     * The property initializer runs before any constructor body calls init, so the views exist by
     * the time the id setters reach them.
     */
    private val binding: OptaPlayersBinding =
            OptaPlayersBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter copies this value when players is assigned. A later change only takes effect on
     * the next assignment of players.
     */
    var callback: ((p: Player) -> Unit)? = null

    private var squadRequest: Disposable? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    var teamId: String? = null
        set(value) {
            field = value
            // Each id setter asks for data, so setting both ids one after the other can start two
            // requests; each one cancels the one before it.
            requestSquad()
        }

    var competitionId: String? = null
        set(value) {
            field = value
            requestSquad()
        }

    /**
     * A null or empty list hides the recycler and shows the empty state. The error state is hidden
     * in both cases.
     */
    var players: List<Player>? = null
        set(value) {
            binding.optaErrorState.root.isGone = true
            if (value.isNullOrEmpty()) {
                binding.optaEmptyState.root.isGone = false
                binding.optaRecycler.isGone = true
            } else {
                binding.optaEmptyState.root.isGone = true
                binding.optaRecycler.isGone = false
                // A new layout manager and a new adapter are created on each assignment.
                binding.optaRecycler.layoutManager = LinearLayoutManager(context)
                val adapter = PlayersRecyclerViewAdapter(callback)
                // Players are sorted by ascending shirt number, with missing numbers placed last,
                // so 10, null, 3 becomes 3, 10, null. The sorted copy goes to the adapter, while
                // the field keeps the order it was given.
                adapter.players = value.sortedWith(
                        compareBy(nullsLast<Int>()) { it.shirtNumber }
                )
                binding.optaRecycler.adapter = adapter
            }
            field = value
        }

    private fun requestSquad() {
        // No request is made until both ids are non-null. init sets teamId first, so when both
        // attributes are given, the competitionId assignment is what starts the request.
        if (teamId != null && competitionId != null)
            requestSquad(teamId!!, competitionId!!)
    }

    private fun requestSquad(teamId: String, competitionId: String) {
        val baseUrl = context.getString(R.string.opta__base_url)
        val interceptors = listOf(OptaAuthInterceptor)
        // Shared client extended with the auth interceptor
        val client = if (interceptors.isEmpty()) {
            HttpClientHolder.okHttpClient
        } else {
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        }
        // The previous request is disposed first, so only the newest response can update the view.
        squadRequest?.dispose()
        squadRequest = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PlayersService::class.java)
                .players(teamId, competitionId)
                // Positions reported as "Unknown" are hidden
                .map { response -> response.players.map { player -> player.copy(position = if (player.position.equals(UNKNOWN, ignoreCase = true)) null else player.position) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This runs when subscribe is called, on the calling thread, before the
                    // request is sent. It starts all five placeholder rows and shows their
                    // container.
                    binding.optaLoadingState.optaLoadingState0.root.startShimmer()
                    binding.optaLoadingState.optaLoadingState1.root.startShimmer()
                    binding.optaLoadingState.optaLoadingState2.root.startShimmer()
                    binding.optaLoadingState.optaLoadingState3.root.startShimmer()
                    binding.optaLoadingState.optaLoadingState4.root.startShimmer()
                    binding.optaLoadingState.root.isGone = false
                }
                .doOnTerminate {
                    // This runs on the main thread after either success or error, and stops the
                    // shimmers and hides the placeholders.
                    binding.optaLoadingState.optaLoadingState0.root.stopShimmer()
                    binding.optaLoadingState.optaLoadingState1.root.stopShimmer()
                    binding.optaLoadingState.optaLoadingState2.root.stopShimmer()
                    binding.optaLoadingState.optaLoadingState3.root.stopShimmer()
                    binding.optaLoadingState.optaLoadingState4.root.stopShimmer()
                    binding.optaLoadingState.root.isGone = true
                }
                .subscribe({ list -> players = list }) { error ->
                    Logger.error(error, "Error requesting players")
                    // On failure, the list and empty views are left as they were and the error
                    // view is shown on top. The next successful players assignment hides it again.
                    binding.optaErrorState.root.isGone = false
                }
    }

    override fun onDetachedFromWindow() {
        // A request still in flight is cancelled, so it does not hold or update a detached view.
        squadRequest?.dispose()
        super.onDetachedFromWindow()
    }

    private fun init(attrs: AttributeSet?) {
        // attrs is null when the view is created with the single-argument constructor. In that
        // case both getString calls below return null.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PlayersView, 0, 0)

        // Both ids are assigned through their setters, so ids given in XML can start a request
        // during construction.
        teamId = a.getString(R.styleable.PlayersView_teamId)
        competitionId = a.getString(R.styleable.PlayersView_competitionId)

        // The TypedArray goes back to the system pool here and must not be read after this call.
        a.recycle()

    }

    private companion object {
        /**
         * The comparison ignores case, so "UNKNOWN" and "unknown" are hidden too.
         */
        const val UNKNOWN = "Unknown"
    }
}
