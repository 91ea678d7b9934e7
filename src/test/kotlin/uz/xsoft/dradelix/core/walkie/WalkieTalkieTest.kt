/*
 * Tests the walkie-talkie status text, the desktop behavior of WalkieTalkieFeature, and the packet
 * codec. WalkieTalkieFeature and WalkieTalkiePlatform keep shared state. The desktop test
 * therefore toggles the enabled flag and ends with onLogout, which returns the state to its
 * default. The packet test round-trips an announce packet and an audio frame through encode and
 * decode.
 */
package uz.xsoft.dradelix.core.walkie

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertNull

class WalkieTalkieTest {
    @Test
    fun statusLabelFollowsTheState() {
        // A default state is not supported, which yields the platform-only label.
        assertEquals("Faqat Android", WalkieUiState().statusLabel)
        val on = WalkieUiState(supported = true, enabled = true)
        assertEquals("O'chiq", on.copy(enabled = false).statusLabel)
        // Transmitting wins over a speaking peer name.
        assertEquals("Siz gapiryapsiz", on.copy(transmitting = true, speakingPeerName = "Ali").statusLabel)
        assertEquals("Ali gapiryapti", on.copy(speakingPeerName = "Ali").statusLabel)
        // A blank peer name counts as nobody speaking, and with no peers the label says searching.
        assertEquals("Tinglash · hamkasb qidirilmoqda", on.copy(speakingPeerName = " ").statusLabel)
        // One peer gives the 1-1 form with that peer's name, while two peers give a count.
        assertEquals("Tinglash · 1-1 · Vali", on.copy(peers = listOf(WalkiePeer("1", "Vali"))).statusLabel)
        assertEquals("Tinglash · 2 kishi", on.copy(peers = listOf(WalkiePeer("1", "A"), WalkiePeer("2", "B"))).statusLabel)
    }

    @Test
    fun desktopStartOnlyReportsAndStopResets() {
        val session = WalkieTalkieSession("1", "2", "Ali")
        WalkieTalkieFeature.syncEnabled(false)
        // With the feature disabled, start leaves no session.
        WalkieTalkieFeature.start(session)
        assertNull(WalkieTalkiePlatform.state.value.session)
        WalkieTalkieFeature.syncEnabled(true)
        WalkieTalkieFeature.start(session)
        val started = WalkieTalkiePlatform.state.value
        assertEquals(session, started.session)
        assertEquals("Ratsiya faqat Android telefonlarda ishlaydi.", started.errorMessage)
        // On desktop, start stores the session and an error message but reports enabled as false.
        assertEquals(false, started.enabled)
        WalkieTalkieFeature.onLogout()
        assertEquals(WalkieUiState(), WalkieTalkiePlatform.state.value)
        assertEquals(false, WalkieTalkieFeature.canOperate())
    }

    @Test
    fun packetsDecodeToWhatWasEncodedAndAWrongMagicIsDropped() {
        // Keys are derived from the shop id and user id strings.
        val shop = WalkieTalkiePacket.shopKey("7")
        val user = WalkieTalkiePacket.userKey("1")
        val announce = WalkieTalkiePacket.encodeAnnounce(shop, user, 3, "Ali", 18_800)
        assertEquals(
            WalkieTalkiePacket.Parsed(WalkieTalkiePacket.TYPE_ANNOUNCE, shop, user, 3, name = "Ali", listenPort = 18_800),
            WalkieTalkiePacket.decode(announce, announce.size),
        )
        val pcm = ByteArray(WalkieTalkiePacket.FRAME_BYTES) { it.toByte() }
        val audio = WalkieTalkiePacket.encode(WalkieTalkiePacket.TYPE_AUDIO, shop, user, -2, pcm)
        // decode uses the length passed to it, so a buffer padded to 2,048 bytes still yields the
        // frame. The negative sequence number also survives the round trip.
        val received = WalkieTalkiePacket.decode(audio.copyOf(2_048), audio.size)!!
        assertEquals(shop to -2, received.shopKey to received.seq)
        assertContentEquals(pcm, received.pcm)
        // Zeroing the first byte breaks the magic, so decode returns null.
        audio[0] = 0
        assertNull(WalkieTalkiePacket.decode(audio, audio.size))
    }
}
