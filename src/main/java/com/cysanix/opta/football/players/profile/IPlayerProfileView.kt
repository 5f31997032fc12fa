package com.cysanix.opta.football.players.profile

/** The player profile header: each value as last set, null when missing. */
interface IPlayerProfileView {
    val playerId: String?
    val number: String?
    val position: String?
    val name: String?
    val dob: String?
    val nationality: String?
    val height: String?
    val weight: String?

    fun setPlayerId(playerId: String?)
    fun setNumber(value: String?)
    fun setPosition(value: String?)
    fun setName(value: String?)
    fun setDob(value: String?)
    fun setNationality(value: String?)
    fun setHeight(value: String?)
    fun setWeight(value: String?)
}
