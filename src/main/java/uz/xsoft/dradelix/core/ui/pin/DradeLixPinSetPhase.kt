/*
 * Names the two steps of setting a PIN: first entry, then confirmation.
 */
package uz.xsoft.dradelix.core.ui.pin

enum class DradeLixPinSetPhase { FIRST, CONFIRM }
