/*
 * Both desktop actuals are empty, so DradeLixSystemBackHandler has no effect without a provided
 * dispatcher.
 */
package uz.xsoft.dradelix.core.platform

import androidx.compose.runtime.Composable

@Composable
fun DradeLixPlatformBackHandler(
    enabled: Boolean,
    onBack: () -> Unit,
) {
    // Desktopda platforma darajasidagi qaytish ishlovchisi yo'q.
}

fun dradeLixFinishApp() {
    // Desktopda hech narsa qilinmaydi.
}
