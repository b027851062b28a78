/*
 * Defines an unchecked exception whose message is built at construction by a static character
 * transform over a string literal, which uses a per-index multiplier and a 64-bit key. The static
 * initializer calls initCipherKey, so cipherKey is set before any constructor runs decode. The
 * constructor calls buildMessage, which passes a single-slot array to decode and interns the
 * string decode leaves in that slot. Static counters kept mod 128 are updated during each decode
 * and shared by all calls.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import android.view.KeyEvent;

import androidx.annotation.Keep;

@Keep
public final class MissingKioskLoginDependencyException extends RuntimeException {

    public static final int $stable = 0;

    public MissingKioskLoginDependencyException() {
        super(MissingKioskLoginDependencyException.buildMessage());
    }

    private static String buildMessage() {
        // The multiplier comes from a platform call; decode multiplies it by each character's
        // index before XORing.
        int delegateIndex = 2999 - KeyEvent.keyCodeFromString("");
        Object[] output = new Object[1];
        decode("",
                delegateIndex, output);
        // intern returns the pooled instance, so equal messages from repeated constructions share
        // one String.
        return ((String) output[0]).intern();
    }

    public static void initCipherKey() {
        // decode XORs this value with a second constant on every character, so it must be set
        // before the first decode.
        cipherKey = 5145489853995019254L;
    }

    // Decodes an obfuscated string and stores the result in output[0].
    private static void decode(String nullsInput, int delegateIndex, Object[] output) {
        Object source = nullsInput;
        int phase = cipherPhase + 73;
        cipherIndex = phase % 128;
        if (phase % 2 == 0) {
            int unreachable = 85 / 0;
            if (nullsInput != null) {
                source = nullsInput.toCharArray();
            }
        } else if (nullsInput != null) {
            source = nullsInput.toCharArray();
        }
        char[] inputChars = (char[]) source;
        int length = inputChars.length;
        long[] steps = new long[length];
        for (int i = 0; i < inputChars.length; i++) {
            // Each value is the input char XOR (index times delegateIndex) XOR the combined key;
            // with delegateIndex 3, index 2 contributes 6 to the XOR.
            steps[i] = inputChars[i] ^ (long) i * delegateIndex ^ (cipherKey ^ 0x7e1a02c62003ef7L);
        }
        char[] decodedChars = new char[length];
        cipherPhase = (cipherIndex + 125) % 128;
        int i = 0;
        while (i < inputChars.length) {
            // The cast keeps only the low 16 bits of each 64-bit step.
            decodedChars[i] = (char) (int) steps[i];
            i++;
            cipherPhase = (cipherIndex + 55) % 128;
        }
        String result = new String(decodedChars);
        int endPhase = cipherPhase + 33;
        cipherIndex = endPhase % 128;
        if (endPhase % 2 == 0) {
            throw null;
        }
        output[0] = result;
    }

    /**
     * These counters stay in 0 to 127 because of the mod 128 updates; their parity picks branches
     * in decode and the static initializer.
     */
    private static int cipherPhase;
    private static int cipherIndex = 1;
    private static long cipherKey;
    private static int keyIndex = 1;
    private static int keyPhase;

    static {
        initCipherKey();
        int phase = keyIndex + 117;
        keyPhase = phase % 128;
        if (phase % 2 != 0) {
            throw null;
        }
    }
}
