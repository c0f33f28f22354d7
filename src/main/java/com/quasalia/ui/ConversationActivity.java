package com.quasalia.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.PriceUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback conversation with the service (PageNavigator.openConversation; the sale module's 帮助与反馈 through
 * MyJumpImp): the replies of the default Umeng feedback conversation, oldest first, and an input to send a new one.
 * An empty text is not sent. Each send and each open syncs the conversation; developer replies mark the "my" tab
 * (MainActivity keeps the same sync).
 */
public class ConversationActivity extends AbsFragmentActivity {

    private FeedbackAgent agent;
    private Conversation conversation;
    private ListView replyList;
    private EditText input;
    private ArrayAdapter<String> adapter;
    private final List<String> lines = new ArrayList<String>();

    @Override
    public void prepareData() {
        agent = new FeedbackAgent(this);
        conversation = agent.getDefaultConversation();
    }

    @Override
    public void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        replyList = new ListView(this);
        root.addView(replyList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // centred, not on the input's baseline, which pushed the taller button below the bar
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(this);
        input.setHint("请输入您的反馈");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void initializeViews() {
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
        replyList.setAdapter(adapter);
        showReplies();
        sync();
    }

    @Override
    public void initializeData() {
    }

    /** Adds the typed text as a user reply and sends it with the next sync. */
    private void sendReply() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Reply reply = new Reply();
        reply.content = content;
        reply.created_at = System.currentTimeMillis();
        conversation.getReplyList().add(reply);
        input.setText("");
        showReplies();
        sync();
    }

    private void sync() {
        conversation.sync(new Conversation.SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replies) {
                showReplies();
            }

            @Override
            public void onReceiveDevReply(List<DevReply> replies) {
                if (PriceUtil.isCollectionNotEmpty(replies)) {
                    conversation.getReplyList().addAll(replies);
                    MainActivity main = MainActivity.getInstance();
                    if (main != null) {
                        main.setUmengMsgMyPageTag(true);
                    }
                }
                showReplies();
            }
        });
    }

    private void showReplies() {
        lines.clear();
        for (Reply reply : conversation.getReplyList()) {
            if (reply == null || reply.content == null) {
                continue;
            }
            // Developer replies are prefixed with the replier's name, the user's own with "我".
            String who = reply instanceof DevReply ? (PriceUtil.isValidString(((DevReply) reply).userName)
                    ? ((DevReply) reply).userName : "客服") : "我";
            lines.add(who + "：" + reply.content);
        }
        adapter.notifyDataSetChanged();
        if (!lines.isEmpty()) {
            replyList.setSelection(lines.size() - 1);
        }
    }
}
