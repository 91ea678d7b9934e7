/*
 * Identity a session starts with; both ids become packet hash keys.
 */
package uz.xsoft.dradelix.core.walkie

data class WalkieTalkieSession(
    val shopId: String,
    val userId: String,
    val displayName: String,
)
