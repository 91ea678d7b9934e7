/*
 * Desktop stub: the button composable renders nothing and never calls onPicked or onError, and
 * visualSearchSupported is fixed at false.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun VisualSearchImageButton(
    enabled: Boolean,
    onPicked: (PickedLocalImage) -> Unit,
    onError: (String) -> Unit,
    modifier: Modifier,
    searching: Boolean,
) {
    // Nothing is rendered on desktop; see `visualSearchSupported`.
}

/** Visual search is unavailable on this target. */
val visualSearchSupported: Boolean = false
