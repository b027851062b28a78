/*
 * Receives library-preparation callbacks for a PrepareLibsActivity, which it holds in a public
 * field that must be set before any callback arrives. Readiness is forwarded to handleReady. Each
 * LibraryDownloadError is mapped to a string resource and passed to reportError. Progress values
 * are formatted with a pattern that is built at run time from a char table, and the result is
 * written to the activity's status text. Static counters are stepped modulo 128, and the progress
 * path also writes PrepareLibsActivity's counters.
 */
package com.telrofen.welcome_sdk.ui.prepare_libs;

import bindings.PrepareLibsBinding;

import android.text.TextUtils;
import android.view.View;

import com.common.util.IndexHolder;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.exceptions.LibraryDownloadError;
import com.telrofen.welcome_sdk.listeners.FaceRecognitionPrepareListener;

import java.util.Locale;

public final class ReadinessListener implements FaceRecognitionPrepareListener {
    /**
     * PrepareLibsActivity sets this right after construction, and every callback dereferences it.
     */
    public PrepareLibsActivity activity;
    public static int faceCheckManager = 0;
    public static int variableRegistry = 1;
    public static int permissionCoordinator = 0;
    public static int streamHelper = 1;
    /**
     * These are the source chars for the progress format pattern; onPrepareProgressUpdate combines
     * each one with constants by index.
     */
    public static final char[] imageProcessor = new char[]{'\ud791', '\u9ac5', '\u4dbb', '\u30ae'};

    @Override
    public final void onFaceRecognitionReady() {
        int step = faceCheckManager + 5;
        variableRegistry = step % 128;
        int parity = step % 2;
        // handleReady ignores the call if the activity is finishing or destroyed, so a late
        // readiness signal has no effect.
        PrepareLibsActivity.handleReady(activity);
        if (parity == 0) {
            throw null;
        }
        faceCheckManager = (variableRegistry + 115) % 128;
    }

    @Override
    public final void onPrepareError(LibraryDownloadError error) {
        int step = variableRegistry + 83;
        faceCheckManager = step % 128;
        int parity = step % 2;
        PrepareLibsActivity target = activity;
        if (parity != 0) {
            int ordinal = error.ordinal();
            int unused = 87 / 0;
            switch (ordinal) {
                case 0:
                    break;
                case 1:
                    PrepareLibsActivity.reportError(target, R.string.file_download_error);
                    return;
                default:
                    PrepareLibsActivity.reportError(target, R.string.library_preparation_error);
                    return;
            }
        } else {
            // NETWORK_ERROR reports file_download_error and returns, and any unlisted value
            // reports library_preparation_error. Only INSUFFICIENT_SPACE breaks out to the
            // no_space_available report below.
            switch (error) {
                case INSUFFICIENT_SPACE:
                    break;
                case NETWORK_ERROR:
                    PrepareLibsActivity.reportError(target, R.string.file_download_error);
                    return;
                default:
                    PrepareLibsActivity.reportError(target, R.string.library_preparation_error);
                    return;
            }
        }
        // Reached only by a break from a switch case.
        PrepareLibsActivity.reportError(target, R.string.no_space_available);
        int next = variableRegistry + 97;
        faceCheckManager = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onPrepareProgressUpdate(int progress) {
        variableRegistry = (faceCheckManager + 39) % 128;
        Locale locale = Locale.US;
        char mask = (char) View.combineMeasuredStates(0, 0);
        int offset = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
        // The pattern length is 4 plus myPid() >> 22, which matches the four table entries when
        // that shift is 0.
        int length = (android.os.Process.myPid() >> 22) + 4;
        // The holder carries the loop index through both passes and is reset to 0 before each one.
        IndexHolder holder = new IndexHolder();
        long[] decoded = new long[length];
        holder.index = 0;
        permissionCoordinator = (streamHelper + 123) % 128;
        // Decodes the progress format string
        while (true) {
            int index = holder.index;
            if (index >= length) {
                break;
            }
            streamHelper = (permissionCoordinator + 67) % 128;
            // Each table entry is XORed with a fixed key, an index-scaled constant and mask, then
            // narrowed to char and stored as a long.
            decoded[index] = (char) (int) (imageProcessor[offset + index] ^ 0xdb58dd7c93f5d7b4L) ^ index * 6104754006440627477L ^ mask;
            index++;
            holder.index = index;
        }
        // The second pass narrows the stored longs back into chars to build the pattern String.
        char[] chars = new char[length];
        holder.index = 0;
        while (true) {
            int index = holder.index;
            if (index >= length) {
                break;
            }
            chars[index] = (char) (int) decoded[index];
            index++;
            holder.index = index;
        }
        // Formatting with Locale.US keeps the digits of the progress value independent of the
        // device locale.
        String text = String.format(locale, ((String) (new Object[]{new String(chars)})[0]).intern(), Integer.valueOf(progress));
        int step = PrepareLibsActivity.fileAccessHelper + 17;
        int next = step % 128;
        PrepareLibsActivity.sourceIndex = next;
        int parity = step % 2;
        PrepareLibsActivity target = activity;
        if (parity == 0) {
            PrepareLibsBinding binding = target.binding;
            throw null;
        }
        PrepareLibsBinding binding = target.binding;
        next += 85;
        PrepareLibsActivity.fileAccessHelper = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Written through the binding that onCreate builds, so this callback needs onCreate to
        // have completed.
        binding.statusText.setText(text);
        int last = variableRegistry + 49;
        faceCheckManager = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }
}
