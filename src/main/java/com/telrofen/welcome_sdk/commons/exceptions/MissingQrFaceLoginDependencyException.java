/*
 * Defines an unchecked exception whose message is built at construction by a decode that keeps
 * four state slots seeded from two strings. It XORs each step's state value, with three key
 * fields, into each character of a third string. The static initializer sets those key fields
 * through initCipherKey before any constructor can call decode. buildMessage takes two small
 * parameters from platform calls, passes them with the literals, and interns the string left in
 * the single output slot.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import helpers.CipherMath;

import android.graphics.ImageFormat;
import android.text.AndroidCharacter;

import androidx.annotation.Keep;

@Keep
public final class MissingQrFaceLoginDependencyException extends RuntimeException {

    public static final int $stable = 0;

    public MissingQrFaceLoginDependencyException() {
        super(MissingQrFaceLoginDependencyException.buildMessage());
    }

    private static String buildMessage() {
        // Both parameters come from platform calls; decode XORs nullsInput into the first state
        // char and adds valueIndex to the third.
        char nullsInput = (char) (AndroidCharacter.getMirror('0') - 48);
        int valueIndex = -1 - ImageFormat.getBitsPerPixel(0);
        Object[] output = new Object[1];
        decode(nullsInput, "", "",
                "",
                valueIndex, output);
        return ((String) output[0]).intern();
    }

    public static void initCipherKey() {
        cipherSeed = -1710100602;
        cipherChar = '\uef86';
        cipherKey = -1031133442386365427L;
    }

    // Decodes an obfuscated string and stores the result in output[0].
    private static void decode(char nullsInput, String delegateIndex, String inputIndex, String offset, int valueIndex, Object[] output) {
        Object source = delegateIndex;
        char[] offsetChars = offset != null ? offset.toCharArray() : null;
        char[] inputChars = inputIndex != null ? inputIndex.toCharArray() : null;
        if (delegateIndex != null) {
            int phase = cipherIndex + 25;
            cipherPhase = phase % 128;
            if (phase % 2 != 0) {
                delegateIndex.toCharArray();
                throw null;
            }
            source = delegateIndex.toCharArray();
        }
        char[] indexChars = (char[]) source;
        int indexLength = indexChars.length;
        char[] outputChars = new char[indexLength];
        int inputLength = inputChars.length;
        char[] stateChars = new char[inputLength];
        // Both working arrays need at least four chars, since the loop indexes them mod 4 and
        // index 2 is written before it.
        System.arraycopy(indexChars, 0, outputChars, 0, indexLength);
        System.arraycopy(inputChars, 0, stateChars, 0, inputLength);
        outputChars[0] = (char) (nullsInput ^ outputChars[0]);
        stateChars[2] += (char) valueIndex;
        int offsetLength = offsetChars.length;
        char[] decodedChars = new char[offsetLength];
        for (int i = 0; i < offsetLength; i++) {
            // Slot roles rotate with i. For i = 0 the product uses slot 0, the part is slot 2 and
            // slot 3 is rewritten; for i = 1 they are slots 1, 3 and 0.
            int partIndex = (i + 2) % 4;
            int stateIndex = (i + 3) % 4;
            int product = outputChars[i % 4] * 32718;
            char part = stateChars[partIndex];
            // The step value is (outputChars slot times 32718 plus part) mod 65535; a slot of 1
            // and a part of 2 give 32720.
            char char0 = (char) ((product + part) % 65535);
            // stateChars is updated before outputChars, so the helper reads the old outputChars
            // value at that slot.
            stateChars[stateIndex] = (char) CipherMath.mulAddMod(outputChars[stateIndex], 32718, part, 65535);
            outputChars[stateIndex] = char0;
            // Each key field is XORed with the same constant and then narrowed (to int, then
            // char), so only its low bits reach the final 16-bit char.
            decodedChars[i] = (char) (int) (offsetChars[i] ^ char0 ^ (cipherKey ^ 0x476ef689a11ef86L) ^ (int) (cipherSeed ^ 0x476ef689a11ef86L)
                    ^ (char) (int) (cipherChar ^ 0x476ef689a11ef86L));
        }
        String result = new String(decodedChars);
        cipherIndex = (cipherPhase + 47) % 128;
        output[0] = result;
    }

    /**
     * The three key fields are written only by initCipherKey; the two counters change on each
     * decode.
     */
    private static int cipherPhase;
    private static int cipherIndex = 1;
    private static int keyPhase = 1;
    private static char cipherChar;
    private static int cipherSeed;
    private static long cipherKey;
    private static int keyIndex;

    static {
        initCipherKey();
        keyIndex = (keyPhase + 3) % 128;
    }
}
