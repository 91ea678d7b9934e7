/*
 * Holds one shop's settings as an immutable value: contact details, the USD-to-UZS rate with its
 * update time, rules for below-cost sales, seller permissions, the pinned-product limit, feature
 * flags and status.
 */
package uz.xsoft.dradelix.core.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional and fills in
 * any that are absent when decoding. For example, a payload without usdToUzs gets 12,800, so 2 USD
 * converts to 25,600 UZS.
 */
@Serializable
data class Shop(
    val id: String = "",
    val organizationId: String = "",
    val name: String = "",
    val address: String = "",
    val phone: String = "",
    /** 1 USD = N UZS. */
    val usdToUzs: Double = 12_800.0,
    val usdToUzsUpdatedAt: Long = 0L,
    val allowSellBelowCost: Boolean = false,
    /** Whether a below-cost sale notifies the manager. */
    val notifyManagerBelowCost: Boolean = true,
    /** Remaining quota for below-cost sales. */
    val belowCostQuotaRemaining: Int = 0,
    /** Whether sellers may create a kirim (goods receipt). */
    val sellerCanCreateKirim: Boolean = false,
    val openPriceLabel: String = "",
    /** Upper bound on the number of pinned products in the shop. */
    val maxPinnedProducts: Int = 5,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val status: ShopStatus = ShopStatus.ACTIVE,
    val createdAt: Long = 0L,
)
