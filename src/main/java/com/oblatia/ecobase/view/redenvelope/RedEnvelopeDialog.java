/*
 * Shows a red envelope picture in a dialog sized to the screen, with a cancel button and a
 * clickable picture. create validates the input and clamps the type, the constructor stores the
 * envelope and wires both click handlers, and each close path (cancel, picture or back key) first
 * records the envelope through SignPrefs. The type decides which statistics source and event id
 * each click reports. A picture click opens the envelope's redirect URL when one is set, and
 * otherwise confirms to the listener.
 */
package com.oblatia.ecobase.view.redenvelope;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.RedEnvelopeDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.view.sign.BaseSignDialog;
import com.oblatia.ecobase.view.sign.SignPrefs;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.Map;

/**
 * 红包对话框
 */
public class RedEnvelopeDialog extends BaseSignDialog {
    private ImageButton cancelButton;
    private LoaderImageView pictureView;
    private RedEnvelopeDo redEnvelope;
    /**
     * Only 0 or 1 after create; 1 selects one set of statistics ids, 0 the other.
     */
    private int type = 0;
    private ConfirmListener listener;

    public RedEnvelopeDo getRedEnvelope() {
        return redEnvelope;
    }

    private RedEnvelopeDialog(@NonNull Context context, @NonNull RedEnvelopeDo redEnvelope, int type) {
        super(context);
        this.redEnvelope = redEnvelope;
        this.type = type;
        // Uses cancelButton and pictureView, which initViews assigns, so both must already be set
        // when this runs.
        bindContent();
    }

    public static RedEnvelopeDialog create(@NonNull Context context, @NonNull RedEnvelopeDo redEnvelope, int type) {
        // Returns null instead of a dialog when the context or envelope is missing or the envelope
        // has no picture URL, so callers must check the result despite the NonNull annotations.
        if (context == null || redEnvelope == null || TextUtils.isEmpty(redEnvelope.getPictureUrl())) {
            return null;
        }
        // Any type outside 0..1 is reset to 0; for example, 5 or -1 becomes 0.
        if (type > 1 || type < 0) {
            type = 0;
        }
        return new RedEnvelopeDialog(context, redEnvelope, type);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_red_envelope;
    }

    @Override
    public void initViews() {
        cancelButton = (ImageButton) findViewById(R.id.ibtn_cancel);
        pictureView = (LoaderImageView) findViewById(R.id.loader_image);
    }

    @Override
    public void bindContent() {
        loadPicture(getRedEnvelope().getPictureUrl());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> params = buildStatisticsParams();
                    // Type 1 reports under one source and event id, and every other type under the
                    // other; the cancel path sends value 1 through sendPageEvent.
                    if (type == 1) {
                        EcoStatisticsManager.getInstance().switchToSource("017");
                        EcoStatisticsManager.getInstance().sendPageEvent("008000", 1, params);
                    } else {
                        EcoStatisticsManager.getInstance().switchToSource("002");
                        EcoStatisticsManager.getInstance().sendPageEvent("027000", 1, params);
                    }
                } catch (Exception e) {
                }
                // The envelope is marked before the listener runs and before the dialog is
                // dismissed.
                notifyDismissed();
                if (getListener() != null) {
                    getListener().onConfirm(true);
                }
                dismiss();
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> params = buildStatisticsParams();
                    // Same ids as the cancel button, but with value 0 and sent through
                    // sendPageEventSilently.
                    if (type == 1) {
                        EcoStatisticsManager.getInstance().switchToSource("017");
                        EcoStatisticsManager.getInstance().sendPageEventSilently("008000", 0, params);
                    } else {
                        EcoStatisticsManager.getInstance().switchToSource("002");
                        EcoStatisticsManager.getInstance().sendPageEventSilently("027000", 0, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDismissed();
                // A non-empty redirect URL takes priority and the listener is then not called;
                // only when there is no redirect URL does the listener get onConfirm(true).
                if (getRedEnvelope() != null && !TextUtils.isEmpty(getRedEnvelope().getRedirectUrl())) {
                    EventSender.handleRedirect(ApplicationHolder.getContext(), getRedEnvelope().getRedirectUrl());
                } else if (getListener() != null) {
                    getListener().onConfirm(true);
                }
                dismiss();
            }
        });
    }

    /**
     * 加载红包图片
     */
    private void loadPicture(String url) {
        // 调整图片尺寸
        resizePicture(url);

        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        options.cornerRadius = 0;

        if (PhotoUrlChecker.isAnimatedImage(url)) {
            options.fadeIn = true;
        }

        ImageLoader2.getInstance().displayPainterUrl(getContext(), pictureView, url, options, null);
    }

    /**
     * 动态调整图片尺寸
     */
    private int[] resizePicture(String url) {
        int[] result = null;
        ViewGroup.LayoutParams params = pictureView.getLayoutParams();
        // The picture always takes four fifths of the screen width, e.g. 864px on a 1080px wide
        // screen.
        int maxWidth = (int) (DeviceUtils2.getScreenWidth(getContext()) * 4 * 1.0f / 5);
        int maxHeight;
        int[] size = ImageUrlUtil.parseWidthHeight(url);
        // When the URL yields a width and height, the height is the parsed height capped at four
        // fifths of the screen height (600 stays 600, while 2000 becomes 1536 on a 1920px screen);
        // otherwise the box is square at maxWidth.
        if (size != null && size.length == 2) {
            maxHeight = (int) (DeviceUtils2.getScreenHeight(getContext()) * 4 * 1.0f / 5);
            if (maxHeight > size[1]) {
                params.height = size[1];
            } else {
                params.height = maxHeight;
            }
        } else {
            params.height = maxWidth;
        }
        params.width = maxWidth;
        pictureView.setLayoutParams(params);
        pictureView.requestLayout();
        result = new int[]{params.width, params.height};
        return result;
    }

    /**
     * 构建参数Map
     */
    private Map<String, Object> buildStatisticsParams() {
        Map<String, Object> params = EcoStatisticsManager.getInstance().createParams();
        try {
            // Query parameters parsed from the redirect URL go in first, so the explicit
            // redirectUrl and pictureUrl keys overwrite any parsed keys of the same name; on an
            // exception the map keeps whatever was added so far.
            params.putAll(ParamUtils.parseParamsSorted(getRedEnvelope().getRedirectUrl()));
            params.put("redirectUrl", getRedEnvelope().getRedirectUrl());
            params.put("pictureUrl", getRedEnvelope().getPictureUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * 标示对话框已经消失
     */
    private void notifyDismissed() {
        // Called on every close path: the cancel button, a picture click and the back key.
        SignPrefs.markRedEnvelope();
    }

    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        //判断按下的是不是back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Marks the envelope on back before the superclass handles the key.
            notifyDismissed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public ConfirmListener getListener() {
        return listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
