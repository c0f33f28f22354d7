/*
 * Callback set for sign outcomes: a result model, a bare status update, loaded CheckDataModel data
 * and login success.
 */
package com.oblatia.ecobase.view.sign;

import com.oblatia.app.common.model.SignResultModel;
import com.oblatia.ecobase.data.CheckDataModel;

//签到结果回调接口
public interface SignResultListener {
	/**
	 * 签到的结果返回
	 */
	void onSignResult(SignResultModel model);

	/**
	 * 签到状态更新返回
	 */
	void onSignResult();

	/**
	 * 签到数据返回
	 */
	void onCheckDataLoaded(CheckDataModel checkDataModel);

    void onLoginSuccess();
}
