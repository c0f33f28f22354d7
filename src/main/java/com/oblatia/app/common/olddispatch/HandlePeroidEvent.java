/*
 * Declares, without bodies, operations that take a Context or Activity and open screens (sale
 * lists, community blocks, help, rank and topics, expressions, skins, login, messages, feedback, a
 * web page), record bound account names, relay activity stop, resume and restart, and handle a
 * banner click. It holds no state and sets no call order. Every method returns void, so
 * jumpToWebview, through its IntValueCallback, is the only one that hands anything back.
 */
package com.oblatia.app.common.olddispatch;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;
import com.oblatia.framework.ui.callback.IntValueCallback;
import com.oblatia.framework.ui.model.CommunityBannerModel;

/**
 * The annotation value is a plain string that the compiler does not tie to the interface name, so
 * renaming the interface leaves it unchanged.
 */
@ProtocolShadow(value = "handleDispatch")
public interface HandlePeroidEvent {
    public void jumpTodaySaleActivityNoTab(Context context, int tabType, String title);

    public void jumpTodaySaleActivityNoTabHasBtn(Context context);

    public void jumpToUseUcoinActivity(Context context);

    public void jumpCommunityBlock(Context context, int blockId);

    public void jumpCommunityHelp(Context context, int blockId);

    public void jumpCommunityRank(Context context, String title);

    public void jumpTopicDetailActivity(Context context, String topicId, int blockId);

    public void jumpSpecialTopicActivity(Context context, int specialTopicId, int type);

    public void jumpToExpressionActivity(Context context);

    public void jumpToExpressionDetailActivity(Context context, int expressionId);

    public void setBindingQQUserName(Context context, String userName);

    public void setBindingSinaUserName(Context context, String userName);

    public void jumpToLogin(Context context, boolean finishCurrent);

    public void jumpToMessage(Context context);

    /**
     * cb is the only callback parameter in the interface, so any int coming back from the web page
     * screen arrives through it.
     */
    public void jumpToWebview(Context context, String url, String title, boolean showTitleBar, IntValueCallback cb);

    public void jumpToSkinDetailActivity(Context context, boolean isFromMine, int skinId, int position, int categoryId);

    public void jumpToNewSkinFragmentActivity(Context context, int categoryId);

    public void activityOnStop(Activity activity);

    /**
     * Only the resume hook carries an extra flag, isFirst; the stop and restart hooks receive just
     * the Activity.
     */
    public void activityOnResume(Activity activity, boolean isFirst);

    public void activityOnRestart(Activity activity);

    public void backToMainActivity(Context context);

    public void handleBannerItemClick(Context context, CommunityBannerModel model, String from);

    public void jumpToFeedBackActivity(Context context);

    public void hideWMMsg(Activity activity);
}
