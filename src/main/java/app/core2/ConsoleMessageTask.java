/*
 * Forwards one console message from a JavaScript isolate to a logger, choosing the log call from
 * the message's level bit and prefixing the text with two integers. The level is checked first,
 * and an invalid value throws instead of logging.
 */
package app.core2;

import app.font.SharedHelpers;

import javascript.sandbox.StateProcessorBridge;

import io.primer.android.core.logging.internal.LogReporter;

import java.util.Objects;

public final class ConsoleMessageTask implements Runnable {
    public final BrazeBannerSuspendLambda.ConsoleHost owner;
    public final int level;
    public final String line;
    public final String source;
    public final int column;
    public final int length;

    public ConsoleMessageTask(BrazeBannerSuspendLambda.ConsoleHost owner, int level, String line, String source, int column, int length, String str) {
        this.owner = owner;
        this.level = level;
        this.line = line;
        this.source = source;
        this.column = column;
        this.length = length;
    }

    @Override
    public final void run() {
        BrazeBannerSuspendLambda.ConsoleHost host = this.owner;
        int lvl = this.level;
        // The level must be exactly one of the five lowest bits.
        if ((lvl & 31) == 0 || (lvl - 1 & lvl) != 0) {
            // For example, 8 passes because 8 & 31 is 8 and 7 & 8 is 0. 12 fails because 11 & 12
            // is 8, and 64 fails because 64 & 31 is 0.
            throw new IllegalArgumentException(SharedHelpers.concatInt(lvl, "invalid console level ", " provided by isolate"));

        } else {
            String fullMsg = this.line;
            Objects.requireNonNull(fullMsg);
            Objects.requireNonNull(this.source);
            StateProcessorBridge warpedTaskRunner = (StateProcessorBridge) host.callbackEntry.callback;
            // getClass() only forces a NullPointerException here if the callback is null.
            warpedTaskRunner.getClass();
            // Column comes before length, so column 3 and length 10 give "[JS:3:10] " ahead of the
            // message.
            String prefix = "[JS:" + this.column + ":" + this.length + "] ";
            String combinedMsg = prefix + fullMsg;
            LogReporter warpedTaskLogger = warpedTaskRunner.logger;
            // Levels 4, 8 and 16 map to the three specific logger calls, and the other valid
            // levels, 1 and 2, fall through to debug.
            switch (lvl) {
                case 4:
                    warpedTaskLogger.c(combinedMsg, null);
                    break;
                case 8:
                    LogReporter.DefaultImpls.a(warpedTaskLogger, combinedMsg, null, 6);
                    break;
                case 16:
                    warpedTaskLogger.b(combinedMsg, null);
                    break;
                default:
                    warpedTaskLogger.debug(combinedMsg);
            }
        }
    }
}
