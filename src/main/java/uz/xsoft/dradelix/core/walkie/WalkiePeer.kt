/*
 * Immutable value pairing a peer's id with its display name.
 */
package uz.xsoft.dradelix.core.walkie

data class WalkiePeer(
    val id: String,
    val displayName: String
)
