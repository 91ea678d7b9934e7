/*
 * Shapes, sizes and colors that design files read from the current design variant, built from the
 * numeric values in DradeLixDesignTokens.
 */
package uz.xsoft.dradelix.core.ui.design

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uz.xsoft.dradelix.core.ui.LocalDesignVariant

@Composable
fun dradeLixChipShape(): Shape = RoundedCornerShape(DradeLixDesignTokens.chipRadiusDp(LocalDesignVariant.current).dp)

@Composable
fun dradeLixCardShape(): Shape = RoundedCornerShape(DradeLixDesignTokens.cardRadiusDp(LocalDesignVariant.current).dp)

@Composable
fun dradeLixNavIconSize(): Dp = DradeLixDesignTokens.navIconSizeDp(LocalDesignVariant.current).dp

/** Tab screens' top bar: the surface color, so onSurface content stays readable on it. */
@Composable
fun dradeLixTabTopBarColor(): Color = MaterialTheme.colorScheme.surface
