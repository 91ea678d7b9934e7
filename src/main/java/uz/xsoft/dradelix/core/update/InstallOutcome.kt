package uz.xsoft.dradelix.core.update

/**
 * O'rnatish natijasi.
 *  - [NONE]: o'rnatish urinilmagan.
 *  - [INSTALLED]: o'rnatuvchi ishga tushirilgan.
 *  - [FAILED]: o'rnatish muvaffaqiyatsiz bo'lgan.
 */
enum class InstallOutcome { NONE, INSTALLED, FAILED }
