/*
 * Fills static lookup tables once, when the class loads: a 256-entry byte substitution table and
 * its inverse, four int tables that are byte rotations of one another, and ten round constants.
 * The arithmetic doubles values within a byte, and when a doubling reaches 256 it XORs in 283 to
 * bring the value back under 256. toBitPairs and rotateRight are standalone bit helpers.
 */
package com.lorrivel.stream;

public final class AesTables {
    public static final byte[] sbox = new byte[256];
    public static final byte[] invSbox = new byte[256];
    public static final int[] te0 = new int[256];
    public static final int[] te1 = new int[256];
    public static final int[] te2 = new int[256];
    public static final int[] te3 = new int[256];
    public static final int[] rcon = new int[10];

    static {
        byte b = 1;
        byte b2 = 1;
        int i;
        // Each pass multiplies b by 3 (b << 1 ^ b, then reduced) while b2 is updated in step, and
        // sbox is written only at index b. The walk stops once b returns to 1, and index 0 is set
        // directly afterwards.
        do {
            byte b3 = (byte) ((b << 1) ^ b);
            b = (byte) (((b & 128) != 0 ? 27 : 0) ^ b3);
            byte b4 = (byte) (b2 ^ (b2 << 1));
            byte b5 = (byte) (b4 ^ (b4 << 2));
            byte b6 = (byte) (b5 ^ (b5 << 4));
            b2 = (byte) (b6 ^ ((b6 & 128) != 0 ? 9 : 0));
            i = b & 255;
            sbox[i] = (byte) (((((b2 ^ 99) ^ rotateRight(b2, 1)) ^ rotateRight(b2, 2)) ^ rotateRight(b2, 3)) ^ rotateRight(b2, 4));
        } while (i != 1);
        byte[] bArr = sbox;
        bArr[0] = 99;
        for (int i2 = 0; i2 < 256; i2++) {
            int i3 = bArr[i2] & 255;
            invSbox[i3] = (byte) i2;
            int i4 = i2 << 1;
            if (i4 >= 256) {
                i4 ^= 283;
            }
            int i5 = i4 << 1;
            if (i5 >= 256) {
                i5 ^= 283;
            }
            int i6 = i5 << 1;
            if (i6 >= 256) {
                i6 ^= 283;
            }
            int i7 = i2 ^ i6;
            // i4, i5 and i6 are i2 doubled once, twice and three times. The packed bytes, high to
            // low, are i2 times 14, 9, 13 and 11 in this byte arithmetic, stored at the index
            // sbox[i2].
            int i8 = ((i4 ^ (i5 ^ i6)) << 24) | (i7 << 16) | ((i7 ^ i5) << 8) | i7 ^ i4;
            te0[i3] = i8;
            // te1, te2 and te3 hold te0's entry rotated right by 8, 16 and 24 bits.
            te1[i3] = (i8 << 24) | (i8 >>> 8);
            te2[i3] = (i8 << 16) | (i8 >>> 16);
            te3[i3] = (i8 << 8) | (i8 >>> 24);
        }
        int[] iArr = rcon;
        // Each constant sits in the top byte. Starting at 1, doubling gives 2, 4 and so on up to
        // 128, then 256 ^ 283 = 27, and finally 54.
        iArr[0] = 16777216;
        int i9 = 1;
        for (int i10 = 1; i10 < 10; i10++) {
            i9 <<= 1;
            if (i9 >= 256) {
                i9 ^= 283;
            }
            iArr[i10] = i9 << 24;
        }
    }

    /**
     * Splits each byte of i, lowest byte first, into four 2-bit fields, lowest bits first. For i =
     * 27 the first row is {3, 2, 1, 0} and the other three rows are all zero.
     */
    public static byte[][] toBitPairs(int i) {
        byte[][] bArr = new byte[4][];
        for (int i2 = 0; i2 < 4; i2++) {
            int i3 = i >>> (i2 << 3);
            bArr[i2] = new byte[]{(byte) (i3 & 3), (byte) ((i3 >> 2) & 3), (byte) ((i3 >> 4) & 3), (byte) ((i3 >> 6) & 3)};
        }
        return bArr;
    }

    /**
     * Moves the byte's bits i places toward the high end and wraps the bits pushed past bit 7 to
     * the low end. Those pushed-out bits also stay above bit 7 in the int, so callers cast the
     * result to byte. For example, 0x81 with i = 1 gives 259, which casts to 3.
     */
    public static int rotateRight(byte b, int i) {
        int i2 = b & 255;
        return (i2 >> (8 - i)) | (i2 << i);
    }
}
