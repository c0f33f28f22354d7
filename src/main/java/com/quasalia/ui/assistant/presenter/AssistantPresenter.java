/*
 * Drives a mall screen: it fetches recommended malls, then the full grouped mall list, and pushes
 * each result and a per-section status into the MallView. The two loads are chained: the list
 * request is sent only after a recommended-malls response parses to a non-null object. A failed
 * first load therefore leaves the list section untouched. From a loaded list the presenter also
 * builds the letter index shown beside it. A click on a mall or bottom tip is reported to the
 * server when a user is logged in, and always leads to a jump through MallJumpUtil.
 */
package com.quasalia.ui.assistant.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.R;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Mall;
import com.quasalia.entity.MallGroup;
import com.quasalia.entity.MallList;
import com.quasalia.entity.RecommendMalls;
import com.quasalia.ui.assistant.network.MallRequester;
import com.quasalia.ui.assistant.network.MallRequesterImpl;
import com.quasalia.ui.assistant.view.MallView;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.MallJumpUtil;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AssistantPresenter {

    private Activity activity;
    private MallView view;
    private MallRequester requester;
    private Session session;
    /**
     * Reused across loads: it is cleared and refilled each time a list arrives, and the same
     * instance is handed to the view.
     */
    private List<String> letterIndexes;
    private MallJumpUtil mallGrouper;
    private String arrowText;

    public AssistantPresenter(@NonNull Activity activity, @NonNull MallView view) {
        this.activity = activity;
        this.view = view;
        requester = new MallRequesterImpl();
        session = Session.getInstance();
        letterIndexes = new ArrayList<>();
        mallGrouper = new MallJumpUtil();
        arrowText = activity.getResources().getString(R.string.native_save_money_assistant_arrow);
    }

    // Width of one item when three items share the row
    public int getItemWidth(){
        // Example: a device width of 1080 and a margin of 30 give (1080 - 30) / 3 = 350; the cast
        // drops any fraction.
        return (int) ((Session.getInstance().getDevWidth() - activity.getResources().getDimension(R.dimen.native_save_money_assistant_margin_right)) / 3);
    }

    public void loadRecommendMalls(){
        // With no network nothing is requested and section 0 gets status 2; the list section is
        // not touched.
        if(NetUtil.isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("token", session.getToken());
            requester.loadRecommendMalls(activity,params,new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // An empty body or a null parse result both end as status 1 for section 0,
                    // without updating the recommended-mall view; unlike the list load, no rt
                    // field is checked here.
                    if(StringHelper.isNotEmpty(result)){
                        RecommendMalls recommendMalls = JsonUtil.fromJson(result,RecommendMalls.class);
                        if(recommendMalls != null){
                            view.updateRecommendMallView(recommendMalls.getMalls(), 1);
                            view.refreshResultView(0,0);
                            loadOtherMalls();
                        }else{
                            view.refreshResultView(0,1);
                        }
                    }else{
                        view.refreshResultView(0,1);
                    }
                }

                @Override
                public void onFail() {
                    // Only a request failure passes status 2 to the item view, while the result
                    // view still gets status 1.
                    view.updateRecommendMallView(null, 2);
                    view.refreshResultView(0,1);
                }
            });
        }else{
            view.refreshResultView(0,2);
        }
    }

    private void loadOtherMalls(){
        requester.loadMallList(activity, new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                if(StringHelper.isNotEmpty(result)){
                    MallList mallList = JsonUtil.fromJson(result,MallList.class);
                    // Only rt == 1 counts as a usable list. Any other outcome of this request reports
                    // status 1 for index 1.
                    if(mallList != null && mallList.getRt() == 1){
                        refreshLetterIndex(mallList.getResult());
                        view.updateOtherMallView(mallList.getResult(), 1);
                        view.refreshResultView(1,0);
                    }else{
                        view.refreshResultView(1,1);
                    }
                }else{
                    view.refreshResultView(1,1);
                }
            }

            @Override
            public void onFail() {
                view.updateOtherMallView(null, 2);
                view.refreshResultView(1,1);
            }
        });
    }

    /**
     * Example: groups with first codes A, B, C give [arrowText, A, B, C]; null groups are skipped
     * and repeated codes are kept. A null list leaves the previous index and view as they were.
     */
    private void refreshLetterIndex(List<MallGroup> groups){
        if(groups != null){
            letterIndexes.clear();
            letterIndexes.add(arrowText);
            for(int index = 0;index < groups.size();index++){
                MallGroup group = groups.get(index);
                if(group != null){
                    letterIndexes.add(group.getFirstCode());
                }
            }
            view.updateLetterIndexView(letterIndexes);
        }
    }

    public void onMallChanged(Mall mall){
        // A clicked mall is opened (and the click reported) through the bottom tip built from it.
        BottomTip mallTip = MallJumpUtil.buildBottomTip(mall);
        onBottomTipClicked(mallTip);
    }

    public void onBottomTipClicked(BottomTip tip){
        // The click event is posted only for a logged-in session, using its token; the jump below
        // happens either way.
        if(session.isLogin()){
            RequestParams params = new RequestParams();
            params.put("ActEvent", "click");
            params.put("ItemId", tip.getMallID());
            params.put("ActMark", tip.getMallCode());
            params.put("Token", session.getToken());
            requester.postEvent(activity, params);
            AnalyticsUtil.onEvent(activity, "shangchengfanhuan");
        }
        mallGrouper.jumpWithTip(activity, tip);
    }

}
