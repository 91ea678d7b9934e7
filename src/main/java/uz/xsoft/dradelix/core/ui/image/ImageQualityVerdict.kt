/*
 * Bundles a text string with a DradeLixTone value.
 */
package uz.xsoft.dradelix.core.ui.image

import uz.xsoft.dradelix.core.ui.DradeLixTone

data class ImageQualityVerdict(val text: String, val tone: DradeLixTone)
