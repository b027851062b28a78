/*
 * Holds only selector and applies one of three static operations to the input. For 0 it passes a
 * Throwable to the repository's failure handler; for 1 it parses a ResponseBody into a Workflow;
 * for any other value it parses the body into a WorkflowResponse.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.Workflow;
import com.telrofen.welcome_sdk.data.remote.beans.WorkflowResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Handles a failure or parses workflow data. Selector picks which underlying
 * method to invoke.
 */
public final class WorkflowParserFunction implements ThrowingFunction {

    public final int selector;

    public WorkflowParserFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object input) throws IOException, JSONException {
        // Every selector other than 0 and 1 takes the WorkflowResponse branch.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.handleFailure((Throwable) input);
            case 1:
                return Workflow.parse((ResponseBody) input);
            default:
                return WorkflowResponse.parse((ResponseBody) input);
        }
    }
}
