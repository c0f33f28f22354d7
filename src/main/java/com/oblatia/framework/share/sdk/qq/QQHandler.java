/*
 * Drives QQ login, sharing and profile lookups through the Tencent SDK, using the Tencent instance
 * and activity reference held by TencentSsoHandler. Login runs through startLogin. Its auth
 * listener parses the response into a Bundle, persists it in a TokenStore and pushes the token and
 * openid into the Tencent instance. getUserInfo2 reuses that stored token; when there is none, it
 * starts a login and calls itself again once the login completes. authorize builds a share bundle
 * and posts tencent.shareToQQ to the UI thread. onActivityResult routes results by request code to
 * the matching listener, and ShareListener status codes tell the flows apart: 0 for auth, 1 for
 * logout, 2 for user info.
 */
package com.oblatia.framework.share.sdk.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareListener;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.ThreadHelper;
import com.oblatia.framework.share.sdk.util.DialogUtils;
import com.oblatia.framework.share.sdk.util.LogUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本点:1、访问腾讯获得token，
 * 		2、保存token
 * 		3、拿token去取用户信息
 * */
public class QQHandler extends TencentSsoHandler {
	/**
	 * Patch hook for this class's methods; each anonymous class below declares its own field of
	 * the same name, which shadows this one inside it.
	 */
	public static ChangeQuickRedirect quickRedirect2;
	private static final String logTag2="QuavolixQQSsoHandler";
	/**
	 * Adapter around the AuthListener given to authorize; shareToQq and the share branch of
	 * onActivityResult both use it, so they report to the same caller.
	 */
	private IUiListener listener;
	/**
	 * Bundle of the most recent share; authorize resets it to null and shareToQq rebuilds it from
	 * loginRequest.
	 */
	private Bundle params;
	/**
	 * Share request saved by authorize so that login, which takes no arguments, can read it.
	 */
	private BundleBuilder loginRequest;
	/**
	 * Persisted QQ credentials; stays null until init gets a non-null context or an auth completes
	 * while a context is available.
	 */
	private TokenStore tokenStore;
	@Override
	public void init(Context context,    PlatformConfigs.PlatformConfig config) {
	    // If a Robust patch is installed for this method, PatchProxy runs it and the body below is
	    // skipped; the same guard opens most methods in these files.
	    if (PatchProxy.proxy(new Object[]{context,  config}, this, quickRedirect2, false, 13601, new Class[]{Context.class,  PlatformConfigs.PlatformConfig.class}, Void.TYPE).isSupported) {
            return;
        }
		    super.init(context, config);
			// Without a context no store is opened, so hasAccessToken reports false until an auth
			// creates one.
			if (context != null) {
				tokenStore = new TokenStore(getContext(),
						SHARE_MEDIA.QQ.toString());
			}
		}

	@Override
	public boolean authorize(ShareParams srcView, AuthListener callback) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{srcView, callback}, this, quickRedirect2, false, 13602, new Class[]{ShareParams.class, AuthListener.class}, Boolean.TYPE);
	    if (result.isSupported) {
            return (Boolean) result.result;
        }
		params = null;
		// createListener's own body always returns a listener, so the null branch below only
		// matters under a patch, and then it only logs and carries on.
		listener = createListener(callback);
		if(listener == null){
			 LogUtils.info("listen","listener is null");
		}
		
		// When QQ cannot do SSO login, the caller gets an error and nothing is sent.
		if (!isQQInstalled()) {
			 callback.onError(SHARE_MEDIA.QQ, new Throwable("not install"));
			 return false;
		}
		loginRequest = new BundleBuilder(srcView);
		login();
		 
		return false;
	}
	/**
	 * Maps Tencent UI callbacks onto the AuthListener. Errors are passed on with a null Throwable,
	 * so UiError details are dropped, and completion calls onResult without the response.
	 */
	private IUiListener createListener(final AuthListener authCallback){
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{authCallback}, this, quickRedirect2, false, 13603, new Class[]{AuthListener.class}, IUiListener.class);
	    if (result.isSupported) {
            return (IUiListener) result.result;
        }
		return new IUiListener() {
			public static ChangeQuickRedirect quickRedirect2;
			@Override
			public void onError( UiError error) {
			    if (PatchProxy.proxy(new Object[]{error}, this, quickRedirect2, false, 13616, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                    return;
                }
					authCallback.onError(SHARE_MEDIA.QQ, null);
			}
			
			@Override
			public void onCancel() {
			    if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13617, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				authCallback.onCancel(SHARE_MEDIA.QQ);
			}
			@Override
			public void onComplete(Object response) {
			    if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect2, false, 13618, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
				    authCallback.onResult(SHARE_MEDIA.QQ);
		   	}
		};
		
	}
	@Override
	public boolean hasAccessToken() {
	    // Only checks that a token string is stored; its expiry is never examined.
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13604, new Class[0], Boolean.TYPE);
	    if (result.isSupported) {
            return (Boolean) result.result;
        }
		
			return tokenStore != null?tokenStore.isAuthorized():false;
	}
	@Override
	public void setListener(final ShareListener shareListener) {
	    // Storing the listener starts a QQ login at once, and the results go to that listener.
	    // Passing null still starts the login; the auth listener then saves the token and skips
	    // every callback.
	    if (PatchProxy.proxy(new Object[]{shareListener}, this, quickRedirect2, false, 13605, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
		
			loginListener = shareListener;
           startLogin(); 
	}
	@Override
	public void setAuthListener(final ShareListener shareListener) {
	
		// Starts nothing; authListener is read only by onActivityResult, when a login result
		// arrives and no login listener is set.
		authListener = shareListener;
	}
	// 授权回调里的状态码都为0
	private IUiListener createAuthListener(final ShareListener shareListener ){
	    // On success it closes the progress dialog, parses the response, stores it in the
	    // TokenStore, sets the token on the Tencent instance and hands the fields to the listener
	    // as a map.
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{shareListener}, this, quickRedirect2, false, 13606, new Class[]{ShareListener.class}, IUiListener.class);
	    if (result.isSupported) {
            return (IUiListener) result.result;
        }
	
		return new IUiListener() {
		    public static ChangeQuickRedirect quickRedirect2;
			@Override
			public void onError(UiError error) {
			    if (PatchProxy.proxy(new Object[]{error}, this, quickRedirect2, false, 13619, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                    return;
                }
				// Failure details are logged before the listener is told.
				if (error != null) {
                    LogUtils.info(logTag2,
                                    "授权失败! ==> errorCode = "
                                                    + error.errorCode
                                                    + ", errorMsg = "
                                                    + error.errorMessage
                                                    + ", detail = "
                                                    + error.errorDetail);
				}

				if(shareListener != null){
			       shareListener.onError(SHARE_MEDIA.QQ,0, new Throwable("授权失败! ==> errorCode = "
                       + error.errorCode
                       + ", errorMsg = "
                       + error.errorMessage
                       + ", detail = "
                       + error.errorDetail));
				}
			}
			
			@Override
			public void onCancel() {
			    if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13620, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				if(shareListener != null){
				
					shareListener.onCancel(SHARE_MEDIA.QQ,0);
				}
			}
			@Override
			public void onComplete(Object response) {
			    if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect2, false, 13621, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
				    DialogUtils.dismissDialog(progressDialog);

					Bundle values = parseAuthResponse(response);
					// Creates the store lazily when init had no context, so a successful login is
					// still persisted.
					if(tokenStore == null&&getContext() != null){
						 tokenStore = new TokenStore(getContext(),SHARE_MEDIA.QQ.toString());
					}
					// Saving happens before the listener is called, which is what lets
					// getUserInfo2's retry find the token.
					if(tokenStore != null){
						 tokenStore.updateFromBundle(values).save();
					}
					  
					 // 保存AccessToken  
					  saveToken((JSONObject) response);

		        	// The map holds the fields parseAuthResponse extracted, with an empty string
		        	// for each one absent and "-1" for a missing ret.
		        	if(shareListener != null){
					shareListener.onComplete(SHARE_MEDIA.QQ,0, DialogUtils
                            .bundleToMap(values));
		        	}
			}
		};
		
	}

	@Override
	public boolean isQQInstalled() {
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13607, new Class[0], Boolean.TYPE);
	    if (result.isSupported) {
            return (Boolean) result.result;
        }
		return tencent.isSupportSSOLogin(activityRef.get());
	}
	@Override
	public String getSdkVersion() {
		return "3.3.0lite";
	}
	@Override
	public boolean isSsoAvailable() {
	   PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13608, new Class[0], Boolean.TYPE);
	   if (result.isSupported) {
            return (Boolean) result.result;
        }
		return tencent.isSupportSSOLogin(activityRef.get());
	}
	@Override
	public void logout(ShareListener shareListener) {
	    // shareListener is dereferenced without a check, so callers must pass one.
	    if (PatchProxy.proxy(new Object[]{shareListener}, this, quickRedirect2, false, 13609, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
		// Ends the SDK session and wipes the stored credentials before reporting.
		tencent.logout(getContext());
		if(tokenStore != null){
			 tokenStore.clear();
		}
		// 状态码1表示登出
		shareListener.onComplete(SHARE_MEDIA.QQ, 1, (Map)null);
		 
	}
	
	@Override
	public boolean isCallbackRequired() {
	
		return true;
	}
	  /**
	   * Uses client SSO login when QQ supports it and server-side login otherwise, both with scope
	   * "all". Each path is skipped when the activity is gone or finishing, and SDK exceptions are
	   * printed and swallowed; in both cases the listener hears nothing.
	   */
	  private void startLogin() {
          if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13610, new Class[0], Void.TYPE).isSupported) {
              return;
          }
	    	LogUtils.debug(logTag2, "QQ oauth login...");
	    	try {
	    	if (isQQInstalled()) {
	    		LogUtils.info("qq", "installed qq");
	    		if(activityRef.get() != null&&!activityRef.get().isFinishing())
			        tencent.login(activityRef.get(), "all", createAuthListener(loginListener));
			} else {
				if(activityRef.get() != null&&!activityRef.get().isFinishing())
					tencent.loginServerSide(activityRef.get(), "all", createAuthListener(loginListener));
	    	}
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}

	    }
	  
		/**
		 * getString throws when a key is missing, so a response lacking any of the three fields
		 * sets nothing. Values are applied only when all three are non-empty.
		 */
		public void saveToken(JSONObject json) {
		    if (PatchProxy.proxy(new Object[]{json}, this, quickRedirect2, false, 13611, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
			try {
				String token = json.getString("access_token");
				String expires = json.getString("expires_in");
				String openId = json.getString("openid");
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
						&& !TextUtils.isEmpty(openId)) {
					tencent.setAccessToken(token, expires);
					tencent.setOpenId(openId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Sharing needs a Tencent instance created for the configured appId; otherwise a login is
		 * started with no listener.
		 */
		public void login() {
		    if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13612, new Class[0], Void.TYPE).isSupported) {
                return;
            }
			if (isAppIdValid()) {
				shareToQq(loginRequest);
			} else {
				 LogUtils.info(logTag2, "QQ平台还没有授权");

				setListener(null);
			}
		}
		
		/**
		 * The bundle is built on the calling thread, but shareToQQ runs later on the UI thread. It
		 * uses the params and listener captured when the task was posted.
		 */
		private void shareToQq(BundleBuilder request) {
		    if (PatchProxy.proxy(new Object[]{request}, this, quickRedirect2, false, 13613, new Class[]{BundleBuilder.class}, Void.TYPE).isSupported) {
                return;
            }
			params = request.buildBundle();
			// Every share bundle carries the app name, taken from ShareConfig or the application
			// label.
			params.putString("appName", getAppName());
			if(params != null){
			    final Bundle sendParams = params;
			    final IUiListener sendListener = listener;
			    ThreadHelper.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect quickRedirect2;
					
					@Override
					public void run() {
					    if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13622, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
						// The activity is checked again on the UI thread because it may have
						// finished between posting and running.
						if(activityRef.get()!= null&&!activityRef.get().isFinishing()){
							tencent.shareToQQ(activityRef.get(), sendParams, sendListener);
						}
					}
				});
				
			}
			
		}
		// QQ分享请求码
		@Override
		public int getRequestCode(){
			return 10103;
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    // Share results go to the listener built in authorize. For login results with no login
		    // listener but with an auth listener, the intent is first decoded for the auth
		    // listener. The data is then always passed to onActivityResultData as well, whose auth
		    // listener saves the token even when loginListener is null.
		    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect2, false, 13614, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
			 // 10103: QQ分享请求码
			 if (requestCode == 10103) {
			            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
			    }
			 // 11101: QQ登录请求码
			 if(requestCode == 11101){
			    	if(loginListener == null){
			    		if(authListener != null&&tencent != null){
			    			Tencent.handleResultData(data, createAuthListener(authListener));
			    		}
			    	}
			    	
			    	Tencent.onActivityResultData(requestCode, resultCode, data,  createAuthListener(loginListener));
			    }
		}

		// 获取用户信息回调里的状态码都为2
		@Override
		public void getUserInfo2(final ShareListener shareListener) {
		    if (PatchProxy.proxy(new Object[]{shareListener}, this, quickRedirect2, false, 13615, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
                return;
            }
			
				// With a stored token, the Tencent instance is primed with it and UserInfo is
				// queried. Without one, a login is started, and this method runs again when it
				// completes.
				if(hasAccessToken()){
					
										 try {
											String token;
											 String expires;
											 String openId;
											 // Expiry comes from the class-wide static value in
											 // TokenStore, not from this store's own field.
											 token = tokenStore.getAccessToken();
											 expires = TokenStore.getSavedExpiresIn();
											 openId = tokenStore.getUid();
									if(tokenStore != null){
											 token = tokenStore.getAccessToken();
											 expires = TokenStore.getSavedExpiresIn();
											 openId = tokenStore.getUid();
											
											}
											// Only a complete set of three values is pushed into
											// the SDK; otherwise the Tencent instance keeps
											// whatever token it already held.
											if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
													&& !TextUtils.isEmpty(openId)) {
												tencent.setAccessToken(token, expires);
												tencent.setOpenId(openId);
											}
										} catch (Exception e) {
										}
							
									// The query uses whatever QQToken the Tencent instance holds
									// at this point.
									UserInfo qqInfo = new UserInfo(getContext(), tencent.getQQToken());
									qqInfo.getUserInfo(new IUiListener() {
										public static ChangeQuickRedirect quickRedirect2;
										
										@Override
										public void onError(final UiError error) {
										    if (PatchProxy.proxy(new Object[]{error}, this, quickRedirect2, false, 13624, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
											shareListener.onError(SHARE_MEDIA.QQ, 2, new Throwable(error.toString()));
										}
										
										@Override
										public void onComplete(final Object response) {
										    if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect2, false, 13623, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
										    try {
										        // Profile fields are copied under fixed keys, with
										        // optString giving an empty string for any absent
										        // field; nickname becomes screen_name and
										        // figureurl_qq_2 becomes profile_image_url.
										        final Map<String, String> map=new HashMap<String, String>();
												JSONObject userInfo = new JSONObject(response.toString());
												map.put("screen_name", userInfo.optString("nickname"));
												map.put("gender", userInfo.optString("gender"));
				    							map.put("profile_image_url", userInfo.optString("figureurl_qq_2"));
												map.put("is_yellow_year_vip", userInfo.optString("is_yellow_year_vip"));
												map.put("yellow_vip_level", userInfo.optString("yellow_vip_level"));
												map.put("msg", userInfo.optString("msg"));
												map.put("city", userInfo.optString("city"));
												map.put("vip", userInfo.optString("vip"));
												map.put("level", userInfo.optString("level"));
												map.put("province", userInfo.optString("province"));
												map.put("is_yellow_vip", userInfo.optString("is_yellow_vip"));
					    						// openid and uid carry the same stored value, and
					    						// expires_in is this store's own expiry.
					    						if(tokenStore != null){
					    							map.put("openid", tokenStore.getOpenId());
					    							map.put("uid", tokenStore.getOpenId());
					    					    	map.put("access_token", tokenStore.getAccessToken());
														map.put("expires_in", tokenStore.getExpiresIn());
					    						}

					    						// The result map is delivered on the UI thread.
					    						ThreadHelper.runOnUiThread(new Runnable() {
					    								public static ChangeQuickRedirect quickRedirect2;
														
														@Override
														public void run() {
														    if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13625, new Class[0], Void.TYPE).isSupported) {
                                                                return;
                                                            }	
														    shareListener.onComplete(SHARE_MEDIA.QQ, 2,
                                                                    map);
														}
													});
				    							
				    							} catch (JSONException e) {
													// A response that is not valid JSON is still
													// reported as completion, with a null map.
													ThreadHelper.runOnUiThread(new Runnable() {
														public static ChangeQuickRedirect quickRedirect2;
														
														@Override
														public void run() {
														    if (PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 13626, new Class[0], Void.TYPE).isSupported) {
                                                                return;
                                                            }	
														    shareListener.onComplete(SHARE_MEDIA.QQ, 2,
                                                                    (Map) null);
														}
													});

												}
										}
										
										// A cancelled query sends nothing to the listener.
										@Override
										public void onCancel() {
										}
									});
								
				}else{
					
				    // Login callbacks are mapped to status 2; on completion the method reruns, now
				    // with the token the auth listener has saved.
				    setListener(new ShareListener() {
				        public static ChangeQuickRedirect quickRedirect2;
						
						@Override
						public void onCancel(SHARE_MEDIA platform, int status) {
						    if (PatchProxy.proxy(new Object[]{platform, new Integer(status)}, this, quickRedirect2, false, 13629, new Class[]{SHARE_MEDIA.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }	
							shareListener.onCancel(SHARE_MEDIA.QQ, 2);
							
						}
						
						@Override
						public void onComplete(SHARE_MEDIA platform, int status,
								Map<String, String> map) {
						    if (PatchProxy.proxy(new Object[]{platform, new Integer(status), map}, this, quickRedirect2, false, 13627, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                                return;
                            }
						     
							getUserInfo2(shareListener);
						}
						@Override
						public void onError(SHARE_MEDIA platform, int status,
								Throwable error) {
						    if (PatchProxy.proxy(new Object[]{platform, new Integer(status), error}, this, quickRedirect2, false, 13628, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
							shareListener.onError(SHARE_MEDIA.QQ, 2, error);
							
						}
					});	
				
				}
		}
}
