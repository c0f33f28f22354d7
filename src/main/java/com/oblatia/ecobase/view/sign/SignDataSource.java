package com.oblatia.ecobase.view.sign;

import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.model.abs.AbsModel;
import com.oblatia.ecobase.model.abs.IPackData;

/**
 * 签到数据接口
 *
 */
public interface SignDataSource extends AbsModel, IPackData<CheckDataModel> {

    /**
     * 加载签到数据
     */
    void loadSignModel(final ReLoadCallBack<SignModel> callBack);

    /**
     * 首页G位
     */
    void loadDefaultSectionG(ReLoadCallBack<String> callBack);

    /**
     * 首页H位
     */
    void loadDefaultSectionH(ReLoadCallBack<String> callBack);

}
