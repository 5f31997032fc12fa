/*
 * A compound LinearLayout that draws one lineup player: a tinted shirt, the shirt number, the
 * name, and badges for captain, goal, booking and substitution off. `setup` hides the badges,
 * wires the click callback and resets the shirt image. It then hands the Player to a lazily
 * created presenter, which calls back into the ILineupsPlayerView methods here to fill the views.
 * The name colour is read once from a styleable attribute at construction.
 */
package com.cysanix.opta.football.match.lineup.main.custom.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belralin.icutils.utils.isAboveThreshold
import com.cysanix.opta.football.core.Team
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.databinding.OptaLineupsPlayerViewBinding

class LineupsPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ILineupsPlayerView {

    /**
     * Attaching to `this` adds the inflated children directly to this LinearLayout.
     */
    private val binding = OptaLineupsPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on the first `setup`; the presenter keeps this view and drives it only through
     * ILineupsPlayerView.
     */
    private val presenter by lazy { LineupsPlayerViewPresenter(this) }

    /**
     * Called with the player from the most recent `setup`; while null, clicks do nothing.
     */
    var onPlayerClicked: ((player: Player) -> Unit)? = null

    init {
        customise(context, attrs, defStyleAttr)
    }

    private fun customise(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.LineupsPlayerView, defStyleAttr, 0
        )

        // Falls back to the default lineup text colour when the attribute is not set in XML or
        // style.
        val nameTextColour = typedArray.getColor(
            R.styleable.LineupsPlayerView_nameTextColor,
            ContextCompat.getColor(context, R.color.ic_opta_match_lineups_default_text_color)
        )
        binding.optaPlayerNameTv.setTextColor(nameTextColour)

        // The TypedArray must not be read after recycling, so every attribute is read above this
        // call.
        typedArray.recycle()
    }

    override fun getTintColor(teamId: String?, playsHome: Boolean): Int {
        val staticColor = if (playsHome) {
            R.color.ic_opta_match_lineups_player_home_tint_colour
        } else {
            R.color.ic_opta_match_lineups_player_away_tint_colour
        }
        // A teamId that Team.fromId resolves wins with its primary colour; otherwise the side
        // decides, e.g. a null teamId with playsHome false gives the away tint colour.
        return teamId?.let { Team.fromId(it)?.primaryColor } ?: ContextCompat.getColor(context, staticColor)
    }

    override fun setCaptain() {
        binding.optaCaptainTv.visibility = View.VISIBLE
    }

    override fun setGoal() {
        binding.optaPlayerGoalEvent.visibility = View.VISIBLE
    }

    override fun setName(name: String) {
        // An empty name hides the label instead of leaving an empty gap.
        if (name.isEmpty()) {
            binding.optaPlayerNameTv.visibility = View.GONE
        } else {
            binding.optaPlayerNameTv.text = name
            binding.optaPlayerNameTv.visibility = View.VISIBLE
        }
    }

    override fun setRedCard() {
        // Yellow and red cards share this one ImageView, so the last call wins.
        binding.playerBookingEvent.also { view ->
            view.setImageResource(R.drawable.opta__lineups_red_card_icon)
            view.visibility = View.VISIBLE
        }
    }

    override fun setShirtNumber(shirtNumber: String) {
        binding.optaPlayerShirtTv.text = shirtNumber
    }

    @SuppressLint("ResourceAsColor")
    override fun setShirtNumberColor(shirtTintColor: Int) {
        val grey = Color.GRAY
        val white = Color.WHITE
        when {
            // Tints for which isAboveThreshold returns true get grey digits; all others get white.
            isAboveThreshold(shirtTintColor) -> binding.optaPlayerShirtTv.setTextColor(grey)
            else -> binding.optaPlayerShirtTv.setTextColor(white)
        }
    }

    override fun setSubOff() {
        binding.optaPlayerSubOffEvent.visibility = View.VISIBLE
    }

    override fun setSubOn() {
    }

    override fun setTintColor(color: Int) = binding.optaPlayerShirt.tintPlayer(color)

    override fun setYellowCard() {
        binding.playerBookingEvent.also { view ->
            view.setImageResource(R.drawable.opta__lineups_yellow_card_icon)
            view.visibility = View.VISIBLE
        }
    }

    override fun setup(player: Player) {
        // Rows are recycled in a RecyclerView, so the previous player's badges must be hidden
        // before the presenter shows the new ones.
        binding.apply {
            playerBookingEvent.visibility = View.GONE
            optaPlayerGoalEvent.visibility = View.GONE
            optaPlayerSubOffEvent.visibility = View.GONE
            optaCaptainTv.visibility = View.GONE
        }
        // The listener is replaced on each setup, so a click always reports the currently bound
        // player.
        setOnClickListener { onPlayerClicked?.invoke(player) }
        // Resets the shirt drawable before the presenter applies the colour filter through
        // setTintColor.
        binding.optaPlayerShirt.setImageResource(R.drawable.opta__shirt)
        presenter.setPlayer(player)
    }
}
