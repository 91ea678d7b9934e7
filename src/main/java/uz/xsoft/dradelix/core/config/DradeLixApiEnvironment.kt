/*
 * API targets, stored and parsed by constant name.
 */
package uz.xsoft.dradelix.core.config

enum class DradeLixApiEnvironment { DEV, PROD }
