package com.oblatia.ecobase.view.redenvelope;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.RedEnvelopeDo;
import com.oblatia.ecobase.model.abs.AbsModel;
import com.oblatia.ecobase.model.abs.IPackData;

/**
 * 红包模型
 */
public interface RedEnvelopeModel extends AbsModel, IPackData<RedEnvelopeDo> {
    /**
     * 加载红包信息
     */
    void loadRedEnvelope(ReLoadCallBack<RedEnvelopeDo> callBack);
}
