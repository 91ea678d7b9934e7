/*
 * Desktop returns false, which turns the numeric PIN pad off.
 */
package uz.xsoft.dradelix.core.platform

fun dradeLixUseNumericPinPad(): Boolean = false
