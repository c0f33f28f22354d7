/*
 * Gives each item of a RecyclerView it decorates a gap of 10 dp below it, converted to pixels for
 * the parent's context, while the other sides keep the default offsets.
 */
package com.oblatia.ecomain.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.core.DeviceUtils2;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When PatchProxy reports a replacement for this method, the call goes there and the
        // spacing below is skipped.
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 12077, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 12077, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Assigned after super, so the bottom offset is replaced rather than added to.
        outRect.bottom = DeviceUtils2.dipToPx(parent.getContext(), 10.0f);
    }
}
