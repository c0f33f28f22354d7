package com.quavolix.android.react.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import com.facebook.react.uimanager.ReactShadowNode;

/**
 * SVG 元素的基类（React 影子树的节点）：透明度、变换、裁剪、相对尺寸，以及对子节点的遍历
 */
public abstract class SvgElement extends ReactShadowNode {

    public interface SvgNodeVisitor {
        void visit(ReactShadowNode node);
    }

    float mOpacity = 1f;
    Matrix mMatrix = new Matrix();
    Path mClipPath;
    String mName;

    public abstract void draw(Canvas canvas, Paint paint, float opacity);

    protected abstract Path createPath(Canvas canvas, Paint paint);

    /**
     * 保存画布并应用本元素的变换，返回 restoreCanvas 需要的层级
     */
    int saveAndSetupCanvas(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(mMatrix);
        return count;
    }

    void restoreCanvas(Canvas canvas, int count) {
        canvas.restoreToCount(count);
    }

    /**
     * 按裁剪路径裁剪画布
     */
    void clip(Canvas canvas, Paint paint) {
        if (mClipPath != null) {
            canvas.clipPath(mClipPath, Region.Op.INTERSECT);
        }
    }

    void applyAttributes() {
    }

    void traverseChildren(SvgNodeVisitor visitor) {
        for (int i = 0; i < getChildCount(); i++) {
            visitor.visit(getChildAt(i));
        }
    }

    /**
     * 所在的 svg 根节点
     */
    SvgRoot getSvgRoot() {
        ReactShadowNode node = this;
        while (node != null) {
            if (node instanceof SvgRoot) {
                return (SvgRoot) node;
            }
            node = node.getParent();
        }
        return null;
    }

    double relativeOnWidth(String length) {
        SvgRoot root = getSvgRoot();
        return relative(length, root == null ? 0 : root.getCanvasWidth());
    }

    double relativeOnHeight(String length) {
        SvgRoot root = getSvgRoot();
        return relative(length, root == null ? 0 : root.getCanvasHeight());
    }

    /**
     * "50%" 按参照长度折算，其余按数值
     */
    static double relative(String length, float reference) {
        if (length == null || length.trim().length() == 0) {
            return 0;
        }
        String value = length.trim();
        try {
            if (value.endsWith("%")) {
                return Double.parseDouble(value.substring(0, value.length() - 1)) / 100d * reference;
            }
            if (value.endsWith("px")) {
                value = value.substring(0, value.length() - 2);
            }
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
