/*
 * Uploads local files to OSS through one shared OSS client and fetches the temporary credentials
 * that client signs with. The constructor without the flag builds an OssConfig and passes its SC
 * URL to initClient as the endpoint. initClient sets up an anonymous credential provider that
 * reuses the federationToken field or asks the server for a new token through requestUploadToken.
 * The three upload methods store any token they are given in that field, build a resumable or
 * plain put request, and start it asynchronously. Private wrapper classes log progress and results
 * and forward them to the caller's callbacks, while requestUploadToken takes its host from the URL
 * enum, which keeps the first address it chooses.
 */
package com.oblatia.framework.imageuploader.oss;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.http.DataParser;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.SessionRequestHelper;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.Md5Util;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * OSS的调用入口
 */
public class OSSManager extends FrameworkManager {

    /**
     * Passed to every PatchProxy.proxy call in this class and its inner classes; when the proxy
     * reports isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

	private Context context;
	/**
	 * Built in both constructors; it gives initClient its endpoint and gives the upload methods
	 * their bucket when a null bucket is passed.
	 */
	private OssConfig ossConfig;
	private ProtocolParams protocolParams;
	//oss临时token
	private OSSFederationToken federationToken;
	/**
	 * Only initClient creates the client; the constructor with lanAvailable leaves it null, so
	 * initClient must run before any upload, or the upload's client call throws and the exception
	 * is only printed.
	 */
	private OSS client;
	private final static String TAG = "OSSManager";
	
	/**
	 * Builds the config and then creates the client against the config's SC URL right away.
	 */
	public OSSManager(Context context, ProtocolParams params){
		this.context = context;
		this.protocolParams = params;
		ossConfig = new OssConfig(this.context);
		initClient(ossConfig.getScUrl());
	}
	
	/**
	 * Sets the same state as the other constructor but does not create the client.
	 */
	public OSSManager(Context context, ProtocolParams params, boolean lanAvailable){
		this.context = context;
		this.protocolParams = params;
		ossConfig = new OssConfig(this.context);
	}
	
	@Override
    public HttpBizProtocol getHttpBizProtocol() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12875, new Class[0], HttpBizProtocol.class);
		if (proxyResult.isSupported) {
			return (HttpBizProtocol) proxyResult.result;
		}
        // Returns the protocol with session auth headers applied from the context and params
        // stored at construction.
        return SessionRequestHelper.applyAuthHeaders(context, protocolParams);
    }

    /**
     * Builds the shared client for the given endpoint; calling it again replaces the previous
     * client, and if construction throws, the old client is kept.
     */
    public void initClient(String endpoint){
		if (PatchProxy.proxy(new Object[]{endpoint}, this, patchRedirect, false, 12876, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
    	try {
			// The OSS client calls this when it needs credentials; the token request below runs
			// inline, so the client waits on the network round trip.
			OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
				@Override
				public OSSFederationToken getFederationToken() {
					PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12882, new Class[0], OSSFederationToken.class);
					if (proxyResult.isSupported) {
						return (OSSFederationToken) proxyResult.result;
					}
					try {
						// The given token serves until the client's own expiry check (5 minutes early) rejects it.
						if (federationToken != null && DateUtil.getFixedSkewedTimeMillis() / 1000 <= federationToken.getExpiration() - 300) {
							// Expiration is compared in seconds, hence the millisecond clock
							// divided by 1000; with expiration 10000 the cached token is returned
							// up to time 9700 and a new one is fetched from 9701 on.
							return federationToken;
						}
						HttpHelper httpHelper = new HttpHelper();
						// Always asks for an image-type token with no bucket name, whatever upload
						// is being signed.
						HttpResult<LingganDataWrapper<OSSTokenResult>> httpResult = requestUploadToken(httpHelper, null, ImageUploaderMediaType.IMAGE.value());
						// Each link of the response is null-checked; a missing piece or an
						// unsuccessful result falls through to the null return.
						if(httpResult != null && httpResult.getResult() != null && httpResult.getResult().isSuccess() && httpResult.getResult().data != null){
							OSSTokenResult tokenResult = httpResult.getResult().data;
							if(tokenResult != null){
								String accessKeyId = tokenResult.getAccessKeyId();
								String accessKeySecret = tokenResult.getAccessKeySecret();
								String securityToken = tokenResult.getSecurityToken();
								String expiration = tokenResult.getExpiration();
								// The fetched token is returned as is and not written to
								// federationToken, so the next call checks the field again.
								return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reached on any exception or unusable response.
					return null;
				}
			};
			ClientConfiguration conf = new ClientConfiguration();
			conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
			conf.setSocketTimeout(15 * 1000); // socket超时15秒
			conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
			conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
			// OSS SDK logging is switched on only when ConfigManager reports debug.
			if (ConfigManager.getInstance(context).isDebug()) {
				OSSLog.enableLog();
			}
    		// The provider reads federationToken each time it is asked, so tokens stored later by
    		// the upload methods are used without rebuilding the client.
    		client = new OSSClient(context, endpoint, credentialProvider, conf);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 断点续传
     * @param objectKey OSS object
     * @param uploadFile 本地文件路径
     * @param mediaType 媒体类型
     * @param bucket OSS bucket
     * @param federationToken 上传token
     * @param progressCallback 上传进度回调
     * @param completedCallback 上传结果回调
     */
    public void resumableUpload(String objectKey, String uploadFile, int mediaType, String bucket,
    		OSSFederationToken federationToken, OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback){
		if (PatchProxy.proxy(new Object[]{objectKey, uploadFile, new Integer(mediaType), bucket, federationToken, progressCallback, completedCallback}, this, patchRedirect, false, 12877, new Class[]{String.class, String.class, Integer.TYPE, String.class, OSSFederationToken.class, OSSProgressCallback.class, OSSCompletedCallback.class}, Void.TYPE).isSupported) {
			return;
		}
    	try {
        	// A null token keeps whatever token is already cached; a non-null one replaces it for
        	// all later requests, including those from the other upload methods.
        	if (federationToken != null) {
				this.federationToken = federationToken;
			}
            // 创建断点上传请求，参数中给出断点记录文件的保存位置，需是一个文件夹的绝对路径
            String record_directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
            File file = new File(record_directory);
            if(!file.exists()){
            	file.mkdirs();
            }
            // A null bucket falls back to the config bucket, which OssConfig sets to an empty
            // string; the record directory is where the SDK keeps the progress record for this
            // upload.
            ResumableUploadRequest request = new ResumableUploadRequest(bucket == null ? ossConfig.getBucket() : bucket, objectKey, uploadFile, record_directory);
            request.setProgressCallback(new ResumableProgressCallback(progressCallback));
            
            // Media types without a mapping give null, and the request is then sent without its
            // own content type.
            String mimeType = getMimeType(mediaType);
            if(mimeType != null){
            	ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentType(mimeType);
                request.setMetadata(objectMetadata);
            }
            
            // Returns at once; the result reaches completedCallback later through
            // ResumableCallback.
            client.asyncResumableUpload(request, new ResumableCallback(completedCallback));
		} catch (Exception e) {
			// Setup errors, including a null client, are only printed, and in that case the
			// caller's callbacks are never invoked.
			e.printStackTrace();
		}
    }
    
    /**
     * 直传回调
     * @param objectKey OSS object
     * @param uploadFile 本地文件路径
     * @param mediaType 媒体类型
     * @param bucket OSS bucket
     * @param federationToken 上传token
     * @param callbackUrl 上传回调地址，为null时不设置
     * @param progressCallback 上传进度回调
     * @param completedCallback 上传结果回调
     */
    public void putObjectWithCallback(String objectKey, String uploadFile, int mediaType, String bucket,
    		OSSFederationToken federationToken, String callbackUrl, OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback){
		if (PatchProxy.proxy(new Object[]{objectKey, uploadFile, new Integer(mediaType), bucket, federationToken, callbackUrl, progressCallback, completedCallback}, this, patchRedirect, false, 12878, new Class[]{String.class, String.class, Integer.TYPE, String.class, OSSFederationToken.class, String.class, OSSProgressCallback.class, OSSCompletedCallback.class}, Void.TYPE).isSupported) {
			return;
		}
    	try {
        	// Same token caching rule as in resumableUpload.
        	if (federationToken != null) {
				this.federationToken = federationToken;
			}
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucket == null ? ossConfig.getBucket() : bucket, objectKey, uploadFile);
            // 由于上传回调的域名用户可以设置，如果比较看重回调性能的话，可以优化该域名选在离上传服务器更近的办法。
            Map<String, String> callbackParam = new HashMap<String, String>();
            // With a null callbackUrl the map still carries callbackBody, so the request has a
            // callback body but no callback address.
            if(callbackUrl != null){
            	callbackParam.put("callbackUrl", callbackUrl);
            }
            // callbackBody可以自定义传入的信息，比如可以传入object中的callbackBody，从而回传object等信息。
            // 若不需自定义信息，也可使用默认的callbackBody。
            JSONObject json = new JSONObject();
            // An empty JSONObject serialises as {}, so the body carries no custom fields.
            callbackParam.put("callbackBody", json.toString());
            put.setCallbackParam(callbackParam);
            put.setProgressCallback(new PutProgressCallback(progressCallback));
            // 设置文件 content-type
            String mimeType = getMimeType(mediaType);
            if(mimeType != null){
            	ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentType(mimeType);
                put.setMetadata(objectMetadata);
            }
            
            // This anonymous callback logs the same things as PutCallback but forwards to the
            // completedCallback captured from this method.
            client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
				
				@Override
				public void onSuccess(PutObjectRequest request, PutObjectResult result) {
					onPutSuccess(request, result);
				}
				
				@Override
				public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
					onPutFailure(request, clientExcepion, serviceException);
				}
				
				// Logs the ETag, the request id and the server callback body, then forwards
				// success if a callback was given.
				public void onPutSuccess(PutObjectRequest request, PutObjectResult result){
					if (PatchProxy.proxy(new Object[]{request, result}, this, patchRedirect, false, 12883, new Class[]{PutObjectRequest.class, PutObjectResult.class}, Void.TYPE).isSupported) {
						return;
					}
                    Logger.info(TAG, "PutObject:UploadSuccess");
                    Logger.info(TAG, "ETag:"+ result.getETag());
                    Logger.info(TAG, "RequestId:"+ result.getRequestId());
                    Logger.info(TAG, "Body:" + result.getServerCallbackReturnBody());
                    if(completedCallback != null){
                    	completedCallback.onSuccess(request, result);
                    }
                }
                
                // Either exception may be null; a client exception is only printed, while a
                // service exception also logs its error code, request id, host id and raw message.
                public void onPutFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException){
                	if (PatchProxy.proxy(new Object[]{request, clientExcepion, serviceException}, this, patchRedirect, false, 12884, new Class[]{PutObjectRequest.class, ClientException.class, ServiceException.class}, Void.TYPE).isSupported) {
						return;
					}
                    Logger.error(TAG, "PutObject:UploadFail");
					// 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.error(TAG, "ErrorCode:"+ serviceException.getErrorCode());
                        Logger.error(TAG, "RequestId:"+ serviceException.getRequestId());
                        Logger.error(TAG, "HostId:"+ serviceException.getHostId());
                        Logger.error(TAG, "RawMessage:"+ serviceException.getRawMessage());
                        serviceException.printStackTrace();

                    }
                    if(completedCallback != null){
                    	completedCallback.onFailure(request, clientExcepion, serviceException);
                    }
                }
             });
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Maps a media type value to a content type: IMAGE, the two video types and AUDIO have
     * entries, VIDEO and YOUBAOBAO_VIDEO give the same result, and any other value returns null so
     * callers skip the metadata.
     */
    private String getMimeType(int mediaType){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(mediaType)}, this, patchRedirect, false, 12879, new Class[]{Integer.TYPE}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		
		if(mediaType == ImageUploaderMediaType.IMAGE.value()){
			return "image/jpg";
		}else if(mediaType == ImageUploaderMediaType.VIDEO.value() || mediaType == ImageUploaderMediaType.YOUBAOBAO_VIDEO.value()){
			return "video/mpeg4";
		}else if(mediaType == ImageUploaderMediaType.AUDIO.value()){
			return "audio/mp3";
		}else{
			return null;
		}
    }
    
    /**
     * 上传用户头像
     */
    public void putObjectForUser(String objectKey, String uploadFile, UploadParams uploadParams, String bucket,
    		OSSFederationToken federationToken, OSSProgressCallback progressCallback, OSSCompletedCallback completedCallback){
		if (PatchProxy.proxy(new Object[]{objectKey, uploadFile, uploadParams, bucket, federationToken, progressCallback, completedCallback}, this, patchRedirect, false, 12880, new Class[]{String.class, String.class, UploadParams.class, String.class, OSSFederationToken.class, OSSProgressCallback.class, OSSCompletedCallback.class}, Void.TYPE).isSupported) {
			return;
		}
    	try {
        	if (federationToken != null) {
				this.federationToken = federationToken;
			}
        	// A new OssConfig is built on each call, so its values follow the current environment
        	// and the change below leaves the shared ossConfig untouched.
        	OssConfig userOSSConfig = new OssConfig(context);
        	// Copies the avatar callback address into ossCallbackUrl, which is read back when the
        	// callback map is filled.
        	userOSSConfig.setOssCallbackUrl(userOSSConfig.getAvatarCallbackUrl());
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucket == null ? userOSSConfig.getBucket() : bucket, objectKey, uploadFile);
            // 由于上传回调的域名用户可以设置，如果比较看重回调性能的话，可以优化该域名选在离上传服务器更近的办法。
            Map<String, String> callbackParam = new HashMap<String, String>();
            // callbackBody可以自定义传入的信息，比如可以传入object中的callbackBody，从而回传object等信息。
            // 若不需自定义信息，也可使用默认的callbackBody。
            JSONObject json = new JSONObject();
            // The user id is turned into a string for both fields; for id 42 the body holds uid
            // "42" and checksum md5Hash("42").
            json.put("uid", FrameworkDocker.getInstance().getUserId()+"");
            json.put("type", "");
            json.put("checksum", Md5Util.md5Hash(FrameworkDocker.getInstance().getUserId()+""));
            callbackParam.put("callbackUrl", userOSSConfig.getOssCallbackUrl());
            // The body type is declared as JSON here, while putObjectWithCallback declares none.
            callbackParam.put("callbackBodyType", "application/json");
            callbackParam.put("callbackBody", json.toString());
            put.setCallbackParam(callbackParam);


            // Unlike putObjectWithCallback, this method sets no content type; completion goes
            // through PutCallback.
            put.setProgressCallback(new PutProgressCallback(progressCallback));
            client.asyncPutObject(put, new PutCallback(completedCallback));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * As a non-static inner class it uses the outer TAG and patchRedirect; it logs each progress
     * step and forwards it to delegate when one was given.
     */
    private class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    	
		private OSSProgressCallback delegate;
		
		public PutProgressCallback(OSSProgressCallback delegate) {
			this.delegate = delegate;
		}
    	
	        @Override
	        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
				// The override only delegates; the patch check and the work are in onPutProgress.
				onPutProgress(request, currentSize, totalSize);
	        }
	        
	        public void onPutProgress(PutObjectRequest request, long currentSize, long totalSize){
				if (PatchProxy.proxy(new Object[]{request, new Long(currentSize), new Long(totalSize)}, this, patchRedirect, false, 12889, new Class[]{PutObjectRequest.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
		        	Logger.info(TAG, "PutObject currentSize: " + currentSize +
		                    " totalSize: " + totalSize);
		            if(delegate != null){
		            	delegate.onProgress(request, currentSize, totalSize);
		            }
		        }
	    }
    
    /**
     * Same pattern as PutProgressCallback, applied to resumable requests and logged under its own
     * tag.
     */
    private class ResumableProgressCallback implements OSSProgressCallback<ResumableUploadRequest> {
    	
    	private OSSProgressCallback delegate;

		public ResumableProgressCallback(OSSProgressCallback delegate) {
			this.delegate = delegate;
		}
    	
		@Override
		public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
			onResumableProgress(request, currentSize, totalSize);
		}
		
		public void onResumableProgress(ResumableUploadRequest request, long currentSize, long totalSize){
			if (PatchProxy.proxy(new Object[]{request, new Long(currentSize), new Long(totalSize)}, this, patchRedirect, false, 12890, new Class[]{ResumableUploadRequest.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			Logger.info("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
			if(delegate != null){
            	delegate.onProgress(request, currentSize, totalSize);
            }
		}
    }
    
    /**
     * Wraps the caller's callback for resumable uploads; with a null delegate the results are only
     * logged.
     */
    private class ResumableCallback implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
    	
    	private OSSCompletedCallback delegate;

		public ResumableCallback(OSSCompletedCallback delegate) {
			this.delegate = delegate;
		}

		@Override
		public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
			onResumableSuccess(request, result);
		}

		@Override
		public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
			onResumableFailure(request, clientExcepion, serviceException);
		}
		
		public void onResumableSuccess(ResumableUploadRequest request, ResumableUploadResult result){
			if (PatchProxy.proxy(new Object[]{request, result}, this, patchRedirect, false, 12887, new Class[]{ResumableUploadRequest.class, ResumableUploadResult.class}, Void.TYPE).isSupported) {
				return;
			}
			Logger.info("resumableUpload", "success!");
			if(delegate != null){
            	delegate.onSuccess(request, result);
            }
		}
		
		/**
		 * Service errors go to Android Log with one tag per field, while the put callbacks log
		 * through Logger.
		 */
		public void onResumableFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException){
			if (PatchProxy.proxy(new Object[]{request, clientExcepion, serviceException}, this, patchRedirect, false, 12888, new Class[]{ResumableUploadRequest.class, ClientException.class, ServiceException.class}, Void.TYPE).isSupported) {
				return;
			}
			// 请求异常
	        if (clientExcepion != null) {
	            // 本地异常如网络异常等
	            clientExcepion.printStackTrace();
	        }
	        if (serviceException != null) {
	            // 服务异常
	            Log.e("ErrorCode", serviceException.getErrorCode());
	            Log.e("RequestId", serviceException.getRequestId());
	            Log.e("HostId", serviceException.getHostId());
	            Log.e("RawMessage", serviceException.getRawMessage());
	        }
	        if(delegate != null){
            	delegate.onFailure(request, clientExcepion, serviceException);
            }
		}
    }
    
    /**
     * Completion wrapper used by putObjectForUser; it matches the anonymous callback in
     * putObjectWithCallback but keeps its delegate in a field.
     */
    private class PutCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    	
    	private OSSCompletedCallback delegate;

    	public PutCallback(OSSCompletedCallback delegate) {
			this.delegate = delegate;
		}

		@Override
		public void onSuccess(PutObjectRequest request, PutObjectResult result) {
			onPutSuccess(request, result);
		}

		@Override
		public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
			onPutFailure(request, clientExcepion, serviceException);
		}
		
		public void onPutSuccess(PutObjectRequest request, PutObjectResult result){
			if (PatchProxy.proxy(new Object[]{request, result}, this, patchRedirect, false, 12885, new Class[]{PutObjectRequest.class, PutObjectResult.class}, Void.TYPE).isSupported) {
				return;
			}
            Logger.info(TAG, "PutObject:UploadSuccess");
            Logger.info(TAG, "ETag:"+ result.getETag());
            Logger.info(TAG, "RequestId:"+ result.getRequestId());
            Logger.info(TAG, "Body:" + result.getServerCallbackReturnBody());
            if(delegate != null){
            	delegate.onSuccess(request, result);
            }
        }
        
        public void onPutFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException){
			if (PatchProxy.proxy(new Object[]{request, clientExcepion, serviceException}, this, patchRedirect, false, 12886, new Class[]{PutObjectRequest.class, ClientException.class, ServiceException.class}, Void.TYPE).isSupported) {
				return;
			}

            Logger.error(TAG, "PutObject:UploadFail");
			// 请求异常
            if (clientExcepion != null) {
                // 本地异常如网络异常等
                clientExcepion.printStackTrace();
            }
            if (serviceException != null) {
                // 服务异常
                Logger.error(TAG, "ErrorCode:"+ serviceException.getErrorCode());
                Logger.error(TAG, "RequestId:"+ serviceException.getRequestId());
                Logger.error(TAG, "HostId:"+ serviceException.getHostId());
                Logger.error(TAG, "RawMessage:"+ serviceException.getRawMessage());
                serviceException.printStackTrace();

            }
            if(delegate != null){
            	delegate.onFailure(request, clientExcepion, serviceException);
            }
        }
    }

    /**
     * 获取oss上传token
     * @param bucket 非空时作为names参数附加到请求地址
     * @param uploadType 上传类型
     */
    public HttpResult<LingganDataWrapper<OSSTokenResult>> requestUploadToken(HttpHelper httpHelper, String bucket, int uploadType){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpHelper, bucket, new Integer(uploadType)}, this, patchRedirect, false, 12881, new Class[]{HttpHelper.class, String.class, Integer.TYPE}, HttpResult.class);
		if (proxyResult.isSupported) {
			return (HttpResult) proxyResult.result;
		}
		// Stays null if building the URL or sending the request throws, so callers must null-check
		// it, as the credential provider does.
		HttpResult<LingganDataWrapper<OSSTokenResult>> result = null;
		Map<String, String> map = new HashMap<String, String>();
        try {
			// uploadType is the only value placed in the parameter map.
			map.put("uploadType", uploadType+"");

            String u = URL.OSS.getUrl(context);
            // With a base that has no '?', bucket b gives base?names=b, and a base that already
            // has a query gets &names=b; an empty or null bucket leaves the URL unchanged.
            if(!StringUtils2.isEmpty(bucket)){
                if(u.indexOf("?") == -1){
                    u = u + "?names="+bucket;
                } else {
                    u = u + "&names="+bucket;
                }
            }
			// Hands the URL, the map wrapped in Protocol2, and a parser that maps the data to
			// OSSTokenResult to the inherited request method.
			result = request(httpHelper, u, 0,
					new Protocol2(map), new DataParser<OSSTokenResult, Object>(OSSTokenResult.class));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }
    
    
    /**
     * Gives each host variant per environment; OSS is the only constant and its path is empty, so
     * its URL is the bare host.
     */
    private enum URL{
    	
    	OSS {
    		
    		@Override
			public String getProduct() {
				return "https://data.upload-host.example";
			}
			
			@Override
			public String getTest() {
				return "https://test-data.upload-host.example";
			}
			
			@Override
			public String getPreProduct() {
				return "https://yf-data.upload-host.example";
			}
			
			@Override
			public String path() {
				return "";
			}
    	};
    	
    	/**
    	 * Checked by getUrl in the same way as the outer patchRedirect.
    	 */
    	public static ChangeQuickRedirect changeQuickRedirect;
    	
    	/**取得生产环境的主机地址*/
		public abstract String getProduct();

		/** 取得web的测试环境主机地址 */
		public abstract String getTest();

		/** 取得预发布环境主机地址 */
		public abstract String getPreProduct();

		/** 取得路径 */
		public abstract String path();
		
		/**
		 * Shared by every caller of the constant, because each enum constant exists only once.
		 */
		String url;

		public String getUrl(Context context) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12893, new Class[]{Context.class}, String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
			// Only the first call that finds the cache empty picks the host, so later changes of
			// environment are not seen.
			if (StringUtils2.isNullOrEmpty(url)) {
				// The product host stays in place when none of the three environment checks match.
				url = getProduct() + path();// 默认的线上地址
				// 是否是生产环境
				if (ConfigManager.getInstance(context).isProductEnv()) {
					url = getProduct() + path();// 默认的线上地址
				} else if (ConfigManager.getInstance(context).isTestEnv()) {// 测试环境
					url = getTest() + path();
				} else if (ConfigManager.getInstance(context).isPreProductEnv()) {// 预发布环境
					url = getPreProduct() + path();
				}
			}
			return url;
		}
    }
}
