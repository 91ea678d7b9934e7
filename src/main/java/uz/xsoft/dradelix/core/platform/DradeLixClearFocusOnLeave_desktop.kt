/*
 * On desktop, reports that focus should be cleared before leaving.
 */
package uz.xsoft.dradelix.core.platform

fun dradeLixClearFocusBeforeLeave(): Boolean = true
