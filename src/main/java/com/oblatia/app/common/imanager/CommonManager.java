/*
 * Sets up a manager that owns one HTTP client and one database access object and builds the HTTP
 * business protocol from that client's configuration. The constructor creates both helpers once;
 * getHttpBizProtocol reads them on each later call.
 */
package com.oblatia.app.common.imanager;

import android.content.Context;

import com.oblatia.app.common.http.AppHttpClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DefaultDAO;
import com.oblatia.sdk.common.http.HttpBizProtocol;

public class CommonManager extends FrameworkManager {
    public static ChangeQuickRedirect patchRedirect;

    private Context context;
    protected AppHttpClient protocolHelper;

    protected BaseDAO dao;

    public CommonManager(Context context) {
        this.context = context;
        protocolHelper = new AppHttpClient(context);
        String databaseName = PackageUtil.getPackageInfo(context).packageName;
        dao = new DefaultDAO(context, databaseName);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        Class[] parameterTypes = new Class[]{};
        // If the patch hook reports a supported result, that object is returned and the default
        // build below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6444, parameterTypes, HttpBizProtocol.class);
        if (patchProxyResult.isSupported) {
            return (HttpBizProtocol) patchProxyResult.result;
        }
        // A new protocol object is created on every call from the config held by protocolHelper.
        return AppHttpClient.createProtocol(context, protocolHelper.getProtocolConfig());
    }
}
