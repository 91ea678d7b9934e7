package uz.xsoft.dradelix.core.devreport

import androidx.compose.ui.graphics.ImageBitmap

/**
 * DevReport ekran skrini va aktiv ekran nomi.
 *
 * @param bitmap ekran skrini (bo'lmasligi mumkin)
 * @param screenName aktiv ekran nomi
 */
data class DevReportCapture(
    val bitmap: ImageBitmap?,
    val screenName: String,
)
