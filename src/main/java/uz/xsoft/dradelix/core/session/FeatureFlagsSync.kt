/*
 * Pushes one FeatureFlags snapshot into four app-wide controllers in a fixed order; only the
 * dev-report controller also gets the optional shop id, which defaults to null.
 */
package uz.xsoft.dradelix.core.session

import uz.xsoft.dradelix.core.devreport.DevReportController
import uz.xsoft.dradelix.core.domain.model.FeatureFlags
import uz.xsoft.dradelix.core.ui.cyrillic.CyrillicModeController
import uz.xsoft.dradelix.core.ui.design.DesignVariantController
import uz.xsoft.dradelix.core.walkie.WalkieTalkieFeature

/** Feature-flags ni ilova controllerlariga sinxronlashtiradi. */
fun FeatureFlags.syncToAppControllers(shopId: String? = null) {
    WalkieTalkieFeature.syncEnabled(this)
    DesignVariantController.syncFromFlags(this)
    CyrillicModeController.syncFromFlags(this)
    DevReportController.syncFromFlags(this, shopId)
}
