/*
 * Draws a share button and then a print button, each passing its click straight to its callback.
 * It emits no container of its own, so the caller's row or column lays the two buttons out.
 */
package uz.xsoft.dradelix.core.ui.receipt

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Print
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun ReceiptTicketToolbarActions(
    onShare: () -> Unit,
    onPrint: () -> Unit,
) {
    // The content description is the accessibility label read out for the icon.
    IconButton(onClick = onShare) {
        Icon(
            imageVector = Icons.Outlined.Share,
            contentDescription = "Chek ulashish",
        )
    }
    IconButton(onClick = onPrint) {
        Icon(
            imageVector = Icons.Outlined.Print,
            contentDescription = "Chop etish",
        )
    }
}
