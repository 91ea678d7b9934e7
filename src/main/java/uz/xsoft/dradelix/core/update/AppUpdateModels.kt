package uz.xsoft.dradelix.core.update

import androidx.compose.runtime.staticCompositionLocalOf

/** Umumiy update controller; default — [NoopAppUpdateController]. */
val LocalAppUpdateController = staticCompositionLocalOf<AppUpdateController> { NoopAppUpdateController }
