/*
 * Interface registered under the ProtocolShadow key IApmDepend_Key, giving a Context, an int uid,
 * a client string, and postZip, which takes a File and an UploadCallback.
 */
package com.oblatia.common.apm.interfaces;

import android.content.Context;

import com.oblatia.common.apm.upload2.UploadCallback;
import com.oblatia.framework.summer.ProtocolShadow;

import java.io.File;

@ProtocolShadow("IApmDepend_Key")
public interface IApmDepend {
	Context getContext();
	int getUid();
	String getClient();
	void postZip(File file, UploadCallback callback);
}
