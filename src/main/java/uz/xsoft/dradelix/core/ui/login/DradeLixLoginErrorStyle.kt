package uz.xsoft.dradelix.core.ui.login

/** Display style of the login error message. */
enum class DradeLixLoginErrorStyle { Plain, Surface }
