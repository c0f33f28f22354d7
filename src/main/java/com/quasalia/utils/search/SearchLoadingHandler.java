/*
 * Shows a non-cancelable dialog that plays a GIF once and then runs a search action: follow a
 * link, send the user to login first, or open a browser. The constructor creates the session and
 * builds the dialog and its image view, which loadGifThenHandle needs. Glide loads the GIF into
 * the view. On success an Rx chain sums the frame delays, waits that long, then on the main thread
 * runs the action and closes the dialog. If the load fails, the dialog is closed and the action
 * runs at once.
 */
package com.quasalia.utils.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.ReflectUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.library.util.glide.ImageLoader2;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 搜索结果加载动画及跳转处理
 */
public class SearchLoadingHandler {

    private Activity activity;

    /**
     * Built once in initLoadingView and set to null by dismissLoading, which is why the callbacks
     * check for null before dismissing it.
     */
    private Dialog loadingDialog;

    private ImageView gifView;
    /**
     * Stays null when the activity is null; both login checks then take the not-logged-in path.
     */
    private Session session;

    public SearchLoadingHandler(Activity activity) {
        this.activity = activity;
        if(activity!=null){
            session = Session.newInstance(activity);
        }
        // If inflation fails here, gifView stays null and later calls to loadGifThenHandle do
        // nothing, not even the action.
        initLoadingView();
    }

    /**
     * 跳转动画
     *
     * @param action     动作
     * @param keyword    跳转参数
     */
    public void loadGifThenHandle(final int action, final String keyword) {
        try {
            // Without the image view there is nowhere to play the GIF, so the dialog is not shown
            // and no action runs.
            if (gifView != null) {
                if(!activity.isFinishing()&&!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                // The drawable id is boxed to Integer so Glide treats the model as an app resource
                // id.
                ImageLoader2.getRequestManager(activity)
                        .asGif()
                        .load(Integer.valueOf(R.drawable.correct))
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false does not consume the failure. When the load
                                // fails, the dialog is dismissed and the action runs at once.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                handleAction(action, keyword);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                Observable.just(resource).flatMap(new Func1<GifDrawable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(GifDrawable gifDrawable) {
                                        // 通过反射读取每帧时长，累加为整段动画的播放时长
                                        int duration = 0;
                                        try {
                                            // Playing exactly one loop makes the summed frame
                                            // delay match how long the animation stays visible.
                                            gifDrawable.setLoopCount(1);
                                            Drawable.ConstantState constantState = gifDrawable.getConstantState();
                                            if (constantState != null) {
                                                Object frameLoader = ReflectUtil.getFieldValue(constantState, "frameLoader");
                                                if (frameLoader != null) {
                                                    Object gifDecoder = ReflectUtil.getFieldValue(frameLoader, "gifDecoder");
                                                    if (gifDecoder != null && gifDecoder instanceof GifDecoder) {
                                                        // The delays are added frame by frame; for example,
                                                        // 12 frames of 80 ms each give a wait of 960 ms.
                                                        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                                            duration += ((GifDecoder) gifDecoder).getDelay(i);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Throwable e) {
                                            // 读取失败时按已累加的时长继续
                                        }
                                        // If the decoder could not be reached, duration is 0 and
                                        // the subscriber runs almost at once.
                                        return Observable.just(gifDrawable).delay(duration, TimeUnit.MILLISECONDS);
                                    }
                                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object resource) {
                                        // The wait may outlast the screen, so nothing is navigated
                                        // or dismissed once the activity is finishing.
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        // Action 1 needs a logged-in user; without one the login
                                        // page opens with the keyword, and the activity is not
                                        // finished, so the user can come back.
                                        if (action==1&&session!=null&&!session.isLogin()){
                                            if(activity!=null){
                                                PageNavigator.openLoginWithSerializable(activity, true, 458, "come_from", "searchSpecial",keyword ,9);
                                            }
                                        }else{
                                            handleAction(action, keyword);
                                        }
                                        if (loadingDialog != null&&loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        // Rewinding to the first frame and stopping leaves the
                                        // drawable still on its start frame and keeps it from
                                        // playing again.
                                        try {
                                            if (resource != null) {
                                                if (resource instanceof GifDrawable) {
                                                    ((GifDrawable) resource).startFromFirstFrame();
                                                    ((GifDrawable) resource).stop();
                                                }
                                            }
                                        } catch (Exception e) {
                                            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(),e);
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Returning false lets Glide put the drawable into gifView, which
                                // starts the visible playback while the delay counts down.
                                return false;
                            }
                        })
                        .into(gifView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(),e);
        }
    }

    /**
     * 动作
     *
     * @param action     动作
     * @param param      跳转参数
     */
    public void handleAction(final int action, String param) {
        if(activity==null){
            return;
        }
        // Action 0 follows the link without checking login. Action 1 follows it only for a
        // logged-in session and otherwise opens login. Any other value opens param in the browser.
        // Each branch that navigates away also finishes the activity.
        switch (action) {
            case 0:
                GendanManager.getInstance(activity).goToGendangLink(activity, param, "");
                activity.finish();
                break;
            case 1:
                if (session != null && session.isLogin()) {
                    GendanManager.getInstance(activity).goToGendangLink(activity, param, "");
                    activity.finish();
                } else {
                    PageNavigator.openLoginWithSerializable(activity, true, 458, "come_from", "searchSpecial",param ,9);
                }
                break;
            default:
                PageNavigator.openBrowser((Context) activity,param, "");
                activity.finish();
                break;
        }

    }

    /**
     * 判断是否是有效cmd
     */
    private boolean isValidKeyword(String keyword) {
        return false;
    }

    /**
     * The dialog cannot be canceled, so back cannot close it during the animation, and its window
     * animations are turned off. An exception here is only printed, leaving the fields null.
     */
    private void initLoadingView() {
        try {
            View searchResultLoadingView = LayoutInflater.from(activity).inflate(R.layout.search_result_pwd_loadingview, null);
            gifView = (ImageView) searchResultLoadingView.findViewById(R.id.ivGif);
            loadingDialog = new Dialog(activity, R.style.Theme_Dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(searchResultLoadingView);
            loadingDialog.getWindow().setWindowAnimations(R.style.noAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭
     */
    public void dismissLoading() {
        // Can be called more than once, because the reference is cleared after the first call.
        if(loadingDialog!=null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

}
