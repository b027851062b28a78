/*
 * Parses a ResponseBody into one of two beans, chosen by the constructor's code: 0 gives
 * WorkflowNode and any other value gives ResponseSignature. Parse failures surface as IOException
 * or JSONException.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSignature;
import com.telrofen.welcome_sdk.data.remote.beans.WorkflowNode;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class WorkflowSignatureMapper implements ThrowingFunction {
    public final int type;

    public WorkflowSignatureMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // Only 0 is a named case, so codes 1, 2 or -1 all yield ResponseSignature.
        switch (this.type) {
            case 0:
                return WorkflowNode.parse((ResponseBody) obj);
            default:
                return ResponseSignature.parse((ResponseBody) obj);
        }
    }
}
