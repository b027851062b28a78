/*
 * Exception whose message decode rebuilds from encodedBytes, or from encodedShorts when no byte
 * array is set, using keys that initFields sets during class load. buildMessage gets decode's five
 * arguments from Android calls on zero inputs plus fixed offsets. decode takes its length from
 * lengthSeed, or reads it from the encoded data when that sum is -1. It then emits a first
 * character from charKey and then adds one masked delta per character, moving backwards through
 * the data.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public final class ExistingSessionException extends Exception {
    // counters driving the opaque branches
    private static int flowCounter;
    private static int flowState = 1;
    public static final int $stable = 0;
    private static byte[] encodedBytes;
    private static int charKey;
    private static int lengthKey;
    private static int initSeed;
    private static int indexKey;
    private static short[] encodedShorts;
    private static int initState;

    static {
        initState = 1;
        initFields();
        int next = initSeed + 19;
        initState = next % 128;
        if (next % 2 == 0) {
            int crash = 96 / 0;
        }
    }

    public static void initFields() {
        indexKey = 616592569;
        lengthKey = 1917657201;
        charKey = 465958365;
        encodedBytes = new byte[]{};
    }

    public ExistingSessionException() {
        super(buildMessage());
    }

    private static String buildMessage() {
        // Color.blue(0), Color.red(0) and View.getDefaultSize(0, 0) all give 0. So step is -21,
        // lengthSeed is -80, firstChar is -1770575247 and mask is 99.
        short step = (short) (Color.blue(0) - 21);
        int lengthSeed = View.getDefaultSize(0, 0) - 80;
        int firstChar = Color.red(0) - 1770575247;
        long threadTime = SystemClock.currentThreadTimeMillis();
        // The nested comparison yields -1, 0 or 1 depending on where threadTime lies relative to
        // -1. Any thread time above -1 gives 1, so start becomes -1452102791.
        int start = -1452102790 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        byte mask = (byte) (Color.red(0) + 99);
        return decode(step, lengthSeed, firstChar, start, mask).intern();
    }

    private static String decode(short step, int lengthSeed, int firstChar, int start, byte mask) {
        StringBuilder builder = new StringBuilder();
        // The key is 64 bits and is cast to int, so only the low 32 bits of lengthKey XOR key
        // reach length. A sum of exactly -1 makes decode read the length from the encoded data.
        int length = lengthSeed + (int) (lengthKey ^ 0xe91bd3d3724d203eL);
        int count = 1;
        int lengthMissing;
        if (length == -1) {
            flowCounter = (flowState + 57) % 128;
            lengthMissing = 1;
        } else {
            lengthMissing = 0;
        }
        // without a given length it is read from the encoded data
        if ((lengthMissing ^ 1) != 1) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decodedBytes = new byte[size];
                int index = 0;
                while (index < size) {
                    decodedBytes[index] = (byte) (bytes[index] ^ 0xe91bd3d3724d203eL);
                    index++;
                    flowCounter = (flowState + 11) % 128;
                }
                bytes = decodedBytes;
            }
            if (bytes != null) {
                int flow = flowCounter + 43;
                flowState = flow % 128;
                byte lengthByte;
                long lengthOffset;
                if (flow % 2 == 0) {
                    lengthByte = (byte) (encodedBytes[start / (int) (indexKey / -1649491933391937474L)] + -1649491933391937474L);
                    lengthOffset = lengthKey % -1649491933391937474L;
                } else {
                    lengthByte = (byte) (encodedBytes[start + (int) (indexKey ^ 0xe91bd3d3724d203eL)] ^ 0xe91bd3d3724d203eL);
                    lengthOffset = lengthKey ^ 0xe91bd3d3724d203eL;
                }
                // Adding lengthKey's XORed value and casting to byte keeps this length within
                // -128..127.
                length = (byte) (lengthByte + (int) lengthOffset);
            } else {
                // With no byte array, the length comes from encodedShorts at the same offset and
                // is truncated to a short.
                length = (short) ((short) (encodedShorts[start + (int) (indexKey ^ 0xe91bd3d3724d203eL)]
                        ^ 0xe91bd3d3724d203eL) + (int) (lengthKey ^ 0xe91bd3d3724d203eL));
            }
        }
        // A length of zero or less produces an empty string.
        if (length > 0) {
            flowCounter = (flowState + 95) % 128;
            // position starts near the end of the data: start + length - 2, plus the index offset,
            // plus one more when the length was read from the data. It then moves down by one per
            // character.
            int position = start + length - 2 + (int) (indexKey ^ 0xe91bd3d3724d203eL) + lengthMissing;
            // The first character is firstChar plus the low 32 bits of charKey XOR key, narrowed
            // to a char.
            char current = (char) ((int) (charKey ^ 0xe91bd3d3724d203eL) + firstChar);
            builder.append(current);
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decodedBytes = new byte[size];
                for (int index = 0; index < size; index++) {
                    decodedBytes[index] = (byte) (bytes[index] ^ 0xe91bd3d3724d203eL);
                }
                flowCounter = (flowState + 41) % 128;
                bytes = decodedBytes;
            }
            boolean hasBytes = bytes != null;
            // each further character is the previous one plus a masked delta, read backwards
            for (; count < length; count++) {
                flowState = (flowCounter + 53) % 128;
                int nextPosition;
                short delta;
                if (hasBytes) {
                    byte[] source = encodedBytes;
                    nextPosition = position - 1;
                    delta = (byte) ((byte) (source[position] ^ 0xe91bd3d3724d203eL) + step);
                } else {
                    short[] shorts = encodedShorts;
                    nextPosition = position - 1;
                    delta = (short) ((short) (shorts[position] ^ 0xe91bd3d3724d203eL) + step);
                }
                // With step -21, a source value of 30 after the XOR gives delta 9. 9 ^ 99 is 106,
                // which is added to current, and char addition wraps modulo 65536.
                current += delta ^ mask;
                position = nextPosition;
                builder.append(current);
            }
        }
        return builder.toString();
    }
}
