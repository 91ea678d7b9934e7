/*
 * Resolves resource paths under one fixed composeResources directory, either reading a file's
 * bytes or building its URI, and groups resource kinds into empty nested namespace objects.
 */
package dradelix.shared.core.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  /**
   * Suspends while the bytes load; path is appended verbatim after the prefix's trailing slash.
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/dradelix.shared.core.generated.resources/" + path)

  @ExperimentalResourceApi
  public fun getUri(path: String): String =
      getResourceUri("composeResources/dradelix.shared.core.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
