/*
 * Ties a User to a SelectedShopStore: resolving may rewrite the stored id, withSelectedShop copies
 * that id into the user, and the picker check reads the store unchanged.
 */
package uz.xsoft.dradelix.core.session

import uz.xsoft.dradelix.core.domain.model.User

fun SelectedShopStore.ensureSelectedShop(user: User): String =
    ensureSelectedShopId(
        assignedIds = user.assignedShopIds(),
        getSelected = { selectedShopId },
        setSelected = { selectedShopId = it },
        preferredId = user.shopId,
    )

fun User.withSelectedShop(store: SelectedShopStore): User {
    val shopId = store.ensureSelectedShop(this)
    // A blank result means no usable shop, so the user is kept as is.
    return if (shopId.isNotBlank() && shopId != this.shopId) {
        copy(shopId = shopId)
    } else {
        this
    }
}

/** Login yoki qayta ochishda ko'p do'konli foydalanuvchiga picker kerakmi? */
fun SelectedShopStore.shouldAskShopAfterUnlock(user: User, afterLogin: Boolean): Boolean {
    if (!user.canSwitchShop()) return false
    return afterLogin || user.needsShopPicker(selectedShopId)
}
