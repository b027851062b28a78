/*
 * Reports whether system tracing is enabled. On API 29 and later it calls Trace.isEnabled. Below
 * 29, the static initializer finds the TRACE_TAG_APP field and the isTagEnabled method once by
 * reflection, and isTraceEnabled invokes that method with the tag. A reflection failure yields
 * false.
 */
package app.compat;

import android.os.Build;
import android.os.Trace;

import java.lang.reflect.Method;

@Deprecated
public final class TraceCompat {
    public static final Method isTagEnabledMethod;
    public static final long tagApp;

    static {
        long tag = 0;
        Method method = null;
        if (Build.VERSION.SDK_INT < 29) {
            try {
                tag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                // Assignments run in order. A failure in a later lookup keeps the tag and method
                // already found, while a failure reading the field leaves tag 0 and method null.
                method = Trace.class.getMethod("isTagEnabled", Long.TYPE);
                Class<Integer> intType = Integer.TYPE;
                Trace.class.getMethod("asyncTraceBegin", Long.TYPE, String.class, intType);
                Trace.class.getMethod("asyncTraceEnd", Long.TYPE, String.class, intType);
                Trace.class.getMethod("traceCounter", Long.TYPE, String.class, intType);
            } catch (Exception e) {
                // Reflection unavailable; tracing is reported as disabled.
            }
        }
        tagApp = tag;
        isTagEnabledMethod = method;
    }

    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Api29Impl.isEnabled();
        }
        try {
            // If the lookup failed, invoking a null Method throws NullPointerException, which the
            // catch below turns into false.
            return ((Boolean) isTagEnabledMethod.invoke(null, Long.valueOf(tagApp))).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public static final class Api29Impl {
        public static boolean isEnabled() {
            return Trace.isEnabled();
        }
    }
}
