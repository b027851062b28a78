/*
 * Loads typefaces for lists of font requests synchronously and keeps recent ones in a shared
 * 16-entry LRU cache. buildCacheKey derives a string key from the requests and a user id.
 * loadFontSync looks in the cache under the key it is given; on a miss it queries FontProvider,
 * reduces the provider and per-font codes to one result code, builds a Typeface through
 * TypefaceCompat and stores it under that key. The static block creates a single-thread executor,
 * a lock object and a map of pending callback lists.
 */
package app.compose.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tracing.TraceSupport;

public final class FontLoader
{
    /**
     * Pairs a typeface with a result code; in loadFontSync a code of 0 always comes with a
     * non-null typeface, and any other code comes with null.
     */
    public static final class LoadResult
    {
        public final int resultCode;
        public final Typeface typeface;

        @SuppressLint("WrongConstant")
        public LoadResult(@Nullable Typeface typeface)
        {
            this.typeface = typeface;
            resultCode = 0;
        }

        public LoadResult(int resultCode)
        {
            typeface = null;
            this.resultCode = resultCode;
        }
    }

    public static final LruCache<String, Typeface> cache;

    public static final Object lock;

    public static final SimpleArrayMap<String, ArrayList<Consumer<LoadResult>>> pendingCallbacks;

    public static final ThreadPoolExecutor executor;

    @NonNull
    public static String buildCacheKey(int userId, @NonNull List requests)
    {
        StringBuilder sb;

        sb = new StringBuilder();

        for(int i = 0; i < requests.size(); i++)
        {
            sb.append(((FontRequest)requests.get(i)).identifier);
            sb.append("-").append(userId);

            if(i < requests.size() - 1)
                sb.append(";");
        }

        return sb.toString();
    }

    @NonNull
    public static LoadResult loadFontSync(@NonNull Context context, @NonNull List requests, @Nullable String requestKey, int userId)
    {
        // The outer finally ends this trace section on every exit, including the cache hit and the
        // early error returns.
        TraceSupport.beginSection("getFontSync");

        try
        {
            // A non-null typeface cached under requestKey is returned at once, without querying
            // the provider.
            Typeface cachedTypeface = cache.c(requestKey);

            if(cachedTypeface != null)
                return new LoadResult(cachedTypeface);

            FontRequestResult fontRequestResult;

            try
            {
                fontRequestResult = FontProvider.query(context, requests);
            }
            catch(PackageManager.NameNotFoundException e)
            {
                // A missing provider package is reported as -1.
                return new LoadResult(-1);
            }

            // A provider status of 1 becomes -2, and any other non-success status becomes -3.
            int statusCode = fontRequestResult.statusCode;

            @NonNull List<FontInfo[]> fontGroups;

            fontGroups = fontRequestResult.fontGroups;

            // Folds the provider status and the per-font result codes into one result code
            if(statusCode != FontRequestResult.STATUS_SUCCESS)
                statusCode = (statusCode == 1)? -2: -3;
            else
            {
                // Only the first group decides the code. Null or empty gives 1; otherwise the
                // first non-zero resultCode wins, kept if positive and mapped to -3 if negative.
                // Codes 0, 2, -1 give 2, and codes 0, -5 give -3. fontGroups must not be empty
                // here.
                FontInfo[] fontInfos = fontGroups.get(0);

                if(fontInfos == null || fontInfos.length == 0)
                    statusCode = 1;
                else
                {
                    statusCode = 0;

                    for(FontInfo fontInfo: fontInfos)
                        if(fontInfo.resultCode != 0)
                        {
                            if(fontInfo.resultCode >= 0)
                                statusCode = fontInfo.resultCode;
                            else
                                statusCode = -3;

                            break;
                        }
                }
            }

            if(statusCode != 0)
                return new LoadResult(statusCode);

            Typeface typeface;

            // With two or more groups on API 29 or higher, all groups go into one typeface with
            // fallback; otherwise only the first group is used and the others are ignored.
            if(fontGroups.size() > 1 && Build.VERSION.SDK_INT >= 29)
            {
                TraceSupport.beginSection("TypefaceCompat.createFromFontInfoWithFallback");

                try
                {
                    typeface = TypefaceCompat.a.createFromFontInfoWithFallback(context, fontGroups, userId);
                }
                finally
                {
                    Trace.endSection();
                }
            }
            else
            {
                FontInfo[] fontInfos = fontGroups.get(0);

                TraceSupport.beginSection("TypefaceCompat.createFromFontInfo");

                try
                {
                    typeface = TypefaceCompat.a.createFromFontInfo(context, fontInfos, userId);
                }
                finally
                {
                    Trace.endSection();
                }
            }

            // A failed build is reported as -3 and nothing is cached.
            if(typeface == null)
                return new LoadResult(-3);

            cache.e(requestKey, typeface);

            return new LoadResult(typeface);
        }
        finally
        {
            Trace.endSection();
        }
    }

    static
    {
        var threadFactory = new FontThreadFactory();

        // Core size 0, a maximum of one thread and an unbounded queue make submitted tasks run one
        // at a time. Because core timeout is allowed, the idle thread ends after 10000 ms, and
        // FontThreadFactory makes a new one on the next submit.
        @SuppressLint("NewApi") var throadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), threadFactory);

        throadPoolExecutor.allowCoreThreadTimeOut(true);

        executor = throadPoolExecutor;

        cache = new LruCache<>(16);
        lock = new Object();
        pendingCallbacks = new SimpleArrayMap<>();
    }
}
