/*
 * Builds block tags by adding a fixed prefix to the given key or label.
 */
package uz.xsoft.dradelix.core.ui.list

/** Tag ids for block elements. */
object DradeLixBlockTags {
    const val BANNER: String = "block_banner"
    fun kv(key: String): String = "block_kv_$key"
    fun chip(label: String): String = "block_chip_$label"
    fun segment(label: String): String = "block_segment_$label"
}
