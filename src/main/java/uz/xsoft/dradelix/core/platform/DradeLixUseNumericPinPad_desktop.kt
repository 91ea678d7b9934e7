/*
 * Desktop returns false, which turns the numeric PIN pad off.
 */
package uz.xsoft.dradelix.core.platform

actual fun dradeLixUseNumericPinPad(): Boolean = false
