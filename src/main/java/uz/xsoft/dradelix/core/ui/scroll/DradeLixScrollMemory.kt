/*
 * Mutable holder for the current offset and a not-yet-applied restore target.
 */
package uz.xsoft.dradelix.core.ui.scroll

class DradeLixScrollMemory(var offset: Float, var pendingRestore: Float)
