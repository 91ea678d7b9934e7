package uz.xsoft.dradelix.core.ui.pin

/** Number of digits in the local PIN. */
const val DradeLixPinLength: Int = 4
