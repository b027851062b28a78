/*
 * Holds the outcome of a provider query. The deprecated no-argument form has status 1 and a single
 * null group; the other form keeps the caller's list as given, with status STATUS_SUCCESS.
 */
package app.compose.util;

import androidx.annotation.NonNull;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FontRequestResult
{
    public final List<FontInfo[]> fontGroups;

    public final int statusCode;

    public static final int STATUS_SUCCESS = 0;

    @SuppressWarnings("deprecation")
    @Deprecated
    public FontRequestResult()
    {
        statusCode = 1;
        fontGroups = Collections.singletonList(null);
    }

    public FontRequestResult(@NonNull ArrayList groups)
    {
        statusCode = STATUS_SUCCESS;
        fontGroups = groups;
    }
}
