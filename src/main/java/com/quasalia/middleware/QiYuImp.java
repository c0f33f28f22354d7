package com.quasalia.middleware;

import com.quasalia.utils.UserTabManager;
import com.oblatia.dilutions.annotations.ExtraParam;

public class QiYuImp {

	public void dealPushGeneralMsgTip(@ExtraParam("type") int type, @ExtraParam("count") int count)  {
		UserTabManager.getInstance().updateRedTip(type, count);
	}
}
