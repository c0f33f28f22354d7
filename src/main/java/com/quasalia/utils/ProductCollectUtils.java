/*
 * Queries and changes a product's favourite state on the server, and updates an icon and label to
 * match. Both flows first get a time string on an Rx io thread from a time URL, falling back to
 * local time. Then, on the main thread, they encrypt "productId||time" into a goodinfo parameter
 * and post it: updateCollectState to the collect-status URL, addCollect to the add-collect URL.
 * The HTTP response is parsed into a BaseEntry. An rt of 1 passes its status to a ResultListener's
 * onResult, while any other rt or a failed request calls onComplete. The public methods turn these
 * into view changes, toasts and TextListener callbacks.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.ServerTime;
import com.quasalia.api.ApiConfig;
import com.quasalia.listener.ResultListener;
import com.quasalia.listener.TextListener;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ProductCollectUtils {
	public static ChangeQuickRedirect patchRedirect;

	//更新收藏状态
	public static void updateCollectState(Context context, final String productId, final ImageView imageView, final TextView textView, final TextListener listener) {
		// Nothing happens, and the listener is never called, when the network is unavailable or
		// productId is not valid.
		if (!PatchProxy.proxy(new Object[]{context, productId, imageView, textView, listener}, null, patchRedirect, true, 4919, new Class[]{Context.class, String.class, ImageView.class, TextView.class, TextListener.class}, Void.TYPE).isSupported && NetUtil.isNetworkAvailable(context) && PriceUtil.isValidString(productId)) {
			fetchCollectState(productId, new ResultListener() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onResult(String status) {
					if (!PatchProxy.proxy(new Object[]{status}, this, patchRedirect, false, 4927, new Class[]{String.class}, Void.TYPE).isSupported) {
						// Status "0" shows the uncollected icon and "1" the collected one; any
						// other status leaves the views unchanged but still reaches the listener.
						if ("0".equals(status)) {//未收藏
							setCollectView(imageView, textView, true, false);
						} else if ("1".equals(status)) {//已收藏
							setCollectView(imageView, textView, true, true);
						}

						if (listener != null) {
							listener.onText(status);
						}
					}
				}

				@Override
				public void onComplete() {
					if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4928, new Class[0], Void.TYPE).isSupported && listener != null) {
						// An empty string tells the listener the query produced no status.
						listener.onText("");
					}
				}
			});
			Logger.debug("goodInfo:" + productId);
		}
	}

	private static void fetchCollectState(final String productId, final ResultListener listener) {
		if (!PatchProxy.proxy(new Object[]{productId, listener}, null, patchRedirect, true, 4920, new Class[]{String.class, ResultListener.class}, Void.TYPE).isSupported) {
			// The URL is read on the calling thread; the blocking time request inside map runs on
			// the io scheduler because of subscribeOn, and the post starts on the main thread.
			rx.Observable.just(ApiConfig.getInstance().getCollectTimeUrl()).map(new rx.functions.Func1() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public String call(Object obj) {
					return toServerTime((String) obj);
				}

				public String toServerTime(String serverUrl) {
					PatchProxyResult result = PatchProxy.proxy(new Object[]{serverUrl}, this, patchRedirect, false, 4930, new Class[]{String.class}, String.class);
					if (result.isSupported) {
						return (String) result.result;
					}
					return fetchServerTime(serverUrl);
				}
			}).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void call(Object obj) {
					postWithTime((String) obj);
				}

				public void postWithTime(String time) {
					if (!PatchProxy.proxy(new Object[]{time}, this, patchRedirect, false, 4929, new Class[]{String.class}, Void.TYPE).isSupported) {
						postCollectStatus(time, productId, listener);
					}
				}
			});
		}
	}

	private static void postCollectStatus(String time, String productId, final ResultListener listener) {
		// With a null listener nothing is posted at all.
		if (!PatchProxy.proxy(new Object[]{time, productId, listener}, null, patchRedirect, true, 4921, new Class[]{String.class, String.class, ResultListener.class}, Void.TYPE).isSupported && listener != null) {
			StringBuffer contentSB = new StringBuffer();
			// The payload is productId, two pipes, then the time, for example "123||" followed by
			// the time string, and it is encrypted before sending.
			contentSB.append(productId).append("||").append(time);
			String goodinfo = EncryptUtil.encryptKey(contentSB.toString());

			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("goodinfo", goodinfo);


			HttpClientUtil.getInstance().post(QuasaliaApplication.getInstance().getApp(), ApiConfig.getInstance().getCollectStatusUrl(), params, new com.loopj.android.http.AsyncHttpResponseHandler() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
					// An empty body, an invalid string or JSON that parses to null leaves the
					// listener uncalled.
					if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 4931, new Class[]{Integer.TYPE, org.apache.http.Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(responseBody)) {
						String resultJson = new String(responseBody);
						if (PriceUtil.isValidString(resultJson)) {
							BaseEntry baseEntry = JsonUtil.fromJson(resultJson, BaseEntry.class);
							if (baseEntry != null) {
								// rt 1 means the server answered with a status; any other rt is
								// reported as onComplete, the same as an HTTP failure.
								if (baseEntry.getRt() == 1) {
									String status = baseEntry.getStatus();
									listener.onResult(status);
								} else {
									listener.onComplete();
								}
							}
						}
					}
				}

				@Override
				public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
					if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 4932, new Class[]{Integer.TYPE, org.apache.http.Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
						listener.onComplete();
					}
				}
			});
		}
	}

	public static void setCollectView(ImageView imageView, TextView textView, boolean show, boolean isSelect) {
		if (!PatchProxy.proxy(new Object[]{imageView, textView, new Byte(show ? (byte) 1 : (byte) 0), new Byte(isSelect ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 4922, new Class[]{ImageView.class, TextView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			// When show is false only the icon is hidden; the text is still set below.
			int showType = show ? View.VISIBLE : View.GONE;
			imageView.setVisibility(showType);

			imageView.getDrawable();
			// isSelect picks the pressed icon and the has-collected text, and otherwise the
			// selector icon and the plain collect text.
			int icoDrawable = isSelect ? R.drawable.ico_collect_pressed : R.drawable.btn_native_collect_selector;
			imageView.setImageResource(icoDrawable);

			textView.setText(isSelect ? R.string.native_has_collect : R.string.native_collect);
		}
	}

	// 请求服务器时间，失败时返回本地时间
	private static String fetchServerTime(final String serverUrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{serverUrl}, null, patchRedirect, true, 4923, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Local time is taken first so it can be returned if any step of the request fails.
		String defaultTime = TimeUtils.getCurrentTimeStr();
		HttpURLConnection conn = null;
		BufferedReader buffer = null;
		try {
			URL url = new URL(serverUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Connect and read waits are each bounded at 8 s, which limits how long the io thread
			// blocks.
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);


			InputStream inStream = conn.getInputStream();
			InputStreamReader input = new InputStreamReader(inStream);
			buffer = new BufferedReader(input);
			String inputLine = null;
			StringBuffer stringBuffer = new StringBuffer();
			// Lines are joined without their terminators before the body is parsed as one JSON
			// object.
			while ((inputLine = buffer.readLine()) != null) {
				stringBuffer.append(inputLine);
			}
			String response = stringBuffer.toString();
			Logger.debug("serverTime:response:" + response);
			ServerTime serverTime = JsonUtil.fromJson(response, ServerTime.class);
			if (serverTime != null) {
				// This return still runs the finally block, so the reader is closed and the
				// connection dropped.
				return serverTime.getTime();
			}
		} catch (MalformedURLException e) {
			// Request failures are only printed; control falls through to returning the local
			// time.
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(buffer);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached when the request failed or the body did not parse into a ServerTime.
		return defaultTime;
	}


	public static void addCollect(final Context context, final String productId, final ImageView imageView, final TextView textView, final TextListener listener) {
		if (!PatchProxy.proxy(new Object[]{context, productId, imageView, textView, listener}, null, patchRedirect, true, 4924, new Class[]{Context.class, String.class, ImageView.class, TextView.class, TextListener.class}, Void.TYPE).isSupported) {
			// Without network the failure toast shows at once; an invalid productId returns
			// silently with no toast.
			if (NetUtil.isNetworkAvailable(context)) {
				if (PriceUtil.isValidString(productId)) {
					fetchServerTimeThenPost(productId, new ResultListener() {
						public static ChangeQuickRedirect patchRedirect;

						@Override
						public void onResult(String status) {
							if (!PatchProxy.proxy(new Object[]{status}, this, patchRedirect, false, 4933, new Class[]{String.class}, Void.TYPE).isSupported) {
								if (listener != null) {
									// The listener receives the raw status before the view and
									// toast react to it.
									listener.onText(status);
								}

								// "-1" is handled as a removal (unfavourite event, unselected
								// view, cancel toast), and "1" as an addition with the selected
								// view; other statuses only reach the listener.
								if ("-1".equals(status)) {
									AnalyticsUtil.onEvent(context, AnalyticsUtil.spxqUnfavorite);
									setCollectView(imageView, textView, true, false);
									ToastUtil.getInstance(context).showShort(context.getString(R.string.cancel_collection));
								} else if ("1".equals(status)) {
									AnalyticsUtil.onEvent(context, AnalyticsUtil.spxqFavorite);
									ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection));
									setCollectView(imageView, textView, true, true);
								}
							}
						}

						@Override
						public void onComplete() {
							if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4934, new Class[0], Void.TYPE).isSupported) {
								if (listener != null) {
									// On failure the listener gets empty text and the user sees
									// the failure toast.
									listener.onText("");
								}
								ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
							}
						}
					});
					Logger.debug("productId:" + productId);
				}
			} else {
				ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
			}
		}
	}

	private static void fetchServerTimeThenPost(final String productId, final ResultListener listener) {
		if (!PatchProxy.proxy(new Object[]{productId, listener}, null, patchRedirect, true, 4925, new Class[]{String.class, ResultListener.class}, Void.TYPE).isSupported) {
			rx.Observable.create(new rx.Observable.OnSubscribe() {

				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void call(Object obj) {
					// The raw OnSubscribe and Subscriber types require this cast; emitServerTime
					// does the work.
					emitServerTime((rx.Subscriber) obj);
				}

				public void emitServerTime(rx.Subscriber<? super String> subscriber) {
					if (!PatchProxy.proxy(new Object[]{subscriber}, this, patchRedirect, false, 4937, new Class[]{rx.Subscriber.class}, Void.TYPE).isSupported) {
						String serverTimeUrl = ApiConfig.getInstance().getServerTimeUrl();
						// Blocks on the io thread; fetchServerTime itself returns local time when
						// the request fails.
						String time = fetchServerTime(serverTimeUrl);
						// Exactly one value is emitted and no onCompleted follows.
						subscriber.onNext(time);
					}
				}
			}).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<String>() {

				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onNext(String time) {
					if (!PatchProxy.proxy(new Object[]{time}, this, patchRedirect, false, 4936, new Class[]{String.class}, Void.TYPE).isSupported) {
						onTimeReceived(time);
					}
				}

				@Override
				public void onError(Throwable e) {
					// If the chain reports an error, the add request still goes out, stamped with
					// the local time.
					if (!PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 4935, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
						String time = TimeUtils.getCurrentTimeStr();
						postAddCollect(time, productId, listener);
					}
				}

				public void onTimeReceived(String time) {
					// Runs on the main thread because of observeOn, where postAddCollect starts
					// the HTTP post.
					postAddCollect(time, productId, listener);
				}

				@Override
				public void onCompleted() {
				}
			});
		}
	}

	private static void postAddCollect(String time, String productId, final ResultListener listener) {
		// Same request shape as postCollectStatus, aimed at the add-collect URL; a null listener
		// means nothing is posted.
		if (!PatchProxy.proxy(new Object[]{time, productId, listener}, null, patchRedirect, true, 4926, new Class[]{String.class, String.class, ResultListener.class}, Void.TYPE).isSupported && listener != null) {
			StringBuffer contentSB = new StringBuffer();
			contentSB.append(productId).append("||").append(time);
			String goodinfo = EncryptUtil.encryptKey(contentSB.toString());

			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("goodinfo", goodinfo);
			//发送post请求
			HttpClientUtil.getInstance().post(QuasaliaApplication.getInstance().getApp(), ApiConfig.getInstance().getAddCollectUrl(), params, new com.loopj.android.http.AsyncHttpResponseHandler() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
					if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, patchRedirect, false, 4938, new Class[]{Integer.TYPE, org.apache.http.Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(responseBody)) {
						String resultJson = new String(responseBody);
						if (PriceUtil.isValidString(resultJson)) {
							BaseEntry baseEntry = JsonUtil.fromJson(resultJson, BaseEntry.class);
							if (baseEntry != null) {
								// rt 1 passes the server's status to onResult, where addCollect
								// reads "1" or "-1"; other rt values count as failure through
								// onComplete.
								if (baseEntry.getRt() == 1) {
									String status = baseEntry.getStatus();
									listener.onResult(status);
								} else {
									listener.onComplete();
								}
							}
						}
					}
				}

				@Override
				public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
					if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, patchRedirect, false, 4939, new Class[]{Integer.TYPE, org.apache.http.Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
						// HTTP failures report through onComplete, giving addCollect its failure
						// toast.
						listener.onComplete();
					}
				}
			});
		}
	}
}
