/*
 * Base for the special-area list header, which shows top images, a tag, a description and a
 * countdown, with room for subclass content. createHeaderView inflates the common layout and looks
 * up the shared views. It then calls addContentViews and bindHeaderData in that order, so
 * subclasses can insert and fill their own views. Data arrives through the single callback from
 * getModelListener: goods models update the shared views, store brandAreaId and then reach
 * bindGoodsModel, while tab models go straight to bindTabModel. Header images record exposure
 * through the owning fragment and open their redirect URL when clicked.
 */
package com.oblatia.ecomain.ui.special;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.FlashSaleTimerManager;
import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTimeTextView;
import com.oblatia.ecobase.view.FlashSaleTimerView;
import com.oblatia.ecobase.view.SynopsisExtendTextView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.view.SpecialHeaderPictures;
import com.oblatia.sdk.core.Logger;

import java.util.List;

/**
 * 专场列表头部View基类
 */

public abstract class SpecialHeaderBaseView {

    /**
     * Passed to PatchProxy.proxy at the start of each method; when the proxy reports a call as
     * supported, the method returns early or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runtime subclass name, used as the log tag.
     */
    public final String className = this.getClass().getSimpleName();

    // 头部容器
    protected LinearLayout headerView;
    /**
     * First child of headerView; subclasses insert their content views into it.
     */
    protected ViewGroup headerContainer;

    private LinearLayout imageContainer;
    private TextView topTagView;
    private SynopsisExtendTextView descriptionView;
    private View timerLayout;
    private TextView timerTipsView;
    private LinearLayout timerBottomLayout;
    private EcoTimeTextView oldStyleTimerView;

    protected EcoBaseFragment fragment;
    protected Activity activity;
    /**
     * Chooses between the flash-sale timer view (true) and the old-style timer view (false) when a
     * goods model asks for a countdown.
     */
    private boolean showTimer; // 是否展示最新倒计时view,分页面开关

    private SpecialHeaderCallback modelListener;

    /**
     * Created on the first timer start. timerId and timerTag identify it to FlashSaleTimerManager
     * for later starts and cancels.
     */
    private FlashSaleTimerView flashSaleTimerView;
    private String timerId;
    private String timerTag;
    private boolean isTimerShown;
    /**
     * Stays 0 until a goods model arrives; subclasses pass it to their coupon exposure parameters.
     */
    protected long brandAreaId;

    public SpecialHeaderBaseView(@NonNull EcoBaseFragment fragment, boolean showTimer) {
        this.fragment = fragment;
        // The activity is captured once here, so the fragment needs to be attached when the header
        // is constructed.
        this.activity = fragment.getActivity();
        this.showTimer = showTimer;
    }

    public View createHeaderView(@NonNull ViewGroup parent, ViewGroup.LayoutParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, params}, this, changeQuickRedirect, false, 11766, new Class[]{ViewGroup.class, ViewGroup.LayoutParams.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        } else {
            // With attachToRoot true, LayoutInflater.inflate returns the parent passed in, not the
            // inflated layout. So parent must be a LinearLayout for this cast, and the views below
            // are searched under parent.
            LinearLayout headerLayout = (LinearLayout) ViewUtils.getLayoutInflater(activity).inflate(R.layout.header_special_common, parent, true);
            headerView = headerLayout;
            // Subclass content goes into this first child.
            headerContainer = (ViewGroup) headerLayout.getChildAt(0);
            // 头图
            imageContainer = headerLayout.findViewById(R.id.layout_special_tab_header_img);
            topTagView = headerView.findViewById(R.id.tv_header_top_tag);
            descriptionView = headerView.findViewById(R.id.header_special_tab_description);
            // 倒计时
            // 新版timer
            timerLayout = headerLayout.findViewById(R.id.layout_special_tab_timer);
            timerTipsView = headerLayout.findViewById(R.id.tv_header_timer_tips);
            timerBottomLayout = headerLayout.findViewById(R.id.layout_header_timer_bottom);
            oldStyleTimerView = headerLayout.findViewById(R.id.timer_view_old_style);

            // Runs after all shared views are looked up, so subclasses can use headerView and
            // headerContainer; content views are added before any data is bound.
            addContentViews();
            bindHeaderData();
            return headerLayout;
        }
    }

    public abstract void addContentViews();

    public abstract void bindHeaderData();

    private void initFlashSaleTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first call adds the timer view into timerBottomLayout. Later calls cancel the
        // running timer through the same id and tag, so the restart below does not run twice.
        if (flashSaleTimerView == null) {
            FlashSaleTimerManager flashSaleTimerManager = FlashSaleTimerManager.getInstance();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            timerId = flashSaleTimerManager.buildTimerTag(activity, "");
            timerTag = flashSaleTimerManager.buildTimerId(activity, "special_tab_header_timer");
            flashSaleTimerView = flashSaleTimerManager.addTimerView(activity, timerId, FlashSaleTimerView.TimerStyle.TIMER_WITH_WORD_SEPARATOR,
                    timerBottomLayout, params, timerTag);
        } else {
            FlashSaleTimerManager.getInstance().cancelTimerView(timerId, timerTag, false, true);
        }
    }

    private void startFlashSaleTimer(long leftTime) {
        if (PatchProxy.proxy(new Object[]{new Long(leftTime)}, this, changeQuickRedirect, false, 11768, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With showTimer false nothing is created or started; the old-style view in
        // handleGoodsModel is used instead.
        if (showTimer) {
            initFlashSaleTimer();
            FlashSaleTimerManager.getInstance().startTimer(timerId, timerTag, leftTime, 100);
        }
    }

    public SpecialHeaderCallback getModelListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11769, new Class[0], SpecialHeaderCallback.class);
        if (proxyResult.isSupported) {
            return (SpecialHeaderCallback) proxyResult.result;
        } else {
            // Created lazily once; every call returns the same callback, which forwards goods
            // models to handleGoodsModel and tab models to handleTabModel.
            if (modelListener == null) {
                modelListener = new SpecialHeaderCallback() {
                    @Override
                    public void onGoodsModel(SpecialGoodsModel model) {
                        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11775, new Class[]{SpecialGoodsModel.class}, Void.TYPE).isSupported) {
                            handleGoodsModel(model);
                        }
                    }

                    @Override
                    public void onTabModel(SpecialTabModel model) {
                        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11776, new Class[]{SpecialTabModel.class}, Void.TYPE).isSupported) {
                            handleTabModel(model);
                        }
                    }
                };
            }
            return modelListener;
        }
    }

    private void handleGoodsModel(SpecialGoodsModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11770, new Class[]{SpecialGoodsModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model skips all shared-view updates but is still passed to bindGoodsModel at the
        // end, so subclasses must handle null.
        if (model != null) {
            // Stored before bindGoodsModel runs, so subclass exposure parameters see this model's
            // id.
            brandAreaId = model.brand_area_id;

            // 文案整理
            // 置顶头图
            updateHeaderImages(model.multiple_banner_list);

            // 文案标签
            if (!TextUtils.isEmpty(model.top_tag)) {
                // The tag text and its separator line are shown or hidden together.
                topTagView.setText(model.top_tag);
                topTagView.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.view_separator_top_tag).setVisibility(View.VISIBLE);
            } else {
                topTagView.setVisibility(View.GONE);
                headerView.findViewById(R.id.view_separator_top_tag).setVisibility(View.GONE);
            }

            // 文案描述
            String description = !TextUtils.isEmpty(model.brand_area_description) ? model.brand_area_description : "";
            // A null description has already become "", so one emptiness check decides whether the
            // description and its separator show.
            if (!TextUtils.isEmpty(description)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setArrowText(description);
                headerView.findViewById(R.id.view_separator_top_description).setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
                headerView.findViewById(R.id.view_separator_top_description).setVisibility(View.GONE);
            }

            // 倒计时
            isTimerShown = model.is_timer;
            // Exactly one timer style is shown when is_timer is set; both are hidden, along with
            // the timer separator, when it is not.
            if (isTimerShown) {
                // The remaining time is end minus now. For example, end 5000 and now 4400 give
                // 600.
                long leftTime = model.brand_area_end_time - model.now_time;
                if (showTimer) {
                    timerLayout.setVisibility(View.VISIBLE);
                    oldStyleTimerView.setVisibility(View.GONE);
                    // The flash-sale timer receives the difference times 1000 (600 becomes
                    // 600000), while the old-style view below receives it unscaled.
                    startFlashSaleTimer(leftTime * 1000);
                } else {
                    timerLayout.setVisibility(View.GONE);
                    oldStyleTimerView.setVisibility(View.VISIBLE);
                    oldStyleTimerView.setTimerType(2);
                    oldStyleTimerView.setDownTime(leftTime);
                }
                headerView.findViewById(R.id.view_separator_top_timer).setVisibility(View.VISIBLE);
            } else {
                timerLayout.setVisibility(View.GONE);
                oldStyleTimerView.setVisibility(View.GONE);
                headerView.findViewById(R.id.view_separator_top_timer).setVisibility(View.GONE);
            }
        }
        // Subclass hook, called after the shared views are updated.
        bindGoodsModel(model);
    }

    public abstract void bindGoodsModel(SpecialGoodsModel model);

    private void handleTabModel(SpecialTabModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11771, new Class[]{SpecialTabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tab models touch no shared views; they only reach the subclass hook.
        bindTabModel(model);
    }

    public abstract void bindTabModel(SpecialTabModel model);


    /**
     * 更新头图
     */
    public void updateHeaderImages(List<List<HeadPicModel>> homePics) {
        if (PatchProxy.proxy(new Object[]{homePics}, this, changeQuickRedirect, false, 11772, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list returns before the end log. An empty list leaves the current images in
        // place.
        if (homePics == null) {
            return;
        }
        if (homePics.size() > 0) {
            Logger.log(className, " updateHeaderImages begin");
            // Old images are cleared before rebuilding, so a repeated goods model does not stack a
            // second set.
            imageContainer.removeAllViews();
            SpecialHeaderPictures.updateHeaderImages(activity, homePics, imageContainer, headerImageClickListener);
            recordHeaderImageExposure(homePics);
        }
        Logger.log(className, " updateHeaderImages end");
    }

    /**
     * 记录头图的曝光
     */
    private void recordHeaderImageExposure(List<List<HeadPicModel>> homePics) {
        if (PatchProxy.proxy(new Object[]{homePics}, this, changeQuickRedirect, false, 11773, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records one exposure per image that has a picture and a redirect URL; null or empty rows
        // and invalid entries are skipped.
        for (int i = 0; i < homePics.size(); i++) {
            List<HeadPicModel> midList = homePics.get(i);
            if (midList == null || midList.size() == 0) {
                continue;
            }
            for (int j = 0; j < midList.size(); j++) {
                HeadPicModel model = midList.get(j);
                if (model == null || TextUtils.isEmpty(model.picture) || TextUtils.isEmpty(model.redirect_url)) {
                    continue;
                }
                // Position is row times 10 plus column plus 1. Row 1, column 2 gives 13, padded to
                // "013", with request code 10013.
                int index = j + 1 + i * 10;
                String pos = String.valueOf(index);
                // A single digit gets two zeros ("1" becomes "001"); the result is then three
                // long, so the next check does not pad it again.
                if (pos.length() == 1) {
                    pos = "00" + pos;
                }
                // Two digits get one zero ("13" becomes "013"); three or more digits stay as they
                // are.
                if (pos.length() == 2) {
                    pos = "0" + pos;
                }
                ExposureRecordDo exposureRecordDo = ExposureRecordDo.getDo("special_header", pos);
                exposureRecordDo.top_pic_id = String.valueOf(model.id);
                int requestCode = index + 10000;
                recordExposure(requestCode, exposureRecordDo);
            }
        }
    }

    /**
     * One listener shared by every header image; it is attached when SpecialHeaderPictures builds
     * the images.
     */
    private View.OnClickListener headerImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the receiver hook intercepts the click, it returns before any redirect.
            if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialHeaderBaseView$2", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialHeaderBaseView$2", this, "onClick", new Object[]{v}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11777, new Class[]{View.class}, Void.TYPE).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialHeaderBaseView$2", this, "onClick", new Object[]{v}, "V");
                return;
            }
            // Reads the info that SpecialHeaderPictures stored on the clicked view under
            // headerPictureTagKey.
            SpecialHeaderPictures.HeaderPicInfo tag = (SpecialHeaderPictures.HeaderPicInfo) v.getTag(SpecialHeaderPictures.headerPictureTagKey);
            // Redirects only when the tag exists and has a non-empty URL; otherwise the click does
            // nothing.
            if (tag != null && !TextUtils.isEmpty(tag.redirectUrl)) {
                Logger.log(className, "header image redirect to url: " + tag.redirectUrl);
                EventSender.handleRedirect(activity, tag.redirectUrl);
            }
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialHeaderBaseView$2", this, "onClick", new Object[]{v}, "V");
        }
    };

    /**
     * 添加曝光
     */
    public void recordExposure(int requestCode, ExposureRecordDo exposureRecordDo) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), exposureRecordDo}, this, changeQuickRedirect, false, 11774, new Class[]{Integer.TYPE, ExposureRecordDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exposure records are handed to the owning fragment with the request code the caller
        // computed.
        fragment.exposureRecord(requestCode, exposureRecordDo);
    }

    /**
     * Implemented once by getModelListener; the owner delivers goods and tab models through it.
     */
    public interface SpecialHeaderCallback {

        void onGoodsModel(SpecialGoodsModel model);

        void onTabModel(SpecialTabModel model);
    }
}
