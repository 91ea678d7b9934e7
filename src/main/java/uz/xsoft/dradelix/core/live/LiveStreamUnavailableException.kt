package uz.xsoft.dradelix.core.live

/** Jonli oqim mavjud emas; `status` -- serverning HTTP javob kodi. */
class LiveStreamUnavailableException(val status: Int) :
    Exception("Jonli oqim mavjud emas: HTTP $status")
