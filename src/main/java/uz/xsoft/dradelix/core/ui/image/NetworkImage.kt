/*
 * Shows a remote picture in Compose. A blank or null URL goes straight to the placeholder.
 * Otherwise, a bitmap already in ImageBitmapCache is shown at once, or one is loaded in a
 * coroutine and then stored in that cache. Until a bitmap exists, the same placeholder fills the
 * given modifier's space.
 */
package uz.xsoft.dradelix.core.ui.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import uz.xsoft.dradelix.core.ui.icons.DradeLixIcons

/**
 * URL dan rasm. URL bo'sh yoki yuklab bo'lmasa — mahsulot placeholder (tasvir yo'q).
 */
@Composable
fun NetworkImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
) {
    if (url.isNullOrBlank()) {
        ProductImagePlaceholder(modifier, contentDescription)
        return
    }
    // The state is keyed on url, so a new URL starts again from that URL's cached value instead of
    // keeping the previous picture.
    val bmp = remember(url) { mutableStateOf(ImageBitmapCache.get(url)) }
    LaunchedEffect(url) {
        // The network is skipped when the cache already supplied a bitmap. A failed load leaves
        // the state null, so the placeholder stays until the URL changes or the effect is launched
        // again.
        if (bmp.value == null) {
            val loaded = loadNetworkImageBitmap(url)
            if (loaded != null) {
                ImageBitmapCache.put(url, loaded)
                bmp.value = loaded
            }
        }
    }
    val img = bmp.value
    if (img != null) {
        Image(
            bitmap = img,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
        )
    } else {
        ProductImagePlaceholder(modifier, contentDescription)
    }
}

@Composable
fun ProductImagePlaceholder(modifier: Modifier = Modifier, contentDescription: String? = null) {
    BoxWithConstraints(
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        val minSide = minOf(maxWidth, maxHeight)
        // The icon is 42% of the shorter side; for example, a 100dp by 60dp box gives a 25.2dp
        // icon.
        val iconSize = minSide * 0.42f
        Icon(
            imageVector = DradeLixIcons.image,
            contentDescription = contentDescription ?: "Rasm yo'q",
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.outline,
        )
    }
}
