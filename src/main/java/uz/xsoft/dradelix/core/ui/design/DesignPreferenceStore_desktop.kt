/*
 * Resolves the design properties file under the user's home directory on each access.
 */
package uz.xsoft.dradelix.core.ui.design

import java.io.File

internal val propsFile: File
    get() = File(System.getProperty("user.home"), ".dradelix/design-variant.properties")
