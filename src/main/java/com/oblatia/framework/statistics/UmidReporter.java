/*
 * Reads a JSON record from a file in the app's private storage and reports its umid field as a
 * statistics event. reportUmid queues the work with submitLocalTask, inherited from
 * FrameworkController. The task reads the file through readFile, parses it, and passes the value
 * to GaConfigManager.onEvent under the path "/umeng_umid". The single instance is created lazily
 * through InstanceHolder.
 */
package com.oblatia.framework.statistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkController;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 友盟相关ga统计
 */
public class UmidReporter extends FrameworkController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened with Context.openFileInput, so this is a name in the app's private files directory,
     * not a path.
     */
    private static final String UMID_FILE_NAME = "exid.dat";

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private UmidReporter() {
    }

    public static UmidReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reportUmid(final Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14047, new Class[]{Context.class}, Void.TYPE).isSupported) {
            submitLocalTask("postUmidGa", new NetworkCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14049, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        String umid = UmidReporter.readFile(context, UMID_FILE_NAME);
                        // readFile returns an empty string when the file is missing or unreadable,
                        // so nothing is reported in that case.
                        if (StringUtils2.isNotEmpty(umid)) {
                            JSONObject jsonObject = new JSONObject(umid);
                            // optString gives an empty string when the key is absent, and the
                            // event is still sent with that value.
                            String realUmid = jsonObject.optString("umid");
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("umid", realUmid);
                            GaConfigManager.getInstance(context).onEvent("/umeng_umid", params);
                        }
                    } catch (Exception e) {
                        // Malformed JSON ends up here: the error is printed and no event is sent.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 读取应用私有目录下的文件内容，失败时返回空串
     */
    public static String readFile(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 14048, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            FileInputStream inStream = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1, so the whole file is collected
            // whatever its length.
            byte[] buffer = new byte[1024];
            while (true) {
                int len = inStream.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            inStream.close();
            byte[] data = bos.toByteArray();
            // Decoded with the platform default charset, which is UTF-8 on Android.
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any open or read failure yields an empty string rather than null.
            return "";
        }
    }

    /**
     * 在调用getInstance时，JVM能够保证instance只被创建一次
     */
    private static class InstanceHolder {
        public static final UmidReporter INSTANCE = new UmidReporter();
    }
}
