/*
 * Enumerates the two things a left swipe can reveal in a product cell.
 */
package uz.xsoft.dradelix.core.ui.product

/** Yacheyka chap surishda ko‘rsatiladigan variant — **bir vaqtda faqat bitta**. */
enum class ProductSwipeLeftReveal {
    Comment,
    CostPrice,
}
