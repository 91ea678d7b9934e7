package uz.xsoft.dradelix.core.ui.receipt

/** Chek rasmining eng katta kengligi (piksel). */
internal const val RECEIPT_IMAGE_MAX_WIDTH_PX = 576
