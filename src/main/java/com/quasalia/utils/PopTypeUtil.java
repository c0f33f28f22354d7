package com.quasalia.utils;

import android.text.TextUtils;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;

/**
 * Reads how a product's rebate page opens from its BottomTip or Recommand.
 * With raw = true the server's rebate type code is returned (66: the promotion link opens as
 * it is; 2: the promotion link is wrapped in the tracking link). With raw = false the display
 * mode of the bottom tip is returned (BottomTipNewUtil.modeFullscreen ... modeHalfDialog).
 */
public class PopTypeUtil {
    public static final int TYPE_RAW_PROMOTION = 66;
    public static final int TYPE_WRAP_PROMOTION = 2;

    public static int getPopType(Object data, boolean raw) {
        if (data instanceof BottomTip) {
            BottomTip tip = (BottomTip) data;
            if (raw) {
                return tip.getRestitutionType();
            }
            if (tip.getVoucherType() > 0) {
                return BottomTipNewUtil.modeHalfDialog;
            }
            if (tip.getPopUpButton() == 1 && !TextUtils.isEmpty(tip.getPopUpUrl())) {
                return BottomTipNewUtil.modeFullDialog;
            }
            if (tip.getShow() == 0) {
                return BottomTipNewUtil.modeCloseOnly;
            }
            return BottomTipNewUtil.modeFullscreen;
        }
        if (data instanceof Recommand) {
            Recommand recommand = (Recommand) data;
            if (raw) {
                return recommand.getRestitutionType();
            }
            if (recommand.getVoucherType() > 0) {
                return BottomTipNewUtil.modeHalfDialog;
            }
            if (!TextUtils.isEmpty(recommand.getPopUpUrl())) {
                return BottomTipNewUtil.modeFullDialog;
            }
            return BottomTipNewUtil.modeFullscreen;
        }
        return raw ? 0 : BottomTipNewUtil.modeFullscreen;
    }

    /** A Recommand without a promotion link opens its detail link instead; the same object is returned. */
    public static Object adjustPromotionUrl(Object data) {
        if (data instanceof Recommand) {
            Recommand recommand = (Recommand) data;
            if (TextUtils.isEmpty(recommand.getAppPromotionUrl()) && !TextUtils.isEmpty(recommand.getDetailUrl())) {
                recommand.setAppPromotionUrl(recommand.getDetailUrl());
            }
        }
        return data;
    }
}
