package uz.xsoft.dradelix.core.navigation

/** Desktop'da ekran kalitiga ViewModel store bog'lanadi. */
val dradeLixNeedsScreenViewModelStore: Boolean = true
