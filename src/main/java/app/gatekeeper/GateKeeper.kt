/*
 * Holds one named flag; equal name and value make equal instances.
 */
package app.gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
