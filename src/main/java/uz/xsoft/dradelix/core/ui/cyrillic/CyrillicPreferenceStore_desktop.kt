/*
 * Resolves the Cyrillic-mode properties file under the user's home directory each time it is read.
 */
package uz.xsoft.dradelix.core.ui.cyrillic

import java.io.File

internal val propsFile: File
    get() = File(System.getProperty("user.home"), ".dradelix/cyrillic-mode.properties")
