/*
 * Builds the app's bottom navigation on Material 3: a flat bar whose Surface and NavigationBar
 * share one container color, item colors taken from the theme's color scheme, and label and icon
 * composables sized from design tokens. Callers place NavigationBarItem children inside
 * DradeLixBottomNavBar and can use dradeLixNavigationBarItemColors, DradeLixNavLabel and DradeLixNavIcon
 * for each item. Every value is read from the current MaterialTheme and LocalDesignVariant, so the
 * bar follows theme changes on recomposition.
 */
package uz.xsoft.dradelix.core.ui.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uz.xsoft.dradelix.core.ui.LocalDesignVariant
import uz.xsoft.dradelix.core.ui.cyrillic.uiDisplay

@Composable
fun dradeLixBottomNavContainerColor(): Color {
    return MaterialTheme.colorScheme.surface
}

@Composable
fun dradeLixNavigationBarItemColors(): NavigationBarItemColors {
    val c = MaterialTheme.colorScheme
    // Selected items draw the icon in onPrimaryContainer over a primaryContainer indicator, with
    // the label in primary; unselected icon and label share onSurfaceVariant.
    return NavigationBarItemDefaults.colors(
        selectedIconColor = c.onPrimaryContainer,
        selectedTextColor = c.primary,
        indicatorColor = c.primaryContainer,
        unselectedIconColor = c.onSurfaceVariant,
        unselectedTextColor = c.onSurfaceVariant,
    )
}

/**
 * Bottom navigation bar on a flat surface without elevation.
 * Pass NavigationBarItem children as [content].
 */
@Composable
fun DradeLixBottomNavBar(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // Read once and given to both Surface and NavigationBar so their backgrounds match; both
    // elevations are zero so no tonal tint shifts either color.
    val container = dradeLixBottomNavContainerColor()
    Surface(
        modifier = modifier,
        color = container,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        NavigationBar(
            containerColor = container,
            tonalElevation = 0.dp,
            content = content,
        )
    }
}

@Composable
fun DradeLixNavLabel(text: String) {
    val variant = LocalDesignVariant.current
    // With the token at 10, the label is 10 sp with a 12 sp line height. Because softWrap is off,
    // maxLines is 1 and overflow is Clip, a long label is cut at the item edge with no wrapping or
    // ellipsis.
    val sp = DradeLixDesignTokens.navLabelSp(variant)
    val display = text.uiDisplay()
    Text(
        text = display,
        fontSize = sp.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = (sp + 2f).sp,
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
    )
}

@Composable
fun DradeLixNavIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // A null contentDescription gives the icon no accessibility description, which suits items
    // whose label already names them.
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier.size(dradeLixNavIconSize()),
    )
}
