/*
 * Runs recharge payments. An order is either created by the model from a parameter map or parsed
 * from JSON supplied by the caller. It is then routed by pay type to Alipay or WeChat through
 * PayManager; on the create-order path, other pay types are reported as paid at once. Outcomes
 * reach the React side as a broadcast scoped to this app's package, with status 1 for success, 2
 * for failure and 3 for cancellation. Alipay results are also sent to the server. Payment calls
 * cast the presenter's context to Activity. Patchable methods first check PatchProxy against
 * patchRedirect6, and each anonymous callback checks its own patchRedirect field.
 */
package com.oblatia.ecobase.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.manager.AccountManager2;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.entitys.PayResultDo;
import com.oblatia.ecobase.entitys.ReChargeDo;
import com.oblatia.ecobase.model.RechargeModel;
import com.oblatia.ecobase.model.abs.IRechargeModel;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.framework.ui.pay.PayManager;
import com.oblatia.framework.ui.pay.PayResultCallback;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Controller层 业务处理/数据绑定属性 把所有的业务处理都交给Controller 来进行
 */
public class RechargePresenter extends BasePresenter {

    /**
     * This class's methods check this patch redirect. The inherited patchRedirect is consulted
     * only by BasePresenter.checkNetwork.
     */
    public static ChangeQuickRedirect patchRedirect6;
    /**
     * These pay type codes are compared with the payType argument in createOrderAndPay, and with
     * the order's pay_method in payWithJson and handleRechargeResult. submitRecharge also writes
     * the code into the order map as pay_method.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_OTHER = 3;

    /**
     * This field is static, so every instance shares it. payWithJson overwrites it with each
     * order's serial number, and getPartnerId turns null into an empty string.
     */
    public static String partnerId = "YOUR_ALIPAY_PARTNER_ID";
    String logTag = getClass().getSimpleName();

    Gson gson = new Gson();

    public static String getPartnerId() {
        if (partnerId == null) {
            partnerId = "";
        }
        return partnerId;
    }

    public static void setPartnerId(String partnerId) {
        RechargePresenter.partnerId = partnerId;
    }

    public String sampleOrderString = "partner=\"YOUR_ALIPAY_PARTNER_ID\"&seller_id=\"seller@shop.example\"&out_trade_no=\"1-PD-cf426c6188000000\"&subject=\"测试商品\"&body=\"测试商品秒杀\"&total_fee=\"0.01\"&notify_url=\"http://dev.paycenter.example/alipayNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"&sign=\"UmBKycXBd%2BBixgZaoLvKXrsdLQn9nMarD1bdo%2Fx%2Bu74ydY6Vnvkapm4KzmMOBv6jbUY%2BYjc8y6GYkKzqla%2FvgvUmHb%2FhtgmEDkMnE9jpfNkVb%2BMq8oDgobEA2QRC9HTCPYfKYSPr57SSIi7JpZ%2F9MfddlPeeSrA%2B7fUk0dE9fkk%3D\"&sign_type=\"RSA\"";
    public String sampleResultString = "resultStatus={9000};memo={};result={partner=\"YOUR_ALIPAY_PARTNER_ID\"&seller_id=\"seller@shop.example\"&out_trade_no=\"1-PD-d0b1ff178c000000\"&subject=\"王小明话费充值\"&body=\"王小明话费充值\"&total_fee=\"0.01\"&notify_url=\"http://test.paycenter.example/alipayNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"60m\"&success=\"true\"&sign_type=\"RSA\"&sign=\"m2l9fsgDZsPLeUbbfBPApGFhfexvRnBXhUgb1IGYSqcmTVms484P4cw2IFAE+Bi11K4XxYCIskxGI3OPz0qKgQwQOnegEh5teEywuZfv2G/6TnedNClWqj2vK+FMvT7PC16itzx+XjWVfkovlkD0P1II44OShd1OfCaA0c+dslE=\"}";

    /**
     * Set in the constructor. It receives the create, cancel and submit calls, which answer
     * through LoadCallBack rather than return values.
     */
    IRechargeModel rechargeModel;
    /**
     * Field initialisers run after super(context, viewMarker), so getContext() already returns the
     * constructor's context here. payWithWechat rebuilds this object with the order's appId only
     * if it is null.
     */
    IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), AccountManager2.getInstance().getWX_APP_ID(), false);

    public RechargePresenter(Context context, ViewMarker viewMarker) {
        super(context, viewMarker);
        rechargeModel = new RechargeModel();
    }


    /**
     * Builds a fixed set of order parameters in a TreeMap, which keeps the keys sorted. Only
     * pay_method varies: it is the decimal text of payType, which is also passed on to
     * createOrderAndPay.
     */
    public void submitRecharge(Context context, final int payType) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(payType)}, this, patchRedirect6, false, 8373, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("coin_amount", "10");
        map.put("coin_rate", "10");
        map.put("denomination_price", "5");
        map.put("order_amount", "4");
        map.put("pay_method", "" + payType);
        map.put("recharge_phone", "13800000000");
        map.put("sku_id", "20750");

        createOrderAndPay(context, payType, map);
    }

    /**
     * setPackage limits delivery to receivers in this app. The extras carry event_protocol 5, the
     * message text and the status code (1, 2 or 3 as used in this class).
     */
    private void sendReactBroadcast(Context context, String message, int status) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(status)}, this, patchRedirect6, false, 8374, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("com.oblatia.reactReceiver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event_protocol", 5);
        intent.putExtra("message", message);
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
    }

    public void createOrderAndPay(final Context context, final int payType, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(payType), map}, this, patchRedirect6, false, 8375, new Class[]{Context.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outcomes are reported from the callback below, not returned by this method.
        rechargeModel.createOrder(map, new LoadCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            /**
             * 创建充值订单成功 申请支付
             */
            @Override
            public void loadSyccess(Serializable data) {
                // The model must deliver the order as a JSON String; the cast fails for any other
                // Serializable.
                handleResult((String) data);
            }

            public void handleResult(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8384, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReChargeDo rcd = null;
                try {
                    // A parse failure reports status 2 and stops before any payment starts. The
                    // branch below uses the payType argument, not a field of the parsed order.
                    rcd = gson.fromJson(data, ReChargeDo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendReactBroadcast(context, "支付失败", 2);
                    return;
                }
                Logger.log(logTag, "loadSyccess: data = " + data);
                if (payType == PAY_TYPE_ALIPAY) {
                    payWithAlipay(context, rcd);
                } else if (payType == PAY_TYPE_WECHAT) {
                    payWithWechat(rcd);
                } else {
                    // Pay types other than Alipay and WeChat, such as PAY_TYPE_OTHER, are reported
                    // as success without any payment SDK call.
                    sendReactBroadcast(context, "柚币支付成功!", 1);
                }
            }

            @Override
            public void loadFail(int msgCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(msgCode), msg}, this, patchRedirect, false, 8385, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, "loadFail: code = " + msgCode + "  msg = " + msg);

                // The server's message is forwarded unchanged as a failure (status 2).
                sendReactBroadcast(context, msg, 2);

            }
        });
    }

    /**
     * Expects JSON whose NativeMap member holds the order. Unlike createOrderAndPay, dispatch
     * follows the order's own pay_method. A value other than 1 or 2 ends the method with nothing
     * started and nothing broadcast.
     */
    public void payWithJson(Context context, String json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, patchRedirect6, false, 8376, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ReChargeDo rcd = gson.fromJson(json, ReChargeDo.ReChargeDoJson.class).NativeMap;
            // Stores the order serial number in the static partnerId that all presenters share.
            setPartnerId(rcd.order_sn);
            Logger.log(logTag, "loadSyccess: data = " + json);

            if (rcd.pay_method == PAY_TYPE_ALIPAY) {
                payWithAlipay(context, rcd);
            } else if (rcd.pay_method == PAY_TYPE_WECHAT) {
                payWithWechat(rcd);
            }
        } catch (Exception e) {
            // Any exception reports failure (status 2). That includes malformed JSON, or a missing
            // NativeMap that leaves rcd null.
            e.printStackTrace();
            sendReactBroadcast(context, "支付失败", 2);
        }
    }

    /**
     * Asks the model to cancel the order. Both outcomes are only logged, so nothing is broadcast
     * to the React side.
     */
    public void cancelOrder(final String orderSn, Callback callback) {
        if (PatchProxy.proxy(new Object[]{orderSn, callback}, this, patchRedirect6, false, 8377, new Class[]{String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        rechargeModel.cancelOeder(orderSn, new LoadCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void loadSyccess(Serializable data) {
                handleCancelResult((String) data);
            }

            public void handleCancelResult(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8386, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                Logger.log(logTag, "loadSyccess: data = " + data);
            }

            @Override
            public void loadFail(int msgCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(msgCode), msg}, this, patchRedirect, false, 8387, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                Logger.log(logTag, "loadFail: code = " + msgCode + "  msg = " + msg);
            }
        });
    }

    /**
     * Sends the payment SDK's raw result string for an order to the server. Success and failure
     * are only logged.
     */
    public void submitPayResult(final String orderSn, String payResult) {
        if (PatchProxy.proxy(new Object[]{orderSn, payResult}, this, patchRedirect6, false, 8378, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        rechargeModel.submotPayResult(orderSn, payResult, new LoadCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void loadSyccess(Serializable data) {
                handleSubmitResult((String) data);
            }

            public void handleSubmitResult(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8388, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, "loadSyccess: data = " + data);

            }

            @Override
            public void loadFail(int msgCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(msgCode), msg}, this, patchRedirect, false, 8389, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, "loadFail: code = " + msgCode + "  msg = " + msg);
            }
        });
    }


    /**
     * Logs the order; only PAY_TYPE_WECHAT then leads to a payment call, and any other value ends
     * the method.
     */
    private void handleRechargeResult(int payMethod, ReChargeDo rcd) {
        if (PatchProxy.proxy(new Object[]{new Integer(payMethod), rcd}, this, patchRedirect6, false, 8379, new Class[]{Integer.TYPE, ReChargeDo.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(logTag, "loadSyccess: data = " + rcd);

        if (payMethod == PAY_TYPE_ALIPAY) {

        } else if (payMethod == PAY_TYPE_WECHAT) {
            payWithWechat(rcd);
        }
    }

    private void payWithAlipay(final Context context, ReChargeDo rcd) {
        if (PatchProxy.proxy(new Object[]{context, rcd}, this, patchRedirect6, false, 8380, new Class[]{Context.class, ReChargeDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Converts the order with type 1, the same code passed to PayManager.pay below.
        final SubmitOrderModel model = rcd.changeSubmitOrderModel(1);
        // This cast throws ClassCastException unless the presenter was built with an Activity. The
        // broadcasts below use the context argument instead.
        Activity activity = (Activity) getContext();
        PayManager.getInstance().pay(activity, 1, model, new PayResultCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResult(SubmitOrderModel model2) {
                if (PatchProxy.proxy(new Object[]{model2}, this, patchRedirect, false, 8390, new Class[]{SubmitOrderModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                //调用接口设置支付状态
                submitPayResult(model2.order_sn, model2.pay_result);
                //封装支付结果

                PayResultDo prd = new PayResultDo(model2.pay_result);
                if (prd != null) {
                    if (!TextUtils.isEmpty(prd.resultStatus)) {
                        // Integer.valueOf throws NumberFormatException for non-numeric text, and
                        // nothing here catches it. For example, resultStatus "9000" broadcasts
                        // status 1, "6001" broadcasts status 3, and any other number such as
                        // "4000" broadcasts status 2, each with prd.memo as the message.
                        int status = Integer.valueOf(prd.resultStatus);
                        if (status == 9000) {//支付成功
                            sendReactBroadcast(context, prd.memo, 1);
                        } else if (status == 6001) {//取消支付
                            sendReactBroadcast(context, prd.memo, 3);
                        } else {//支付失败
                            sendReactBroadcast(context, prd.memo, 2);
                        }
                    } else {
                        // An empty or null resultStatus counts as failure (status 2).
                        sendReactBroadcast(context, prd.memo, 2);
                    }
                } else {
                    sendReactBroadcast(context, "支付失败", 2);
                }

            }
        });
    }

    private void payWithWechat(ReChargeDo rcd) {
        if (PatchProxy.proxy(new Object[]{rcd}, this, patchRedirect6, false, 8381, new Class[]{ReChargeDo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Converts the order with type 2, matching the PayManager.pay call below. Its appId is
        // used if wxApi has to be rebuilt.
        SubmitOrderModel model = rcd.changeSubmitOrderModel(2);
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), model.appId);
        }

        //先判断手机是否安装了微信
        if (wxApi.isWXAppInstalled()) {
            Activity activity = (Activity) getContext();
            PayManager.getInstance().pay(activity, 2, model, new PayResultCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onResult(SubmitOrderModel model) {
                }
            });

        } else {
            // Without WeChat installed, the user only sees a toast and no broadcast is sent.
            ToastUtils.showResourceToastOnUi(getContext(), R.string.unInstall_weichat_pay);
        }
    }


    /**
     * Returns a JSON object with a boolean status and a message; for example, ("ok", true) gives
     * {"status":true,"msg":"ok"}. The boolean goes to PatchProxy as a Byte of 1 or 0.
     */
    public String buildResultJson(String resultMessage, boolean resultStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultMessage, new Byte(resultStatus ? (byte) 1 : (byte) 0)}, this, patchRedirect6, false, 8382, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", resultStatus);
            jsonObject.put("msg", resultMessage);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback carries status as the string "false", not a JSON boolean, so readers
            // must accept both forms.
            return "{\"status\":\"false\",\"msg\":\"支付失败!\"}";
        }
    }

    public String buildPayUrl(int payMethod, ReChargeDo rcd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(payMethod), rcd}, this, patchRedirect6, false, 8383, new Class[]{Integer.TYPE, ReChargeDo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new StringBuffer("oblatia:///pay").toString();
    }
}
