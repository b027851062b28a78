/*
 * Mutable holder for a browser-switch request's code, scheme, return, success and error URIs,
 * metadata and listener.
 */
package app.browser;

import android.net.Uri;

import org.json.JSONObject;

public final class BrowserSwitchRequest {
    public JSONObject metadata;
    public int requestCode;
    public Uri returnUri;
    public String scheme;
    public Uri successUri;
    public Uri errorUri;
    public LaunchFlag listener;
}
