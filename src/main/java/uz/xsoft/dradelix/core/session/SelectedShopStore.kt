/*
 * Holds one mutable shop id that session helpers read and overwrite.
 */
package uz.xsoft.dradelix.core.session

/** Joriy tanlangan do'kon identifikatorini saqlaydi. */
interface SelectedShopStore {
    var selectedShopId: String
}
