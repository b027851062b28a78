/*
 * Exception whose message decode builds from the characters of a string. decode shifts each
 * character, rotates the array left and then reverses it. buildMessage gets the size, the offset
 * and the rotation amount from Android calls on fixed inputs, and always passes reverse as true.
 * The static initializer sets cipherKey before any constructor runs.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public final class LibraryDownloadException extends Exception {
    // counters driving the opaque branches
    private static int flowCounter;
    private static int flowState = 1;
    public static final int $stable = 0;
    private static int cipherKey;
    private static int initSeed = 1;
    private static int initState;

    static {
        initCipherKey();
        initState = (initSeed + 9) % 128;
    }

    public LibraryDownloadException() {
        super(buildMessage());
    }

    private static String buildMessage() {
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and size is 49.
        int size = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 49;
        int secret = 136 - (KeyEvent.getMaxKeyCode() >> 16);
        int shift = 4 - View.getDefaultSize(0, 0);
        return decode(size, secret, true, "", shift).intern();
    }

    private static String decode(int size, int secret, boolean reverse, String instanceK, int shift) {
        flowCounter = (flowState + 55) % 128;
        char[] unraw = instanceK != null ? instanceK.toCharArray() : (char[]) null;
        // The loop reads unraw at every index up to size, so instanceK must have at least size
        // characters.
        char[] raw = new char[size];

        // adding secret and subtracting the key from each element
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (char) ((char) (unraw[i] + secret) - (int) (cipherKey ^ 0x659edd56c76f418L));
        }
        // rotating string
        if (shift > 0) {
            char[] buff = new char[raw.length];
            System.arraycopy(raw, 0, buff, 0, raw.length);

            // Rotates left by shift, moving the first shift characters to the end: shift 4 turns
            // abcdefg into efgabcd. shift must not exceed the array length.
            System.arraycopy(buff, 0, raw, raw.length - shift,
                    shift);
            System.arraycopy(buff, shift, raw, 0, raw.length
                    - shift);
        }
        // reversing string
        if (reverse) {
            flowState = (flowCounter + 113) % 128;
            char[] buffer = new char[raw.length];
            for (int i = 0; i < raw.length; i++) {
                buffer[i] = raw[raw.length - 1 - i];
            }
            raw = buffer;
        }

        return new String(raw);
    }

    public static void initCipherKey() {
        cipherKey = 1819735089;
    }
}
