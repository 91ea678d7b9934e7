/*
 * Keeps back handlers as a stack where the last pushed one overrides, and removal matches by
 * identity, so equal lambdas stay distinct.
 */
package uz.xsoft.dradelix.core.platform

import kotlin.collections.ArrayDeque

class DradeLixBackDispatcher {
    private val handlers = ArrayDeque<() -> Unit>()

    fun getOverrideHandler(): (() -> Unit)? = handlers.lastOrNull()

    fun push(handler: () -> Unit) {
        handlers.addLast(handler)
    }

    fun remove(handler: () -> Unit) {
        handlers.removeAll { it === handler }
    }
}
