/*
 * Gives Handler2 implementations default behaviour. The listener, renderer and reset calls do
 * nothing, and getChildren returns an empty list. isFinal, isLeaf and accepts answer only from the
 * concrete subclass type. addChild stores children in the state object that the subclass returns
 * from getState().
 */
package app.hook;

import model.BackendClient;
import model.EditUserProfileViewModel;
import model.ManagePaymentMethodsScreen;

import elements.AddressUpdateAction;
import elements.BrazeBannerSuspendLambda;
import elements.ChildState;
import elements.ErrorReason;

import app.markdown.Chunk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseHandler implements Handler2 {
    @Override
    public void setListener(BackendClient listener) {
        // No-op by default.
    }

    @Override
    public boolean isFinal() {
        return this instanceof ManagePaymentMethodsScreen;
    }

    @Override
    public boolean isLeaf() {
        return this instanceof EditUserProfileViewModel;
    }

    @Override
    public void setRenderer(Chunk chunk) {
        // No-op by default.
    }

    @Override
    public boolean accepts(ErrorReason input) {
        // The input is ignored, so this always gives the same answer as isLeaf().
        return this instanceof EditUserProfileViewModel;
    }

    @Override
    public void reset() {
        // No-op by default.
    }

    @Override
    public List<BrazeBannerSuspendLambda<?>> getChildren() {
        return Collections.emptyList(); // no children by default
    }

    @Override
    public void addChild(AddressUpdateAction child) {
        // The children list is created on the first add, so a handler that never receives a child
        // keeps children as null.
        ChildState childState = getState();
        if (childState.children == null) {
            childState.children = new ArrayList<>();
        }
        childState.children.add(child);
    }
}
