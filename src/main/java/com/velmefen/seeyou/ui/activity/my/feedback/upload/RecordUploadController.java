/*
 * Uploads the current user's local record database through the image upload framework and, when
 * the upload succeeds, saves a URL for it in the account info store. The local file is record plus
 * the effective user id plus ".db" in the app's database directory. The uploaded copy gets the
 * same name with an underscore and a millisecond timestamp added, so repeated uploads get distinct
 * names. Callers reach the code through a lazily created single instance.
 */
package com.velmefen.seeyou.ui.activity.my.feedback.upload;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.UploadCallback;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.core.Logger;

import java.io.File;

public class RecordUploadController {

	private static final String TAG = "RecordUploadController";
	private static RecordUploadController instance;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static RecordUploadController getInstance() {
		if(instance == null){
			instance = new RecordUploadController();
		}
		return instance;
	}

	public void uploadRecordDb(Context pContext) {
		int userId = UserSessionController.getInstance().getEffectiveUserId(pContext);
		String fileName = "record";
		UnUploadPicModel model = new UnUploadPicModel();
		// For user 42 at time 1700000000000 this gives "record42_1700000000000.db".
		model.strFileName = fileName + userId + "_" + System.currentTimeMillis() + ".db";
		final String sName = model.strFileName;
		// The local file name has no timestamp, e.g. "record42.db".
		File f = pContext.getDatabasePath(fileName + userId + ".db");
		if(f.exists()){
			model.strFilePathName = f.getAbsolutePath();
		} else {
			// With no local database there is nothing to send, so no upload starts and no URL is
			// stored.
			return;
		}
		UploadParams params = UploadParams.builder()
				.setUploaderType(ImageupLoaderType.OSS.value())
				.setMediaType(ImageUploaderMediaType.DB)
				.setKeepOriginal(true).build();
		
		ImageUploadManager.getInstance().uploadModel(model, params, new UploadCallback() {
			
			@Override
			public void onSuccess(String pURL) {
				// The URL is built from the timestamped name captured above, not from pURL, and
				// put under "recordUrl" in the account store.
				String url = "https://uploads.example/" + sName;
				AccountInfoStore mInfoStore = AccountInfoStore.getInstance(pContext);
				Logger.d(TAG, "upload db： " + url);
				mInfoStore.put("recordUrl", url);
			}
			
			@Override
			public void onProcess(String pFilePathName, int pPercent) {
				
			}
			
			@Override
			public void onFail(String pFilePathName, String pMessage, String pCode) {

			}
		});

	}
}
