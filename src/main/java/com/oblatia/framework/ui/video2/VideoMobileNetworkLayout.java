/*
 * Shows a centered vertical prompt asking the user to confirm video playback over a mobile
 * network, built from a layout resource with size and duration text. A BaseVideoView supplied
 * through setVideoView is shared by the continue button and showCoverLayout, so it must be set
 * before either is used. showCoverLayout makes this prompt and the video's cover image visible
 * while hiding the view's other overlays.
 */
package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

/**
 * 提醒用户使用移动网络的界面
 */

public class VideoMobileNetworkLayout extends LinearLayout {

    /**
     * Checked at the start of most methods here; when PatchProxy reports a call as supported, the
     * method returns early (or returns the proxied result) without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until setVideoView is called; nothing in this class assigns it otherwise.
     */
    private BaseVideoView videoView;

    private TextView sizeTextView;

    private TextView timeTextView;

    public VideoMobileNetworkLayout(Context context) {
        this(context, null);
    }

    public VideoMobileNetworkLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMobileNetworkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here with null attrs and style 0, so initView runs
        // for every construction path.
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 15383, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children and must come after this call.
        inflate(context, R.layout.base_video_mobile_network_layout, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        sizeTextView = (TextView) findViewById(R.id.video_mobile_network_size_tv);
        timeTextView = (TextView) findViewById(R.id.video_mobile_network__time_tv);

        // The listener is bound now but reads videoView only when tapped, so setVideoView may be
        // called later as long as it precedes the first tap.
        bindContinueButton();
    }

    public void setVideoTime(String time) {
        if (PatchProxy.proxy(new Object[]{time}, this, patchRedirect, false, 15384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given time is passed as the argument of the video_time_format string resource, so
        // the shown text is that format with the time filled in.
        timeTextView.setText(getContext().getString(R.string.video_time_format, time));
    }

    public void setVideoSize(String size) {
        if (PatchProxy.proxy(new Object[]{size}, this, patchRedirect, false, 15385, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sizeTextView.setText(getContext().getString(R.string.video_size_format, size));
    }

    /**
     * 获取收藏
     */
    public TextView getCollectTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15386, new Class[0], TextView.class);
        if (result.isSupported) {
            // When the call is supported, the proxy result already holds the TextView to return.
            return (TextView) result.result;
        }
        // Looked up on every call rather than cached in a field like the size and time views.
        return (TextView) findViewById(R.id.video_mobile_network__collect_tv);
    }

    private void bindContinueButton() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.video_mobile_network_continue_tv).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                // If onMethodEnter returns true, onIntercept runs and the click does nothing more;
                // otherwise each exit path below reports onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                        "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                            "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 15389, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                            "onClick", new Object[]{view}, "V");
                    return;
                }
                // Throws NullPointerException if setVideoView was never called.
                videoView.allowMobilePlay();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.video2.VideoMobileNetworkLayout$1", this,
                        "onClick", new Object[]{view}, "V");
            }
        });
    }

    public void setVideoView(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    public void showCoverLayout(){
        // Like the click handler, this dereferences videoView, so setVideoView must have been
        // called first.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Afterwards only this prompt and the cover image are visible; the completion, drag,
        // operate, bottom progress and loading views are all set to GONE.
        setVisibility(VISIBLE);
        videoView.getVideoCoverImv().setVisibility(VISIBLE);
        videoView.getCompleteLayout().setVisibility(GONE);
        videoView.getDragLayout().setVisibility(GONE);
        videoView.getOperateLayout().setVisibility(GONE);
        videoView.getVideoBottomProgressBar().setVisibility(GONE);
        videoView.getLoadingProgressBar().setVisibility(GONE);
    }
}
