package uz.xsoft.dradelix.core.update

/** Idle = hech narsa yo'q. */
enum class AppUpdatePhase { IDLE, CHECKING, DOWNLOADING, READY, INSTALLING }
