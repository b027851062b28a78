/*
 * RuntimeException whose message comes from decode. decode copies a four-character key and pool
 * and steps them through a multiply-add recurrence. It XORs each value with one character of
 * xString and with three terms derived from the fields that initCipherKey sets. buildMessage
 * passes a first-character mask computed from Color.green(0) and an index from TextUtils.indexOf.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import arithmetic.VoiPassFragmentContent;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public final class MissingFirebaseDependencyException extends RuntimeException {
    // counters driving the opaque branches
    private static int flowCounter;
    private static int flowState = 1;
    public static final int $stable = 0;
    private static char cipherChar;
    private static long cipherKey;
    private static int initSeed = 1;
    private static int cipherMask;
    private static int initState;

    static {
        initCipherKey();
        initState = (initSeed + 69) % 128;
    }

    public MissingFirebaseDependencyException() {
        super(buildMessage());
    }

    private static String buildMessage() {
        // Color.green(0) is 0, so xChar is 52668.
        char xChar = (char) (Color.green(0) + 52668);
        int xCount = TextUtils.indexOf("", "", 0);
        return decode(xChar, "", "\0\0\0\0",
                "",
                xCount).intern();
    }

    private static String decode(char xChar, String array, String charPool, String xString, int xCount) {
        char[] raw = null;
        if (xString != null) {
            int flow = flowState + 69;
            flowCounter = flow % 128;
            if (flow % 2 != 0) {
                xString.toCharArray();
                throw null;
            }
            raw = xString.toCharArray();
        }
        char[] hash = null;
        if (charPool != null) {
            int flow = flowState + 67;
            flowCounter = flow % 128;
            if (flow % 2 != 0) {
                charPool.toCharArray();
                throw null;
            }
            hash = charPool.toCharArray();
        }
        char[] key = null;
        if (array != null) {
            int flow = flowState + 31;
            flowCounter = flow % 128;
            if (flow % 2 != 0) {
                key = array.toCharArray();
                int crash = 80 / 0;
            } else {
                key = array.toCharArray();
            }
        }

        // The state is worked on in copies, so the caller's arrays stay as they are. The indexing
        // mod 4 needs at least four characters in both array and charPool.
        char[] buff = new char[key.length];
        char[] bufff = new char[hash.length];
        System.arraycopy(key, 0, buff, 0, buff.length);
        System.arraycopy(hash, 0, bufff, 0, bufff.length);

        buff[0] ^= xChar;
        bufff[2] += (char) xCount;

        char[] decode = new char[raw.length];
        for (int i = 0; i < raw.length; i++) {

            // For i = 0, mp is 2 and next is 3, so j = (buff[0] * 32718 + bufff[2]) % 65535. Slot
            // 3 of both arrays is then updated, which feeds later steps. A char times 32718 plus a
            // char stays below 2^31, so the int sum cannot overflow.
            int mp = (i + 2) % 4;
            int next = (i + 3) % 4;
            int product = buff[i % 4] * 32718;
            char h = bufff[mp];
            char j = (char) ((product + h) % 65535);
            bufff[next] = (char) VoiPassFragmentContent.multiplyAddMod(buff[next], 32718, h, 65535);
            buff[next] = j;
            // The three field-derived terms are the same for every character. Only the low 16 bits
            // of the XOR survive the cast to char.
            decode[i] = (char) (raw[i] ^ j ^ (cipherKey ^ 0x476ef689a11ef86L)
                    ^ (int) (cipherMask ^ 0x476ef689a11ef86L) ^ (char) (cipherChar ^ 0x476ef689a11ef86L));
        }

        return new String(decode);
    }

    public static void initCipherKey() {
        cipherMask = -1710100602;
        cipherChar = '\u824b';
        cipherKey = 321707655944073094L;
    }
}
