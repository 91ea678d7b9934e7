/*
 * Maps the logout flag and pop availability to a back action, and logging out wins even when a pop
 * is possible.
 */
package uz.xsoft.dradelix.core.navigation

/** Orqaga bosish natijasi: logout paytida e'tiborsiz, aks holda pop yoki finish. */
fun dradeLixResolveAppBack(
    loggingOut: Boolean,
    canPop: Boolean,
): DradeLixAppBackAction =
    when {
        loggingOut -> DradeLixAppBackAction.Ignore
        canPop -> DradeLixAppBackAction.Pop
        else -> DradeLixAppBackAction.Finish
    }
