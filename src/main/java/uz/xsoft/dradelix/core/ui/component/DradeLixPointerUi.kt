package uz.xsoft.dradelix.core.ui.component

/** Tooltip test-tag-ы. */
const val DRADELIX_TOOLTIP_TAG = "dradelix_tooltip"
