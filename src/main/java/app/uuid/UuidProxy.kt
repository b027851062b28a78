/*
 * Externalizable form of a Uuid. It writes the two halves as longs, high half first, reads them
 * back in the same order, and then becomes a Uuid through readResolve.
 */
package app.uuid

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

class UuidProxy(
    private var mostSignificantBits: Long,
    private var leastSignificantBits: Long,
) : Externalizable {
    // Required by java.io.Externalizable.
    public constructor() : this(0L, 0L)

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSignificantBits)
        output.writeLong(leastSignificantBits)
    }

    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        // The reads must follow the order used by writeExternal, high half first.
        mostSignificantBits = input.readLong()
        leastSignificantBits = input.readLong()
    }

    private fun readResolve(): Any = Uuid.fromBits(mostSignificantBits, leastSignificantBits)

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
