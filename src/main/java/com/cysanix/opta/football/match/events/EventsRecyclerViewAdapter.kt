/*
 * Lists a match's events as rows in the reverse of the order match.events holds them, using one of
 * five row layouts per event. getItemViewType sorts each event into a match-wide row, a
 * substitution row or a player row, and puts team rows on the home or away side.
 * onCreateViewHolder inflates the matching binding for that code, and onBindViewHolder recomputes
 * the same code to cast the holder and call its bind. Team rows also go through setTeamLogo, which
 * picks the crest image and background colour from the match's two teams. The event list is copied
 * once at construction, so later changes to match.events do not reach the adapter.
 */
package com.cysanix.opta.football.match.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.Team
import com.cysanix.opta.football.core.models.Event
import com.cysanix.opta.football.core.models.GoalDetails
import com.cysanix.opta.football.core.models.GoalDetailsType
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.core.models.SubstitutionDetails
import com.cysanix.opta.football.core.models.default
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.databinding.OptaEventCrestLayoutBinding
import com.cysanix.opta.football.match.databinding.OptaMatchEventBinding
import com.cysanix.opta.football.match.databinding.OptaPlayerEventAwayBinding
import com.cysanix.opta.football.match.databinding.OptaPlayerEventHomeBinding
import com.cysanix.opta.football.match.databinding.OptaSubEventAwayBinding
import com.cysanix.opta.football.match.databinding.OptaSubEventHomeBinding
import imageloading.loadImage

class EventsRecyclerViewAdapter(
    val match: Match
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they
     * must stay distinct or a holder would be cast to the wrong class.
     */
    private val HOME_SUB_EVENT = 0
    private val AWAY_SUB_EVENT = 1
    private val HOME_PLAYER_EVENT = 2
    private val AWAY_PLAYER_EVENT = 3
    private val MATCH_EVENT = 4

    /**
     * A null events list gives an empty list, so the adapter shows zero rows instead of failing.
     */
    private val events = match.events?.reversed() ?: listOf()

    override fun getItemCount(): Int = events.size

    /**
     * Order matters: a null teamId wins over everything, so it becomes MATCH_EVENT even with
     * substitution details. Any teamId that is not the home id counts as away. Example: teamId
     * equal to awayTeam.id with substitutionDetails set gives AWAY_SUB_EVENT (1).
     */
    override fun getItemViewType(position: Int): Int {
        val isMatchEvent = events[position].teamId == null
        val isHomeTeamEvent = events[position].teamId == match.homeTeam.id
        val isSubEvent = events[position].substitutionDetails != null

        return when {
            isMatchEvent -> MATCH_EVENT
            isSubEvent -> if(isHomeTeamEvent) HOME_SUB_EVENT else AWAY_SUB_EVENT
            else -> if(isHomeTeamEvent) HOME_PLAYER_EVENT else AWAY_PLAYER_EVENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val eventDetails: Event = events[position]
        // The type is derived again from the same event, so the cast below always matches the
        // holder class that onCreateViewHolder built for this position.
        val viewType: Int = getItemViewType(position)

        when(viewType) {
            HOME_PLAYER_EVENT -> (holder as HomePlayerEventViewHolder).bind(eventDetails)
            AWAY_PLAYER_EVENT -> (holder as AwayPlayerEventViewHolder).bind(eventDetails)
            HOME_SUB_EVENT -> (holder as HomeSubEventViewHolder).bind(eventDetails)
            AWAY_SUB_EVENT -> (holder as AwaySubEventViewHolder).bind(eventDetails)
            MATCH_EVENT -> (holder as MatchEventViewHolder).bind(eventDetails)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            HOME_PLAYER_EVENT -> HomePlayerEventViewHolder(
                OptaPlayerEventHomeBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false)
            )
            AWAY_PLAYER_EVENT -> AwayPlayerEventViewHolder(
                OptaPlayerEventAwayBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false)
            )
            HOME_SUB_EVENT -> HomeSubEventViewHolder(
                OptaSubEventHomeBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false)
            )
            AWAY_SUB_EVENT -> AwaySubEventViewHolder(
                OptaSubEventAwayBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false)
            )
            MATCH_EVENT -> MatchEventViewHolder(
                OptaMatchEventBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false)
            )
            else -> throw RuntimeException("Unknown view type")
        }
    }

    /**
     * The crest comes from the home team when teamId equals its id and from the away team
     * otherwise. The background uses the primary colour that Team.fromId finds for the id, else
     * the opponent colour resource; with a null teamId the background is left as it was.
     */
    private fun setTeamLogo(crestBinding: OptaEventCrestLayoutBinding, event: Event) {
        val logo = if(event.teamId == match.homeTeam.id) {
            match.homeTeam.imageUrls?.default()
        } else {
            match.awayTeam.imageUrls?.default()
        }

        event.teamId?.let{
            val color: Int = Team.fromId(it)?.primaryColor?: ContextCompat.getColor(crestBinding.root.context,R.color.ic_opta_events_opponent_color)
            crestBinding.root.setBackgroundColor(color)
        }

        crestBinding.optaCrestIv.loadImage(logo)
    }

    inner class HomeSubEventViewHolder(val binding: OptaSubEventHomeBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun setTime(time: String?) {
            binding.optaEventTimeTv.text = time
        }

        private fun setSubstitutions(substitutionDetails: SubstitutionDetails?) {
            substitutionDetails?.let {
                // A missing player writes an empty string, so a recycled row does not keep the
                // previous row's name. If substitutionDetails itself is null, neither text is
                // touched.
                binding.optaEventSubOnTv.text = it.playerSubOn?.firstInitialAndLastName ?: ""
                binding.optaEventSubOffTv.text = it.playerSubOff?.firstInitialAndLastName ?: ""
            }
        }

        fun bind(event: Event) {
            setTime(event.time)
            setSubstitutions(event.substitutionDetails)
            setTeamLogo(binding.optaEventCrestLayout,event)
        }
    }

    /**
     * Same binding steps as the home substitution row, applied to the away-side layout.
     */
    inner class AwaySubEventViewHolder(val binding: OptaSubEventAwayBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun setTime(time: String?) {
            binding.optaEventTimeTv.text = time
        }

        private fun setSubstitutions(substitutionDetails: SubstitutionDetails?) {
            substitutionDetails?.let {
                binding.optaEventSubOnTv.text = it.playerSubOn?.firstInitialAndLastName ?: ""
                binding.optaEventSubOffTv.text = it.playerSubOff?.firstInitialAndLastName ?: ""
            }
        }

        fun bind(event: Event) {
            setTime(event.time)
            setSubstitutions(event.substitutionDetails)
            setTeamLogo(binding.optaEventCrestLayout,event)
        }
    }

    inner class HomePlayerEventViewHolder(val binding: OptaPlayerEventHomeBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun setTime(time: String?) {
            binding.optaEventTimeTv.text = time
        }

        private fun setEventType(type: String?) {
            binding.optaEventTypeTv.text = type
        }

        private fun setPlayer(event: Event){
            // A goal's player is preferred over a booking's; with neither, the player text is
            // blanked.
            val player = event.goalDetails?.player ?: event.bookingDetails?.player
            binding.optaEventPlayerTv.text = player?.firstInitialAndLastName ?: ""
        }

        private fun setEventIcon(type: String?, goalDetails: GoalDetails?){
            // Matches the event type string exactly. "Goal" whose goal details are OWN_GOAL gets
            // the own-goal icon, other goals get the football icon, and an unlisted type gives
            // null, so the image view is left unchanged.
            val eventIcon: Int? = when(type) {
                "Kick Off" -> R.drawable.opta__kick_off_icon
                "Red Card" -> R.drawable.opta__red_card_icon
                "Goal" -> if(goalDetails?.type == GoalDetailsType.OWN_GOAL){
                    R.drawable.opta__own_goal_icon
                } else{
                    R.drawable.opta__football_icon
                }
                "Full Time" -> R.drawable.opta__full_time_icon
                "Half Time" -> R.drawable.opta__half_time_icon
                "Penalty" -> R.drawable.opta__penalty_icon
                "Yellow Card" -> R.drawable.opta__yellow_card_icon
                "Own Goal" -> R.drawable.opta__own_goal_icon
                else -> null
            }

            eventIcon?.let {
                binding.optaEventIv.setImageResource(it)
            }
        }

        /**
         * Fills time, type, player and icon, then crest and colour through the adapter's shared
         * setTeamLogo.
         */
        fun bind(event: Event) {
            setTime(event.time)
            setEventType(event.type)
            setPlayer(event)
            setEventIcon(event.type, event.goalDetails)
            setTeamLogo(binding.optaEventCrestLayout,event)
        }
    }

    /**
     * Mirrors the home player row step for step, bound to the away-side layout.
     */
    inner class AwayPlayerEventViewHolder(val binding: OptaPlayerEventAwayBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun setTime(time: String?) {
            binding.optaEventTimeTv.text = time
        }

        private fun setEventType(type: String?) {
            binding.optaEventTypeTv.text = type
        }

        /**
         * A goal's player is used before a booking's; with neither, the text is emptied.
         */
        private fun setPlayer(event: Event){
            val player = event.goalDetails?.player ?: event.bookingDetails?.player
            binding.optaEventPlayerTv.text = player?.firstInitialAndLastName ?: ""
        }

        /**
         * Same exact string-to-icon mapping as the home row; an unknown type leaves the image view
         * untouched.
         */
        private fun setEventIcon(type: String?, goalDetails: GoalDetails?){
            val eventIcon: Int? = when(type) {
                "Kick Off" -> R.drawable.opta__kick_off_icon
                "Red Card" -> R.drawable.opta__red_card_icon
                "Goal" -> if(goalDetails?.type == GoalDetailsType.OWN_GOAL){
                    R.drawable.opta__own_goal_icon
                } else{
                    R.drawable.opta__football_icon
                }
                "Full Time" -> R.drawable.opta__full_time_icon
                "Half Time" -> R.drawable.opta__half_time_icon
                "Penalty" -> R.drawable.opta__penalty_icon
                "Yellow Card" -> R.drawable.opta__yellow_card_icon
                "Own Goal" -> R.drawable.opta__own_goal_icon
                else -> null
            }

            eventIcon?.let {
                binding.optaEventIv.setImageResource(it)
            }
        }

        fun bind(event: Event) {
            setTime(event.time)
            setEventType(event.type)
            setPlayer(event)
            setEventIcon(event.type, event.goalDetails)
            setTeamLogo(binding.optaEventCrestLayout,event)
        }
    }


    /**
     * Row for events with no teamId, so it has no player or crest views to fill.
     */
    inner class MatchEventViewHolder(val binding: OptaMatchEventBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private fun setTime(time: String?) {
            binding.optaEventTimeTv.text = time
        }

        private fun setEventType(type: String?) {
            binding.optaEventTypeTv.text = type
        }

        /**
         * Uses the same type-to-icon table as the player rows, so match-wide types such as "Kick
         * Off" or "Full Time" get their icons here.
         */
        private fun setEventIcon(type: String?, goalDetails: GoalDetails?){
            val eventIcon: Int? = when(type) {
                "Kick Off" -> R.drawable.opta__kick_off_icon
                "Red Card" -> R.drawable.opta__red_card_icon
                "Goal" -> if(goalDetails?.type == GoalDetailsType.OWN_GOAL){
                    R.drawable.opta__own_goal_icon
                } else{
                    R.drawable.opta__football_icon
                }
                "Full Time" -> R.drawable.opta__full_time_icon
                "Half Time" -> R.drawable.opta__half_time_icon
                "Penalty" -> R.drawable.opta__penalty_icon
                "Yellow Card" -> R.drawable.opta__yellow_card_icon
                "Own Goal" -> R.drawable.opta__own_goal_icon
                else -> null
            }

            eventIcon?.let {
                binding.optaEventIv.setImageResource(it)
            }
        }

        /**
         * setTeamLogo is not called because these events have no team to pick a crest or colour
         * from.
         */
        fun bind(event: Event) {
            setTime(event.time)
            setEventType(event.type)
            setEventIcon(event.type, event.goalDetails)
        }

    }
}
