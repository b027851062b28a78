/*
 * Describes a handler that reports its own kind through boolean queries, holds a state object, can
 * receive child actions, and builds a BaseFeature from a ContextMenuDefaults input. BaseHandler
 * gives defaults for every method except getState and createBinding.
 */
package app.hook;

import model.BackendClient;
import model.BaseFeature;
import model.ContextMenuDefaults;

import elements.AddressUpdateAction;
import elements.BrazeBannerSuspendLambda;
import elements.ErrorReason;

import app.markdown.Chunk;

import java.util.List;

public interface Handler2 {
    boolean isLeaf();

    void setListener(BackendClient listener);

    boolean isFinal();

    void setRenderer(Chunk renderer);

    ErrorReason getState();

    boolean accepts(ErrorReason input);

    void reset();

    List<BrazeBannerSuspendLambda<?>> getChildren();

    void addChild(AddressUpdateAction child);

    BaseFeature createBinding(ContextMenuDefaults input);
}
