/*
 * slug is used in the bundled resource path and in the release notes URL.
 */
package uz.xsoft.dradelix.core.releasenotes

enum class DradeLixAppKind(
    val slug: String,
    val displayName: String,
) {
    MANAGER(slug = "manager", displayName = "Manager"),
    SELLER(slug = "seller", displayName = "Seller"),
    ;
}
