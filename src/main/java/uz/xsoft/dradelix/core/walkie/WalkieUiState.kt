/*
 * Holds an immutable snapshot of walkie-talkie state and derives a one-line status label from it.
 */
package uz.xsoft.dradelix.core.walkie

data class WalkieUiState(
    val supported: Boolean = false,
    val enabled: Boolean = false,
    val transmitting: Boolean = false,
    val speakingPeerName: String? = null,
    val peers: List<WalkiePeer> = emptyList(),
    val hasMicPermission: Boolean = false,
    val hasOverlayPermission: Boolean = false,
    val errorMessage: String? = null,
    val session: WalkieTalkieSession? = null
) {
    val statusLabel: String
        get() = when {
            !supported -> "Faqat Android"
            !enabled -> "O'chiq"
            transmitting -> "Siz gapiryapsiz"
            // A null or blank name falls through to the peer-count branches.
            !speakingPeerName.isNullOrBlank() -> "$speakingPeerName gapiryapti"
            peers.isEmpty() -> "Tinglash · hamkasb qidirilmoqda"
            // One peer shows its displayName; three peers show the count 3.
            peers.size == 1 -> "Tinglash · 1-1 · ${peers.first().displayName}"
            else -> "Tinglash · ${peers.size} kishi"
        }
}
