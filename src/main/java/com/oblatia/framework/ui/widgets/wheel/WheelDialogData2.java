/*
 * Bundles the data for a two-wheel dialog: a title plus a left and a right WheelColumn. Per-side
 * accessors for items, current index and cyclic flag each delegate to the matching column. Every
 * accessor except the title pair first asks PatchProxy.proxy through quickRedirect, and when the
 * call is reported as supported it returns that outcome or skips the column call. TwoWheelDialog
 * reads this object to set up its wheels and writes the indices back as the wheels move.
 */
package com.oblatia.framework.ui.widgets.wheel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WheelDialogData2 {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Both columns start as empty WheelColumn objects, so the no-argument constructor gives null
     * items, index 0 and non-cyclic on both sides until the setters are called.
     */
    private WheelColumn leftColumn = new WheelColumn();

    private WheelColumn rightColumn = new WheelColumn();

    /**
     * Defaults to an empty string so a dialog built without a title gets blank text rather than
     * null; the two-column constructor keeps this default.
     */
    String title = "";

    public WheelDialogData2() {
    }

    /**
     * The columns are stored as given, not copied, so changes through this object's setters appear
     * in the caller's WheelColumn objects and vice versa; a null column makes every later accessor
     * for that side throw NullPointerException.
     */
    public WheelDialogData2(WheelColumn leftColumn, WheelColumn rightColumn) {
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
    }

    public WheelDialogData2(WheelColumn leftColumn, WheelColumn rightColumn, String title) {
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String[] getLeftItems() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17935, new Class[0], String[].class);
        if (patchRedirect.isSupported) {
            return (String[]) patchRedirect.result;
        }
        return leftColumn.getItems();
    }

    public void setLeftItems(String[] leftItems) {
        if (PatchProxy.proxy(new Object[]{leftItems}, this, quickRedirect, false, 17936, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        leftColumn.setItems(leftItems);
    }

    public String[] getRightItems() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17937, new Class[0], String[].class);
        if (patchRedirect.isSupported) {
            return (String[]) patchRedirect.result;
        }
        return rightColumn.getItems();
    }

    public void setRightItems(String[] rightItems) {
        if (PatchProxy.proxy(new Object[]{rightItems}, this, quickRedirect, false, 17938, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        rightColumn.setItems(rightItems);
    }

    public int getLeftIndex() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17939, new Class[0], Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        return leftColumn.getCurrentIndex();
    }

    /**
     * TwoWheelDialog calls this on every left-wheel change, so after the dialog is used it holds
     * the last position the user chose.
     */
    public void setLeftIndex(int leftIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftIndex)}, this, quickRedirect, false, 17940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        leftColumn.setCurrentIndex(leftIndex);
    }

    public int getRightIndex() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17941, new Class[0], Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        return rightColumn.getCurrentIndex();
    }

    public void setRightIndex(int rightIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(rightIndex)}, this, quickRedirect, false, 17942, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rightColumn.setCurrentIndex(rightIndex);
    }

    public boolean isLeftCyclic() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17943, new Class[0], Boolean.TYPE);
        if (patchRedirect.isSupported) {
            return ((Boolean) patchRedirect.result).booleanValue();
        }
        return leftColumn.isCyclic();
    }

    public void setLeftCyclic(boolean leftCyclic) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(leftCyclic ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17944, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        leftColumn.setCyclic(leftCyclic);
    }

    public boolean isRightCyclic() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 17945, new Class[0], Boolean.TYPE);
        if (patchRedirect.isSupported) {
            return ((Boolean) patchRedirect.result).booleanValue();
        }
        return rightColumn.isCyclic();
    }

    public void setRightCyclic(boolean rightCyclic) {
        if (PatchProxy.proxy(new Object[]{new Byte(rightCyclic ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17946, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rightColumn.setCyclic(rightCyclic);
    }
}
