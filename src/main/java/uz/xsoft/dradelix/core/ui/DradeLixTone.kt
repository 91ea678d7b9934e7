/*
 * Six named tone constants that UI code can choose between.
 */
package uz.xsoft.dradelix.core.ui

enum class DradeLixTone { SUCCESS, DANGER, WARNING, INFO, TEAL, VIOLET }
