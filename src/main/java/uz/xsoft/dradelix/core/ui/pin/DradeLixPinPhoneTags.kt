/*
 * Supplies the keypad's test tags: fixed ones, plus a per-key tag that appends the key character.
 */
package uz.xsoft.dradelix.core.ui.pin

/** Instrumented-test hook tags for [DradeLixPinPhoneSurface]. */
object DradeLixPinPhoneTags {
    const val ROOT = "pin_phone_root"
    const val BACKGROUND = "pin_phone_background"

    /** Clear-entry key. */
    const val CLEAR = "pin_phone_clear"

    fun key(ch: Char) = "pin_phone_key_$ch"
}
