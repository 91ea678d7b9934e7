/*
 * Builds and parses the walkie-talkie UDP datagrams. Every packet starts with a fixed 26-byte
 * big-endian header (magic, version, type, shop key, user key, sequence), followed by a payload
 * that depends on the type. encode and encodeAnnounce write packets, decode turns received bytes
 * back into Parsed, and the put/get helpers handle byte order for both sides. Shop and user ids
 * travel only as fnv64 hashes, so both ends must hash identical strings for their keys to match.
 */
package uz.xsoft.dradelix.core.walkie

/**
 * Ratsiya UDP paketlari (magic TSWT).
 * 16-bit PCM, 16 kHz.
 */
object WalkieTalkiePacket {
    const val MAGIC: Int = 0x54535754 // "TSWT"
    const val VERSION: Byte = 1

    const val TYPE_ANNOUNCE: Byte = 1
    const val TYPE_BYE: Byte = 2
    const val TYPE_AUDIO: Byte = 3
    const val TYPE_PTT_START: Byte = 4
    const val TYPE_PTT_END: Byte = 5

    /**
     * Offsets are magic 0–3, version 4, type 5, shopKey 6–13, userKey 14–21 and seq 22–25; encode
     * and decode hardcode these, so they must change together.
     */
    const val HEADER_SIZE = 4 + 1 + 1 + 8 + 8 + 4 // 26

    /** ANNOUNCE: len(1) + utf8 name + port(2) */
    const val MAX_NAME_BYTES = 48

    const val DISCOVERY_PORT = 18_765
    const val SAMPLE_RATE = 16_000
    const val FRAME_SAMPLES = 320 // 20 ms
    /**
     * Each 16-bit sample takes two bytes, so one 20 ms frame is 640 bytes.
     */
    const val FRAME_BYTES = FRAME_SAMPLES * 2

    fun shopKey(shopId: String): Long = fnv64(shopId)
    fun userKey(userId: String): Long = fnv64(userId)

    fun encode(
        type: Byte,
        shopKey: Long,
        userKey: Long,
        seq: Int,
        payload: ByteArray = ByteArray(0),
    ): ByteArray {
        val out = ByteArray(HEADER_SIZE + payload.size)
        putInt(out, 0, MAGIC)
        out[4] = VERSION
        out[5] = type
        putLong(out, 6, shopKey)
        putLong(out, 14, userKey)
        putInt(out, 22, seq)
        if (payload.isNotEmpty()) {
            payload.copyInto(out, HEADER_SIZE)
        }
        return out
    }

    data class Parsed(
        val type: Byte,
        val shopKey: Long,
        val userKey: Long,
        val seq: Int,
        val name: String? = null,
        val listenPort: Int = DISCOVERY_PORT,
        val pcm: ByteArray? = null,
    )

    fun encodeAnnounce(
        shopKey: Long,
        userKey: Long,
        seq: Int,
        displayName: String,
        listenPort: Int,
    ): ByteArray {
        /**
         * Names over 48 UTF-8 bytes are cut to their first 48 bytes, which keeps the single length
         * byte within MAX_NAME_BYTES.
         */
        val nameBytes = displayName.encodeToByteArray().let { b ->
            if (b.size <= MAX_NAME_BYTES) b else b.copyOf(MAX_NAME_BYTES)
        }
        /**
         * Example: "Ali" with port 18765 gives payload [3, 'A', 'l', 'i', 0x49, 0x4D] and a
         * 32-byte packet.
         */
        val payload = ByteArray(1 + nameBytes.size + 2)
        payload[0] = nameBytes.size.toByte()
        nameBytes.copyInto(payload, 1)
        putShort(payload, 1 + nameBytes.size, listenPort)
        return encode(TYPE_ANNOUNCE, shopKey, userKey, seq, payload)
    }

    /**
     * Reads only the first length bytes of buf, so a larger receive buffer can be passed whole;
     * returns null for a short packet or a wrong magic or version.
     */
    fun decode(buf: ByteArray, length: Int): Parsed? {
        if (length < HEADER_SIZE) return null
        if (getInt(buf, 0) != MAGIC) return null
        if (buf[4] != VERSION) return null

        val type = buf[5]
        val shopKey = getLong(buf, 6)
        val userKey = getLong(buf, 14)
        val seq = getInt(buf, 22)
        val payloadLen = length - HEADER_SIZE

        return when (type) {
            TYPE_ANNOUNCE -> {
                // A malformed ANNOUNCE still yields a Parsed, with a null name and DISCOVERY_PORT,
                // rather than null.
                if (payloadLen < 3) return Parsed(type, shopKey, userKey, seq)
                val nameLen = buf[HEADER_SIZE].toInt() and 0xFF
                if (nameLen > MAX_NAME_BYTES || payloadLen < 1 + nameLen + 2) {
                    return Parsed(type, shopKey, userKey, seq)
                }
                val name = buf.decodeToString(HEADER_SIZE + 1, HEADER_SIZE + 1 + nameLen)
                val port = getShort(buf, HEADER_SIZE + 1 + nameLen)
                Parsed(type, shopKey, userKey, seq, name = name, listenPort = port)
            }
            TYPE_AUDIO -> {
                // An AUDIO packet with no PCM gives null; the samples are copied out so the caller
                // can reuse buf.
                if (payloadLen <= 0) return null
                val pcm = buf.copyOfRange(HEADER_SIZE, length)
                Parsed(type, shopKey, userKey, seq, pcm = pcm)
            }
            else -> Parsed(type, shopKey, userKey, seq)
        }
    }

    fun fnv64(text: String): Long {
        // FNV-1a: XOR in each UTF-8 byte, then multiply by the FNV prime, letting the product wrap
        // in 64 bits.
        var h = -0x340d631b7bdddcdbL
        for (b in text.encodeToByteArray()) {
            h = h xor (b.toLong() and 0xFF)
            h *= 0x100000001b3L
        }
        return h
    }

    fun putInt(buf: ByteArray, offset: Int, value: Int) {
        buf[offset] = (value ushr 24).toByte()
        buf[offset + 1] = (value ushr 16).toByte()
        buf[offset + 2] = (value ushr 8).toByte()
        buf[offset + 3] = value.toByte()
    }

    fun getInt(buf: ByteArray, offset: Int): Int =
        ((buf[offset].toInt() and 0xFF) shl 24) or
            ((buf[offset + 1].toInt() and 0xFF) shl 16) or
            ((buf[offset + 2].toInt() and 0xFF) shl 8) or
            (buf[offset + 3].toInt() and 0xFF)

    fun putLong(buf: ByteArray, offset: Int, value: Long) {
        putInt(buf, offset, (value ushr 32).toInt())
        putInt(buf, offset + 4, value.toInt())
    }

    fun getLong(buf: ByteArray, offset: Int): Long {
        // Masking keeps a negative word from sign-extending into the upper 32 bits, for example a
        // low word of 0x80000000.
        val hi = getInt(buf, offset).toLong() and 0xFFFFFFFFL
        val lo = getInt(buf, offset + 4).toLong() and 0xFFFFFFFFL
        return (hi shl 32) or lo
    }

    fun putShort(buf: ByteArray, offset: Int, value: Int) {
        buf[offset] = (value ushr 8).toByte()
        buf[offset + 1] = value.toByte()
    }

    /**
     * Returns an unsigned value from 0 to 65535, matching how putShort writes a port.
     */
    fun getShort(buf: ByteArray, offset: Int): Int =
        ((buf[offset].toInt() and 0xFF) shl 8) or (buf[offset + 1].toInt() and 0xFF)
}
