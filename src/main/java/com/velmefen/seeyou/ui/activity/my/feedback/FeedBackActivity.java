package com.velmefen.seeyou.ui.activity.my.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈记录：先显示缓存，再从服务端取最新记录（按时间排序）并更新缓存
 */
public class FeedBackActivity extends PeriodBaseActivity {
    private static final String EXTRA_FROM_SETTING = "from_setting";

    private final List<FeedBackModel> feedbacks = new ArrayList<FeedBackModel>();
    private FeedBackAdapter adapter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Activity activity, boolean fromSetting) {
        Intent intent = newIntent(activity);
        intent.putExtra(EXTRA_FROM_SETTING, fromSetting);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleBarCommon != null) {
            titleBarCommon.setTitle("意见反馈");
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        final FeedBackController controller = FeedBackController.getInstance(getApplicationContext());
        List<FeedBackModel> cache = controller.loadCache(getApplicationContext());
        if (cache != null) {
            feedbacks.addAll(cache);
        }
        adapter = new FeedBackAdapter(this, feedbacks);
        listView.setAdapter(adapter);
        controller.setHasNewReply(getApplicationContext(), false);
        // the network check kept with the feedback starts once the permission is there
        requestPermissions(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, new FeedBackActivityPermissionCallback(this), null);
        TaskDispatcher.addOtherIoTask(getApplicationContext(), false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                return controller.requestFeedBackAll("20", "0", true);
            }

            @Override
            public void onFinish(Object result) {
                FeedBackAllModel model = (FeedBackAllModel) result;
                if (model == null || isFinishing()) {
                    return;
                }
                List<FeedBackModel> sorted = controller.sortByTime(model.feedbacks);
                feedbacks.clear();
                feedbacks.addAll(sorted);
                adapter.notifyDataSetChanged();
                controller.saveCache(getApplicationContext(), sorted);
            }
        });
    }
}
