package uz.xsoft.dradelix.core.ui

import androidx.compose.runtime.Composable

// Desktop üçün no-op.
@Composable
fun DradeLixSystemBars(
    darkTheme: Boolean,
    statusBarDarkIcons: Boolean,
) = Unit
