package uz.xsoft.dradelix.core.live

/** Bir SSE xabari: `event:` (yoki standart "message") va `data` (ko'p qator birlashadi). */
data class SseEvent(val name: String, val data: String)
