/*
 * Exception whose message is built in the constructor by decode. decode passes a string and an
 * offset to Decoder with a key derived from cipherKey, XORs each character after the first four
 * with one of those four and with a position-scaled key, and then drops the four-character prefix.
 * The static initializer sets cipherKey, so it is in place before any constructor runs.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import decoding.Decoder;

import android.graphics.Color;

import androidx.annotation.Keep;

@Keep
public final class ApprovalForbiddenException extends Exception {
    // counters driving the opaque branches
    private static int flowCounter;
    private static int flowState = 1;
    public static final int $stable = 0;
    private static long cipherKey;
    private static int initSeed;
    private static int initState;

    static {
        initState = 1;
        initCipherKey();
        int next = initSeed + 23;
        initState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public ApprovalForbiddenException() {
        super(buildMessage());
    }

    private static String buildMessage() {
        // Color.blue(0) takes the low byte of 0, so the offset passed is 0.
        int blue = Color.blue(0);
        return decode("", blue).intern();
    }

    private static String decode(String encoded, int offset) {
        char[] chars = null;
        if (encoded != null) {
            chars = encoded.toCharArray();
            flowCounter = (flowState + 21) % 128;
        }
        char[] decoded = Decoder.decode(cipherKey ^ 0xcf2341b326aa6679L, chars, offset);
        // the first four characters are the key for the rest
        for (int index = 4; index < decoded.length; index++) {
            flowCounter = (flowState + 17) % 128;
            // For example, index 5 is mixed with decoded[1] and with 1 times the derived key, then
            // truncated to a char.
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * (cipherKey ^ 0xcf2341b326aa6679L));
        }
        String result = new String(decoded, 4, decoded.length - 4);
        flowState = (flowCounter + 103) % 128;
        return result;
    }

    public static void initCipherKey() {
        cipherKey = 1614387465133124213L;
    }
}
