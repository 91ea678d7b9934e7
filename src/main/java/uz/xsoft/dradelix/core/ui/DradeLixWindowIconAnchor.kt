package uz.xsoft.dradelix.core.ui

/** Ikonka resursini yuklash uchun classloader anchor. */
internal object DradeLixWindowIconAnchor
