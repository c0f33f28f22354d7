/*
 * Header variant with no extra content of its own. The base class still inflates the common header
 * and fills the images, tag, description and timer from each goods model. Every hook a subclass
 * uses to add or bind coupon or tab views does nothing here.
 */
package com.oblatia.ecomain.ui.special;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;

public class EmptySpecialHeaderView extends SpecialHeaderBaseView {

    public static ChangeQuickRedirect patchRedirect;

    public EmptySpecialHeaderView(@NonNull EcoBaseFragment fragment, boolean showTimer) {
        super(fragment, showTimer);
    }

    @Override
    public void addContentViews() {

    }

    @Override
    public void bindHeaderData() {

    }

    @Override
    public void bindGoodsModel(SpecialGoodsModel goodsModel) {

    }

    @Override
    public void bindTabModel(SpecialTabModel model) {

    }
}
