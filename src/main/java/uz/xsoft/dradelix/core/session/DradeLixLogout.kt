/*
 * Keeps a process-wide logout flag, exposed as a StateFlow, and holds a copy of the Bearer token
 * while a logout runs. run wraps a suspending block, while leaveImmediately launches a foreground
 * coroutine and a background coroutine in the caller's scope. effectiveAuthToken falls back to the
 * retained token when the session token is blank.
 */
package uz.xsoft.dradelix.core.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chiqish jarayoni holati va chiqish vaqtida saqlanadigan Bearer token.
 */
object DradeLixLogout {
    private val _inProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = _inProgress.asStateFlow()

    val isInProgress: Boolean
        get() = _inProgress.value

    /** Chiqish boshlanganda saqlangan Bearer; sessiya tokeni bo‘sh bo‘lsa shu ishlatiladi. */
    @Volatile
    private var retainedBearer: String = ""

    /** `inProgress` ni yoqib, blokni bekor qilinmaydigan kontekstda bajaradi; so‘ng 450 ms kutib bayroqni tushiradi. */
    suspend fun run(block: suspend () -> Unit) {
        _inProgress.value = true
        try {
            withContext(NonCancellable) {
                block()
            }
        } finally {
            // The flag drops 450 ms after block finishes, whether it returned or threw, and
            // NonCancellable lets that happen even when the caller is cancelled.
            withContext(NonCancellable) {
                delay(450L)
                _inProgress.value = false
            }
        }
    }

    fun retainedAuthToken(): String = retainedBearer

    /**
     * For example, a blank session token returns retainedBearer, which is empty before any logout
     * and after it is cleared.
     */
    fun effectiveAuthToken(sessionToken: String): String =
        sessionToken.ifBlank { retainedBearer }

    /**
     * Bayroqni darhol yoqadi va `leave` ni ishga tushiradi — tugagach 350 ms dan so‘ng bayroq tushadi.
     * `background` esa Dispatchers.Default da bajariladi — tugagach 2 s dan so‘ng saqlangan Bearer tozalanadi.
     */
    fun CoroutineScope.leaveImmediately(
        sessionToken: String,
        leave: suspend () -> Unit,
        background: suspend () -> Unit = {},
    ) {
        // Any call made while a logout is already running, including one started by run, is
        // ignored.
        if (_inProgress.value) return
        _inProgress.value = true
        // A blank token leaves the previously retained bearer in place.
        if (sessionToken.isNotBlank()) {
            retainedBearer = sessionToken
        }
        launch {
            try {
                leave()
            } finally {
                // NonCancellable lets the delay and the reset finish even if the scope is
                // cancelled.
                withContext(NonCancellable) {
                    delay(350L)
                    _inProgress.value = false
                }
            }
        }
        // The background lambda runs concurrently with leave, so the retained bearer can outlive
        // the flag: it is cleared 2000 ms after background ends, versus 350 ms after leave ends
        // for the flag.
        launch(Dispatchers.Default) {
            try {
                background()
            } finally {
                withContext(NonCancellable) {
                    delay(2_000L)
                    retainedBearer = ""
                }
            }
        }
    }

    /** Unit testlar uchun: global holatni boshlang‘ich qiymatlarga qaytaradi. */
    internal fun resetForTests() {
        _inProgress.value = false
        retainedBearer = ""
    }
}
