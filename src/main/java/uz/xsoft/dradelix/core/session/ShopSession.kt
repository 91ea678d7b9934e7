/*
 * Builds a user's usable shop list and keeps a selection inside it, preferring the stored id, then
 * a preferred id, then the first shop.
 */
package uz.xsoft.dradelix.core.session

import uz.xsoft.dradelix.core.domain.model.User

fun User.assignedShopIds(): List<String> =
    assignedShops
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .distinct()
        .ifEmpty { listOf(shopId).filter { it.isNotBlank() } }

fun User.canSwitchShop(): Boolean = assignedShopIds().size > 1

fun ensureSelectedShopId(
    assignedIds: List<String>,
    getSelected: () -> String,
    setSelected: (String) -> Unit,
    preferredId: String? = null,
): String {
    val available = assignedIds
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .distinct()
    val selected = getSelected().trim()
    val preferred = preferredId?.trim().orEmpty()
    // For example, available [a, b], stored "x" and preferred " b " resolve to "b"; with no
    // available shops the result is empty.
    val resolved = when {
        selected in available -> selected
        preferred in available -> preferred
        else -> available.firstOrNull().orEmpty()
    }
    if (resolved.isNotBlank() && resolved != selected) {
        setSelected(resolved)
    }
    return resolved
}

fun User.needsShopPicker(selectedShopId: String): Boolean =
    canSwitchShop() && selectedShopId.trim() !in assignedShopIds()
