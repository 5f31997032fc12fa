/*
 * A profile widget that shows one player. setPlayer stores the player, passes it to a
 * PlayerProfilePresenter and loads the player's image. The presenter calls back into the
 * IPlayerProfileView setters here. Each setter writes text to the bound layout, showing "-" for
 * null, and caches the raw value in a private field. The public read-only properties return those
 * cached values, so they reflect the last values the presenter sent.
 */
package com.cysanix.opta.football.players.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.players.R
import com.cysanix.opta.football.players.databinding.OptaPlayerProfileBinding
import imageloading.loadImage
import model.ImageModel

class PlayerProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IPlayerProfileView {

    /**
     * Created lazily, so the presenter is built on the first setPlayer call rather than during
     * construction.
     */
    private val presenter by lazy { PlayerProfilePresenter(this) }

    /**
     * The layout is inflated and attached to this view at once, so the init block below can
     * already reach its rows.
     */
    private val binding: OptaPlayerProfileBinding = OptaPlayerProfileBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each private value field backs a read-only interface property. It is written only by the
     * matching setter and holds the raw value, not the "-" shown on screen.
     */
    private var playerIdValue: String? = null
    override val playerId: String?
        get() = playerIdValue

    private var numberValue: String? = null
    override val number: String?
        get() = numberValue

    private var positionValue: String? = null
    override val position: String?
        get() = positionValue

    private var nameValue: String? = null
    override val name: String?
        get() = nameValue

    private var dobValue: String? = null
    override val dob: String?
        get() = dobValue

    private var nationalityValue: String? = null
    override val nationality: String?
        get() = nationalityValue

    private var heightValue: String? = null
    override val height: String?
        get() = heightValue

    private var weightValue: String? = null
    override val weight: String?
        get() = weightValue

    /**
     * All four profile rows share one row layout, so only the labels are set here, and the values
     * come later from the setters.
     */
    init {
        binding.optaPlayerDobLayout.optaPlayerProfileRowLabel.text = context.getString(R.string.ic_player_profile_dob)
        binding.optaPlayerNationalityLayout.optaPlayerProfileRowLabel.text = context.getString(R.string.ic_player_profile_nationality)
        binding.optaPlayerHeightLayout.optaPlayerProfileRowLabel.text = context.getString(R.string.ic_player_profile_height)
        binding.optaPlayerWeightLayout.optaPlayerProfileRowLabel.text = context.getString(R.string.ic_player_profile_weight)
    }

    private var player: Player? = null

    fun getPlayer(): Player? {
        return player
    }

    /**
     * The presenter runs before the image load. For a null player the presenter changes nothing,
     * so the earlier texts and cached values stay, while the image load still runs with a null
     * URL.
     */
    fun setPlayer(value: Player?) {
        player = value

        presenter.onPlayerSet(player)

        // A boolean resource decides whether the placeholder drawable or ImageModel.Local.None is
        // used as the fallback image.
        binding.optaPlayerIv.loadImage(
            player?.playerImageUrl,
            if (context.resources.getBoolean(R.bool.ic_player_profile_show_placeholder))
                ImageModel.Local.Resource(R.drawable.player_profile_placeholder)
            else
                ImageModel.Local.None
        )
    }

    /**
     * The player id is only cached, because no layout element shows it.
     */
    override fun setPlayerId(playerId: String?) {
        this.playerIdValue = playerId
    }

    override fun setNumber(value: String?) {
        // The TextView shows "-" for a missing value, but numberValue keeps the null so callers
        // can tell that no value was set.
        binding.optaShirtNumberTv.text = value ?: "-"
        this.numberValue = value
    }

    override fun setPosition(value: String?) {
        binding.optaPlayerPositionTv.text = value ?: "-"
        this.positionValue = value
    }

    override fun setName(value: String?) {
        binding.optaPlayerNameTv.text = value ?: "-"
        this.nameValue = value
    }

    override fun setDob(value: String?) {
        binding.optaPlayerDobLayout.optaPlayerProfileRowValue.text = value ?: "-"
        this.dobValue = value
    }

    override fun setNationality(value: String?) {
        binding.optaPlayerNationalityLayout.optaPlayerProfileRowValue.text = value ?: "-"
        this.nationalityValue = value
    }

    override fun setHeight(value: String?) {
        binding.optaPlayerHeightLayout.optaPlayerProfileRowValue.text = value ?: "-"
        this.heightValue = value
    }

    override fun setWeight(value: String?) {
        binding.optaPlayerWeightLayout.optaPlayerProfileRowValue.text = value ?: "-"
        this.weightValue = value
    }
}
