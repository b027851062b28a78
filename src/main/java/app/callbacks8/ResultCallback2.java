/*
 * Callback that receives a list of strings together with a permission decision in a single call.
 */
package app.callbacks8;

import app.webview.PermissionWebChromeClient;

import java.util.ArrayList;

public interface ResultCallback2 {
    void accept(ArrayList<String> files,
                PermissionWebChromeClient.PermissionDecision decision);
}
