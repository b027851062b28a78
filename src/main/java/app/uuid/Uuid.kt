/*
 * Immutable 128-bit identifier held as two longs. It sorts as unsigned numbers with the high half
 * first, prints in the 8-4-4-4-12 hex form, and is serialized through a proxy that stores both
 * halves. Reading this class directly from a stream is refused; the proxy rebuilds the value
 * instead and returns the shared NIL instance when both halves are zero.
 */
package app.uuid

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

public class Uuid(
    private val mostSignificantBits: Long,
    private val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {

    public override fun compareTo(other: Uuid): Int {
        if (this.mostSignificantBits != other.mostSignificantBits) {
            // The comparison is unsigned, so a half with the top bit set sorts after one without
            // it, for example 0x8000000000000000 after 0x7FFFFFFFFFFFFFFF.
            return this.mostSignificantBits.toULong().compareTo(other.mostSignificantBits.toULong())
        }
        return this.leastSignificantBits.toULong().compareTo(other.leastSignificantBits.toULong())
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return this.mostSignificantBits == other.mostSignificantBits && this.leastSignificantBits == other.leastSignificantBits
    }

    /**
     * Equal values give equal hashes, since the XOR of the halves is folded to an Int.
     */
    public override fun hashCode(): Int = mostSignificantBits.xor(leastSignificantBits).hashCode()

    public override fun toString(): String {
        // 36 bytes hold 32 hex digits plus four hyphens at 8, 13, 18 and 23; the last group is
        // bytes 2 to 7 of the low half, which is 12 digits.
        val bytes = ByteArray(36)
        UuidFormat1.writeHexDigits(mostSignificantBits, bytes, 0, 0, 4)
        bytes[8] = '-'.code.toByte()
        UuidFormat1.writeHexDigits(mostSignificantBits, bytes, 9, 4, 6)
        bytes[13] = '-'.code.toByte()
        UuidFormat1.writeHexDigits(mostSignificantBits, bytes, 14, 6, 8)
        bytes[18] = '-'.code.toByte()
        UuidFormat1.writeHexDigits(leastSignificantBits, bytes, 19, 0, 2)
        bytes[23] = '-'.code.toByte()
        UuidFormat1.writeHexDigits(leastSignificantBits, bytes, 24, 2, 8)
        return bytes.decodeToString()
    }

    /**
     * Java serialization writes a UuidProxy in place of this object.
     */
    private fun writeReplace(): Any = UuidProxy(this.mostSignificantBits, this.leastSignificantBits)

    /**
     * A stream that holds a Uuid directly rather than the proxy fails here.
     */
    @Throws(InvalidObjectException::class)
    private fun readObject(`in`: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")

    public companion object {
        public val NIL: Uuid = Uuid(mostSignificantBits = 0, leastSignificantBits = 0)

        // Zero bits map to the shared NIL, so a deserialized nil value is that same instance.
        internal fun fromBits(mostSignificantBits: Long, leastSignificantBits: Long): Uuid =
            if (mostSignificantBits != 0L || leastSignificantBits != 0L)
                Uuid(mostSignificantBits, leastSignificantBits)
            else NIL
    }
}
