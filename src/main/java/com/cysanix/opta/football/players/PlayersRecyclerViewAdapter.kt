/*
 * Shows a list of players in a RecyclerView, with one of two row layouts chosen by the boolean
 * resource ic_opta_players_default_item. onCreateViewHolder reads that resource to pick the holder
 * type, and onBindViewHolder reads it again to cast the holder, so the two stay in step while the
 * resource value stays the same. Each holder fills in the shirt number, position, name and image.
 * Each holder also passes a tap on its row to the optional callback given to the adapter.
 */
package com.cysanix.opta.football.players

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.players.databinding.OptaPlayerAlternateBinding
import com.cysanix.opta.football.players.databinding.OptaPlayerBinding

import imageloading.loadImage
import model.ImageModel

internal class PlayersRecyclerViewAdapter(
    val callback: ((p: Player) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list redraws every row through notifyDataSetChanged. The new list is not
     * compared against the old one.
     */
    var players: List<Player> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = players.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val player = players[position]

        // The cast relies on onCreateViewHolder having read the same resource, so the holder is
        // the type created there.
        if (holder.itemView.context.resources.getBoolean(R.bool.ic_opta_players_default_item)) {
            (holder as PlayerViewHolder).bind(player)
        } else {
            (holder as AlternatePlayerViewHolder).bind(player)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not used, so all rows share one layout, which depends only on the resource
        // value.
        return if (parent.context.resources.getBoolean(R.bool.ic_opta_players_default_item)) {
            PlayerViewHolder(OptaPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            AlternatePlayerViewHolder(OptaPlayerAlternateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Binds the default layout. The adapter calls bind for each position, and a recycled holder is
     * bound again with the new row's player.
     */
    inner class PlayerViewHolder(val binding: OptaPlayerBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun setImage(player: Player) {
            binding.optaPlayerIv.loadImage(
                player.playerImageUrl,
                ImageModel.Local.Resource(R.drawable.ic_opta_player_placeholder)
            )
        }

        private fun setName(player: Player) {
            binding.optaPlayerNameTv.text = player.formationName
        }

        private fun setNumber(player: Player) {
            binding.optaShirtNumberTv.let {
                // A null shirtNumber sets the text to null and makes the view GONE, so it takes no
                // space. A shirtNumber of 7, for example, shows "7".
                it.text = player.shirtNumber?.toString()
                it.isVisible = player.shirtNumber != null
            }
        }

        private fun setPosition(player: Player) {
            binding.optaPlayerPositionTv.let {
                it.text = player.position
                // Unlike the shirt number, a missing position uses INVISIBLE, so the view keeps
                // its space in the row.
                it.isInvisible = player.position == null
            }
        }

        fun bind(player: Player) {
            setNumber(player)
            setPosition(player)
            setName(player)
            setImage(player)

            // The listener is set again on each bind, so a recycled row reports the player it now
            // shows. With a null callback, a tap does nothing.
            binding.root.setOnClickListener {
                callback?.invoke(player)
            }
        }
    }

    /**
     * Binds the alternate layout, with the same steps as PlayerViewHolder on its own binding's
     * views.
     */
    inner class AlternatePlayerViewHolder(val binding: OptaPlayerAlternateBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun setImage(player: Player) {
            binding.optaPlayerIv.loadImage(
                player.playerImageUrl,
                ImageModel.Local.Resource(R.drawable.ic_opta_player_placeholder)
            )
        }

        private fun setName(player: Player) {
            binding.optaPlayerNameTv.text = player.formationName
        }

        private fun setNumber(player: Player) {
            binding.optaShirtNumberTv.let {
                it.text = player.shirtNumber?.toString()
                it.isVisible = player.shirtNumber != null
            }
        }

        private fun setPosition(player: Player) {
            binding.optaPlayerPositionTv.let {
                it.text = player.position
                it.isInvisible = player.position == null
            }
        }

        fun bind(player: Player) {
            setNumber(player)
            setPosition(player)
            setName(player)
            setImage(player)

            binding.root.setOnClickListener {
                callback?.invoke(player)
            }
        }
    }
}
