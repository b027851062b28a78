/*
 * Defines a checked exception whose message is built at construction by a table-lookup decode. The
 * static initializer runs initFlags, which sets the key, the lookup table and two flags that
 * choose which input form decode reads. decode first builds a copy of the table with each entry
 * XORed against a constant, then maps each input element, read in reverse, through that table and
 * subtracts the key. Any Throwable inside decode, including the checked
 * UnsupportedEncodingException that getBytes declares, is rethrown unchanged through rethrow$.
 */
package com.telrofen.welcome_sdk.commons.exceptions;

import android.view.View;

import androidx.annotation.Keep;

@Keep
public final class PermissionDeniedException extends Exception {

    public static final int $stable = 0;

    public PermissionDeniedException() {
        super(PermissionDeniedException.buildMessage());
    }

    private static String buildMessage() {
        // decode adds inputIndex to each byte, or subtracts it from each char or int, to form the
        // table index.
        int inputIndex = 127 - View.resolveSize(0, 0);
        Object[] transform = new Object[1];
        decode(null, null, inputIndex,
                "",
                transform);
        return ((String) transform[0]).intern();
    }

    public static void initFlags() {
        useCharInput = true;
        useByteInput = true;
        cipherKey = 1230312413;
        // decode never changes this array; it XORs each entry into a fresh local copy.
        cipherTable = new char[]{};
    }

    // Decodes an obfuscated string and stores the result in transform[0].
    private static void decode(String nullsInput, int[] delegateIndex, int inputIndex, String output, Object[] transform) {
        try {
            byte[] outputBytes = output != null ? output.getBytes("ISO-8859-1") : null;
            char[] inputChars = nullsInput != null ? nullsInput.toCharArray() : null;
            char[] table = cipherTable;
            if (table != null) {
                cipherIndex = (cipherPhase + 33) % 128;
                int length = table.length;
                char[] decodedTable = new char[length];
                for (int i = 0; i < length; i++) {
                    cipherIndex = (cipherPhase + 47) % 128;
                    decodedTable[i] = (char) (int) (table[i] ^ 0xf8d5a21049551390L);
                }
                table = decodedTable;
            }
            // The key is the low 32 bits of the constant XOR cipherKey and is subtracted from
            // every looked-up entry.
            int key = (int) (0xf8d5a21049551390L ^ cipherKey);
            // useByteInput is checked first, so it wins over useCharInput; the int[] path runs
            // only when both flags are false.
            if (useByteInput) {
                int length = outputBytes.length;
                char[] decodedChars = new char[length];
                for (int i = 0; i < length; i++) {
                    cipherIndex = (cipherPhase + 39) % 128;
                    // Position i reads byte length-1-i, so for length 3 the first output char
                    // comes from the last byte. Java bytes are signed, so bytes above 0x7F give
                    // negative values before inputIndex is added.
                    decodedChars[i] = (char) (table[outputBytes[length - 1 - i] + inputIndex] - key);
                }
                transform[0] = new String(decodedChars);
                return;
            }
            if (useCharInput) {
                int phase = cipherIndex + 59;
                cipherPhase = phase % 128;
                int length;
                char[] decodedChars;
                int start;
                // When the phase is odd the loop starts at 1, and decodedChars[0] keeps its
                // default value of zero.
                if (phase % 2 != 0) {
                    length = inputChars.length;
                    decodedChars = new char[length];
                    start = 1;
                } else {
                    length = inputChars.length;
                    decodedChars = new char[length];
                    start = 0;
                }
                for (; start < length; start++) {
                    // The char path subtracts inputIndex, while the byte path adds it.
                    decodedChars[start] = (char) (table[inputChars[length - 1 - start] - inputIndex] - key);
                }
                transform[0] = new String(decodedChars);
                return;
            }
            int length = delegateIndex.length;
            char[] decodedChars = new char[length];
            int i = 0;
            while (i < length) {
                decodedChars[i] = (char) (table[delegateIndex[length - 1 - i] - inputIndex] - key);
                i++;
                cipherIndex = (cipherPhase + 47) % 128;
            }
            transform[0] = new String(decodedChars);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler accepts throwing any
     * Throwable unchanged. The cast is erased at runtime, and the return type lets callers write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static int cipherPhase;
    private static int cipherIndex = 1;
    private static char[] cipherTable;
    private static boolean useByteInput;
    private static boolean useCharInput;
    private static int mask;
    private static int cipherKey;
    private static int initPhase;

    static {
        initPhase = 1;
        // initFlags must run before any constructor so that the table, key and flags are set when
        // decode reads them.
        initFlags();
        initPhase = (mask + 29) % 128;
    }
}
