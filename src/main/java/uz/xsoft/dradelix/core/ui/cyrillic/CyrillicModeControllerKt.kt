@file:JvmName("CyrillicModeControllerKt")

package uz.xsoft.dradelix.core.ui.cyrillic

/** Applies [CyrillicModeController.display] to this string. */
fun String.uiDisplay(): String = CyrillicModeController.display(this)
