/*
 * Holds the data behind a three-column wheel dialog: one WheelColumn per column, a title and an
 * optional value-change listener. The per-column getters and setters forward to the matching
 * column's items, values, current index or cyclic flag, so callers can address a column by
 * position without handling WheelColumn objects. ThreeWheelDialog reads items and cyclic flags to
 * fill its wheels, writes indices back as the wheels change, and passes the current values to the
 * listener on each change when one is set.
 */
package com.oblatia.framework.ui.widgets.wheel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 三列滚轮的数据模型
 */
public class WheelModel {
    /**
     * Static hook checked by each PatchProxy.proxy call here; when a result reports isSupported,
     * getters return result.result and setters skip the column update.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each column starts as a new WheelColumn, so a model from the no-argument constructor has all
     * three; a constructor given a null column stores it, and every delegating getter for that
     * column then throws NullPointerException.
     */
    private WheelColumn leftColumn = new WheelColumn();
    private WheelColumn centerColumn = new WheelColumn();
    private WheelColumn rightColumn = new WheelColumn();
    /**
     * Defaults to empty; the constructor that takes only columns keeps this default.
     */
    private String title = "";
    /**
     * Stays null unless set; the dialog calls it, and reloads the dependent wheels, only when it
     * is non-null.
     */
    private OnWheelValueChangeListener listener;

    public WheelModel() {
    }

    public WheelModel(WheelColumn leftColumn, WheelColumn centerColumn,
                      WheelColumn rightColumn) {
        // The given column objects themselves are stored, so changes made through this model are
        // seen by any other holder of the same WheelColumn.
        this.leftColumn = leftColumn;
        this.centerColumn = centerColumn;
        this.rightColumn = rightColumn;
    }

    public WheelModel(String title, WheelColumn leftColumn,
                      WheelColumn centerColumn, WheelColumn rightColumn) {
        this.leftColumn = leftColumn;
        this.centerColumn = centerColumn;
        this.rightColumn = rightColumn;
        this.title = title;
    }

    public OnWheelValueChangeListener getListener() {
        return listener;
    }

    /**
     * Replaces the single listener; null turns off value callbacks and the dialog's reload of the
     * center and right wheels.
     */
    public void setListener(OnWheelValueChangeListener listener) {
        this.listener = listener;
    }

    public WheelColumn getLeftColumn() {
        return leftColumn;
    }

    public void setLeftColumn(WheelColumn leftColumn) {
        this.leftColumn = leftColumn;
    }

    public WheelColumn getCenterColumn() {
        return centerColumn;
    }

    public void setCenterColumn(WheelColumn centerColumn) {
        this.centerColumn = centerColumn;
    }

    public WheelColumn getRightColumn() {
        return rightColumn;
    }

    public void setRightColumn(WheelColumn rightColumn) {
        this.rightColumn = rightColumn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String tTitle) {
        title = tTitle;
    }

    /**
     * Items are the strings the dialog hands to the wheel adapters; values are a separate array
     * per column, read by the same index in the value-change and text OK callbacks, so each values
     * array needs an entry for every item index.
     */
    public String[] getLeftItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17897, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return leftColumn.getItems();
    }

    public void setLeftItems(String[] values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 17898, new Class[]{String[].class}, Void.TYPE).isSupported) {
            leftColumn.setItems(values);
        }
    }

    public String[] getRightItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17899, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return rightColumn.getItems();
    }

    public void setRightItems(String[] values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 17900, new Class[]{String[].class}, Void.TYPE).isSupported) {
            rightColumn.setItems(values);
        }
    }

    public String[] getCenterItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17901, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return centerColumn.getItems();
    }

    public void setCenterItems(String[] values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 17902, new Class[]{String[].class}, Void.TYPE).isSupported) {
            centerColumn.setItems(values);
        }
    }

    /**
     * Index getters return the column's current index, which the dialog writes on each wheel
     * change and reads for the OK and scroll callbacks.
     */
    public int getLeftIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17903, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return leftColumn.getCurrentIndex();
    }

    /**
     * No range check is made here; the index goes to the column unchanged.
     */
    public void setLeftIndex(int index) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 17904, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            leftColumn.setCurrentIndex(index);
        }
    }

    public int getRightIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17905, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return rightColumn.getCurrentIndex();
    }

    public void setRightIndex(int index) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 17906, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            rightColumn.setCurrentIndex(index);
        }
    }

    public int getCenterIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return centerColumn.getCurrentIndex();
    }

    public void setCenterIndex(int index) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 17908, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            centerColumn.setCurrentIndex(index);
        }
    }

    /**
     * The dialog reads the cyclic flags only when it binds its wheels in initViews.
     */
    public boolean isLeftCyclic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17909, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return leftColumn.isCyclic();
    }

    public void setLeftCyclic(boolean isCyclic) {
        // The flag is handed to PatchProxy as a Byte of 1 or 0, while the declared parameter type
        // stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Byte(isCyclic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17910, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            leftColumn.setCyclic(isCyclic);
        }
    }

    public boolean isRightCyclic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17911, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return rightColumn.isCyclic();
    }

    public void setRightCyclic(boolean isCyclic) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isCyclic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17912, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            rightColumn.setCyclic(isCyclic);
        }
    }

    public boolean isCenterCyclic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17913, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return centerColumn.isCyclic();
    }

    public void setCenterCyclic(boolean isCyclic) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isCyclic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17914, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            centerColumn.setCyclic(isCyclic);
        }
    }

    /**
     * Values setters replace a column's values without touching its items or current index.
     */
    public void setCenterValues(String[] values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 17915, new Class[]{String[].class}, Void.TYPE).isSupported) {
            centerColumn.setValues(values);
        }
    }

    public String[] getCenterValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17916, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return centerColumn.getValues();
    }

    public void setLeftValues(String[] values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 17917, new Class[]{String[].class}, Void.TYPE).isSupported) {
            leftColumn.setValues(values);
        }
    }

    public String[] getLeftValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17918, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return leftColumn.getValues();
    }

    public void setRightValues(String[] values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 17919, new Class[]{String[].class}, Void.TYPE).isSupported) {
            rightColumn.setValues(values);
        }
    }

    /**
     * The dialog's change handlers index this array with the right index, including the new index
     * from the right wheel's own change.
     */
    public String[] getRightValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17920, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return rightColumn.getValues();
    }

}
