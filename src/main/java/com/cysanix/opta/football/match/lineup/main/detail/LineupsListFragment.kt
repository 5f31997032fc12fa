/*
 * Shows one team's players as a list inside the parent lineups screen, using the parent's
 * LineupsViewModel rather than one of its own. Each emission of the view model's
 * segmentedControlNav makes it re-read the players with getPlayers and switch between the list and
 * an empty-state view. It must be hosted inside a parent fragment.
 */
package com.cysanix.opta.football.match.lineup.main.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.viewBinding
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.match.databinding.OptaLineupsBinding
import com.cysanix.opta.football.match.lineup.main.master.LineupsViewModel
import com.cysanix.opta.football.players.PlayersRecyclerViewAdapter

class LineupsListFragment : Fragment() {

    /**
     * Fetched from the parent fragment's ViewModelProvider, so it is the same instance the parent
     * creates and drives.
     */
    private lateinit var viewModel: LineupsViewModel

    /**
     * Lazy and held by the fragment rather than the view, so the same adapter is reattached if the
     * view is recreated.
     */
    private val adapter by lazy {
        PlayersRecyclerViewAdapter()
    }

    private var binding by viewBinding(OptaLineupsBinding::bind)

    private fun initRecyclerView() {
        binding.optaRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            visibility = View.VISIBLE
            adapter = this@LineupsListFragment.adapter
        }
    }

    private fun observeSegmentedControl() {
        // The emitted value itself is ignored; every home/away switch just re-reads getPlayers,
        // which keeps the list in step with the selected team.
        viewModel.segmentedControlNav.observe(viewLifecycleOwner) {
            val players = viewModel.getPlayers()
            // An empty list hides the recycler and shows the empty view; otherwise the players are
            // handed to the adapter.
            if (players.isNotEmpty()) {
                setNormalState(players)
            } else {
                setEmptyState()
            }
        }
    }

    private fun setEmptyState() {
        binding.optaLineupsEmptyStateView.visibility = View.VISIBLE
        binding.optaRecycler.visibility = View.GONE
    }

    private fun setNormalState(players: List<Player>) {
        binding.optaLineupsEmptyStateView.visibility = View.GONE
        binding.optaRecycler.visibility = View.VISIBLE
        adapter.players = players
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws if this fragment is not nested in a parent, which it needs in
        // order to share the parent's view model.
        viewModel = ViewModelProvider(requireNotNull(parentFragment)).get(LineupsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OptaLineupsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        // The recycler is set up first because LiveData can deliver a current value as soon as the
        // observer is attached.
        observeSegmentedControl()
    }

}
