/*
 * Shows a pitch with both teams' formations and a three-column grid of substitutes. Its
 * LineupsViewModel is fetched from the parent fragment, so the home/away segmented-control
 * selection is shared. The pitch is filled once from both sides' data. Each change of the
 * selection tells the pitch which side to show and reloads the substitutes list.
 */
package com.cysanix.opta.football.match.lineup.main.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.viewBinding
import com.cysanix.opta.football.match.databinding.OptaFragmentLineupsFormationBinding
import com.cysanix.opta.football.match.lineup.main.master.LineupsViewModel
import com.cysanix.opta.football.match.lineup.main.master.SegmentedControlNav

class LineupsFormationFragment : Fragment() {

    /**
     * The delegate is assigned in onCreateView and read by every later step.
     */
    private var binding by viewBinding(OptaFragmentLineupsFormationBinding::bind)
    private val adapter by lazy { LineupsFormationSubsAdapter() }
    private lateinit var viewModel: LineupsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws if this fragment has no parent; scoping to the parent returns the
        // same ViewModel instance the parent uses.
        viewModel = ViewModelProviders.of(requireNotNull(parentFragment))[LineupsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigning binding here makes it available to onViewCreated.
        return OptaFragmentLineupsFormationBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers only once the view lifecycle is at least STARTED, which comes after
        // this method. By then the adapter below is already attached when the first selection
        // arrives.
        observeToggleSelection()
        initPitchView()
        initRecyclerView()
    }

    private fun initPitchView() {
        // The first formation is the home side (true) and the second the away side (false).
        binding.optaPitchView.setup(
            formation1 = viewModel.getFormation(true),
            formation1Players = viewModel.getPlayers(true, true),
            formation2 = viewModel.getFormation(false),
            formation2Players = viewModel.getPlayers(false, true)
        )
    }

    private fun initRecyclerView() {
        binding.optaLineupsFormationRv.also { rv ->
            rv.adapter = adapter
            rv.layoutManager = GridLayoutManager(rv.context, 3)
            // Leaves scrolling to an enclosing scrolling parent instead of the grid itself.
            rv.isNestedScrollingEnabled = false
        }
    }

    private fun observeToggleSelection() {
        viewModel.segmentedControlNav.observe(viewLifecycleOwner) {
            // Only HOME selects the home side; any other value, including null, passes false.
            binding.optaPitchView.updateFormation(viewModel.segmentedControlNav.value == SegmentedControlNav.HOME)
            adapter.substitutions = viewModel.getSubs()
        }
    }
}
