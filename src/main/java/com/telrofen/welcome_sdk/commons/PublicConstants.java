/*
 * Holds three region default strings that the static initializer computes once at class load. Each
 * one comes from decode, which passes a string and a small offset to Decoder with a key derived
 * from cipherKey, mixes every character after the first four and returns the rest. initCipherKey
 * has to run before any decode call because decode reads cipherKey. The flow counters change on
 * each decode call but feed nothing into the results.
 */
package com.telrofen.welcome_sdk.commons;

import decoding.Decoder;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;

@Keep
public class PublicConstants {
    // counters driving the opaque branches
    private static int flowCounter;
    private static int flowState = 1;
    private static long cipherKey;
    private static int initSeed = 1;
    public final static String DEFAULT_REGION_EMOJI;
    public final static String DEFAULT_REGION_LABEL;
    public final static String DEFAULT_REGION_ISO_CODE;
    private static int initState;

    static {
        // Must come before the three decode calls below, which all read cipherKey.
        initCipherKey();
        int emojiOffset = -MotionEvent.axisFromString("");
        DEFAULT_REGION_EMOJI = decode("", emojiOffset).intern();
        int labelOffset = 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        DEFAULT_REGION_LABEL = decode("", labelOffset).intern();
        int isoCodeOffset = 1 - TextUtils.getOffsetBefore("", 0);
        DEFAULT_REGION_ISO_CODE = decode("", isoCodeOffset).intern();
        initState = (initSeed + 111) % 128;
    }

    public static void initCipherKey() {
        cipherKey = -634839285945724510L;
    }

    private static String decode(String encoded, int offset) {
        char[] chars = null;
        int next = flowCounter + 13;
        int state = next % 128;
        flowState = state;
        if (next % 2 == 0) {
            throw null;
        }
        if (encoded != null) {
            state += 21;
            flowCounter = state % 128;
            chars = encoded.toCharArray();
        }
        char[] decoded = Decoder.decode(cipherKey ^ 0xcf2341b326aa6679L, chars, offset);
        // the first four characters are the key for the rest
        for (int index = 4; index < decoded.length; index++) {
            // Index 6, for example, is XORed with decoded[2] and with 2 times the derived key. The
            // result is narrowed back to a 16-bit char.
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * (cipherKey ^ 0xcf2341b326aa6679L));
        }
        return new String(decoded, 4, decoded.length - 4);
    }
}
