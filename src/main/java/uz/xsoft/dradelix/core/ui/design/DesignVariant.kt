/*
 * Design variants the UI can render; NEW is the only value.
 */
package uz.xsoft.dradelix.core.ui.design

enum class DesignVariant { NEW }
