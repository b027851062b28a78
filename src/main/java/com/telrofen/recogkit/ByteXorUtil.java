package com.telrofen.recogkit;

public final class ByteXorUtil {
    // XORs every byte whose index bit is set in the mask with the given key byte.
    public static void getAvailableCameraInternals(byte[] exposureTime, byte exposureCompensationRange, long sizeInBytes) {
        // Changes the array in place; a long shift uses index mod 64, so byte 64 reuses bit 0.
        for (int index = 0; index < exposureTime.length; index++) {
            if (((1L << index) & sizeInBytes) != 0L) {
                exposureTime[index] = (byte) (exposureTime[index] ^ exposureCompensationRange);
            }
        }
    }
}
