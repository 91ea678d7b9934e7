/*
 * Places the environment properties file under the user's home directory.
 */
package uz.xsoft.dradelix.core.config

import java.io.File

internal val propsFile: File
    get() = File(System.getProperty("user.home"), ".dradelix/api-environment.properties")
