/*
 * Supplies the platform-specific registries that map resource names to drawable, string,
 * string-array, plural and font resources; every registry here is empty, so any lookup by name
 * finds nothing.
 */
package dradelix.shared.core.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Each map is built once, on first access, by lazy, which synchronizes by default; the mutable map
 * is exposed only as a read-only Map.
 */
@ExperimentalResourceApi
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>(
    )
}

@ExperimentalResourceApi
internal val Res.allStringResources: Map<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>(
    )
}

@ExperimentalResourceApi
internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>(
    )
}

@ExperimentalResourceApi
internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>(
    )
}

/**
 * As with the other registries, looking up any font name here returns null.
 */
@ExperimentalResourceApi
internal val Res.allFontResources: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>(
    )
}
