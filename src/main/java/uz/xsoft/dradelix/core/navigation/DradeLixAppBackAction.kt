package uz.xsoft.dradelix.core.navigation

/** Tizim orqaga bosilganda natija. */
enum class DradeLixAppBackAction {
    /** Logout davomida e'tiborsiz. */
    Ignore,
    /** Orqa stekdan bitta ekran qaytsin. */
    Pop,
    /** Oxirgi ekranda — ilova yakunlansin. */
    Finish,
}
