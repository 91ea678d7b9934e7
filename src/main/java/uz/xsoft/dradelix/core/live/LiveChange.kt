package uz.xsoft.dradelix.core.live

/**
 * Normalized "a synced table changed" signal carrying `{topic, shopId, revision}`.
 *
 * [manual] marks an event synthesized locally (see [LiveChanges.requestRefreshAll])
 * rather than parsed from a received payload.
 */
data class LiveChange(
    val topic: LiveTopic,
    val shopId: Long? = null,
    val revision: Long? = null,
    val manual: Boolean = false,
)
