// Stand-in for React Native (not served by any registry in the form this app uses): a node of the shadow (layout) tree.
package com.facebook.react.uimanager;

import java.util.ArrayList;
import java.util.List;

public class ReactShadowNode {
    private ReactShadowNode parent;
    private final List<ReactShadowNode> children = new ArrayList<>();
    private int reactTag;
    private boolean updated;

    public ReactShadowNode getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public ReactShadowNode getChildAt(int index) {
        return children.get(index);
    }

    public void addChildAt(ReactShadowNode child, int index) {
        if (child.parent != null) {
            throw new IllegalStateException("Child already has a parent");
        }
        children.add(index, child);
        child.parent = this;
        markUpdated();
    }

    public ReactShadowNode removeChildAt(int index) {
        ReactShadowNode child = children.remove(index);
        child.parent = null;
        markUpdated();
        return child;
    }

    public int indexOf(ReactShadowNode child) {
        return children.indexOf(child);
    }

    public int getReactTag() {
        return reactTag;
    }

    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    public void markUpdated() {
        updated = true;
        if (parent != null) {
            parent.markUpdated();
        }
    }

    public boolean hasUpdates() {
        return updated;
    }

    public void markUpdateSeen() {
        updated = false;
    }
}
