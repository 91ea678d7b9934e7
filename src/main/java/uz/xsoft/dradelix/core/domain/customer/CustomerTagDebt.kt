/*
 * Picks and bounds the debt bucket of a customer's tag-debt summary that a payment goes to, with a
 * blank id meaning the untagged bucket. debtBucketIds supplies the candidates that
 * defaultDebtBucket chooses from.
 */
package uz.xsoft.dradelix.core.domain.customer

import uz.xsoft.dradelix.core.domain.model.CustomerTagDebtSummary

/**
 * Debts at or below this are treated as settled and are not offered as buckets.
 */
private const val DEBT_EPS = 0.009

/** Requested bucket id that asks [defaultDebtBucket] to pick the bucket. Not a valid tag id. */
const val DEBT_BUCKET_UNSPECIFIED = "__unspecified__"

/**
 * Debt a payment to [tagId] can apply to; a blank [tagId] means the untagged
 * bucket. Capped at [CustomerTagDebtSummary.totalDebt] and never negative.
 */
fun CustomerTagDebtSummary.payableDebtFor(tagId: String): Double {
    val bucket = if (tagId.isNotBlank()) {
        tags.firstOrNull { it.id == tagId }?.debt ?: 0.0
    } else {
        untaggedDebt
    }
    // With bucket debt 120.0 and totalDebt 80.0 this gives 80.0, and a negative bucket gives 0.0.
    return bucket.coerceAtMost(totalDebt).coerceAtLeast(0.0)
}

/**
 * Tag bucket ids that can receive a payment, in display order:
 * the Untagged bucket first (key `""`) if it has debt, then every
 * positive-debt tag.
 */
fun CustomerTagDebtSummary.debtBucketIds(): List<String> = buildList {
    if (untaggedDebt > DEBT_EPS) add("")
    tags.filter { it.debt > DEBT_EPS }.forEach { add(it.id) }
}

/**
 * Resolves a requested payment bucket. Any id other than
 * [DEBT_BUCKET_UNSPECIFIED] is returned unchanged. For
 * [DEBT_BUCKET_UNSPECIFIED] the only payable bucket from [debtBucketIds] is
 * chosen, `""` when there is none, and null when there are several.
 */
fun CustomerTagDebtSummary.defaultDebtBucket(requestedTagId: String): String? {
    if (requestedTagId != DEBT_BUCKET_UNSPECIFIED) return requestedTagId
    val buckets = debtBucketIds()
    // Untagged debt 5.0 plus one tag at 3.0 gives two buckets, so there is no single default and
    // the result is null.
    return when (buckets.size) {
        0 -> ""
        1 -> buckets.single()
        else -> null
    }
}
