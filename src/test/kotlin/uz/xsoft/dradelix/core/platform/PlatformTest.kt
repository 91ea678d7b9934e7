/*
 * Tests DesktopSingleInstance across two real JVM processes, and the event filtering of
 * UsageForegroundGate. SecondLaunch is started with the test's own java binary and classpath. It
 * exits 0 when acquire returns null, which means another process already holds the instance. The
 * holder must then see that launch as an activation count above zero.
 */
package uz.xsoft.dradelix.core.platform

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.File
import java.nio.file.Files
import kotlin.system.exitProcess
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull

/** The second launch, run as its own process by [PlatformTest]. */
object SecondLaunch {
    @JvmStatic
    fun main(args: Array<String>) {
        // Exit code 0 means acquire found the instance already held and returned null. Exit code 1
        // means this process got a holder of its own.
        exitProcess(if (DesktopSingleInstance.acquire(args[0], File(args[1])) == null) 0 else 1)
    }
}

class PlatformTest {
    @Test
    fun secondLaunchFromAnotherProcessSignalsTheHolder() = runBlocking {
        val dir = Files.createTempDirectory("single-instance").toFile()
        // pollMs is set to 50 for the holder that waits for the second launch.
        val holder = assertNotNull(DesktopSingleInstance.acquire("dradelix", dir, pollMs = 50))
        try {
            val java = File(System.getProperty("java.home"), "bin/java").path
            val second = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SecondLaunch::class.java.name, "dradelix", dir.path)
                .inheritIO().start()
            assertEquals(0, second.waitFor())
            // Exactly one activation is expected, from the one extra launch.
            assertEquals(1, withTimeout(5_000) { holder.activations.first { it > 0 } })
        } finally {
            // release runs even when an assertion fails, so the holder does not outlive the test.
            holder.release()
        }
    }

    @Test
    fun gateDropsAPauseBeforeAnyStart() {
        val events = mutableListOf<AppLifecycleEvent>()
        val gate = UsageForegroundGate { events += it }
        // A background update with no prior start produces no event, and close then emits nothing
        // either.
        gate.update(foreground = false)
        gate.close()
        assertEquals(emptyList(), events)
        gate.update(foreground = true)
        // Going idle while in the foreground yields PAUSE, and close after that adds no further
        // event.
        gate.update(foreground = true, idle = true)
        gate.close()
        assertEquals(listOf(AppLifecycleEvent.START, AppLifecycleEvent.PAUSE), events)
    }
}
