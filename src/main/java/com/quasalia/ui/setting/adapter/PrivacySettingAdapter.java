/*
 * Shows privacy rows in a RecyclerView and forwards taps to a PrivacyActionListener. Each bind
 * sets the row name, a fixed action label and a description whose first 《…》 range becomes a
 * clickable link. A tap on the row reports goToSetting, and a tap on the link reports
 * goToProtocolPage with the entity's jump URL. setPrivacyList replaces the whole list and redraws
 * every row.
 */
package com.quasalia.ui.setting.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.PrivacyEntity;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingAdapter extends RecyclerView.Adapter {

    private List<PrivacyEntity> privacyList;
    /**
     * Each new holder overwrites this field, so it holds only the unbinder of the most recently
     * created holder.
     */
    private Unbinder butterKnifeUnbinder;
    private LayoutInflater inflater;
    private PrivacyActionListener mListener;
    private Resources resources;

    public PrivacySettingAdapter(Context context, List<PrivacyEntity> list) {
        this.privacyList = list;
        inflater = LayoutInflater.from(context);
        // Colours are read from the application's resources, not from the context passed in.
        resources = QuasaliaApplication.getInstance().getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrivacyViewHolder(inflater.inflate(R.layout.privacy_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PrivacyEntity entity = privacyList.get(position);
        if (entity != null) {
            // 固定显示 "去设置"
            PrivacyViewHolder privacyHolder = (PrivacyViewHolder) holder;
            privacyHolder.tvPrivacyName.setText(entity.getPrivacyName());
            privacyHolder.tvGoSetting.setText("去设置");
            // The row position, not the entity's type, is passed on as the link's type: the first
            // row, whose type is 2, reports 0.
            linkifyProtocol(privacyHolder.tvPrivacyDes, entity.getPrivacyDes(), entity.getJumpUrl(), position);
            bindItemClick(privacyHolder, position);
        }
    }

    private void linkifyProtocol(TextView tvContent, String des, String jumpUrl, int type) {

        // A null or empty description returns before touching the view, so the view keeps any text
        // it already had.
        if (!StringHelper.isNotEmpty(des)) {
            return;
        }
        // For the camera description, 《 is at index 11 and 》 at index 16; with no 》 after 《,
        // nothing is linked.
        int start = des.indexOf("《");
        int end = des.indexOf("》");
        if (start < 0 || end <= start) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(des);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 点击该区域时执行
                if (mListener != null && StringHelper.isNotEmpty(jumpUrl)) {
                    mListener.goToProtocolPage(tvContent, jumpUrl, type);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // There is no super call, so the span only recolours the text and adds no default
                // underline.
                ds.setColor(resources.getColor(R.color.color_login_blue));        //设置文字颜色
            }
        };
        // The span end is exclusive, hence end + 1; in the camera example that is 11 to 17,
        // covering both brackets.
        stringBuilder.setSpan(clickable, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(stringBuilder);
        // A transparent highlight avoids a coloured flash behind the link when it is tapped.
        tvContent.setHighlightColor(ActivityCompat.getColor(ApplicationHolder.getApplication(), R.color.transparent));
    }

    private void bindItemClick(PrivacyViewHolder holder, int position) {
        // The position is captured at bind time and passed on to goToSetting.
        holder.rlPrivacy.setOnClickListener(view -> handleGoSetting(holder, position, view));
    }

    final void handleGoSetting(PrivacyViewHolder holder, int position, View view) {
        if (mListener != null) {
            mListener.goToSetting(holder.rlPrivacy, position);
        }
    }

    public void setPrivacyList(List<PrivacyEntity> list) {
        // The list is null when the constructor received null. The argument must not be this same
        // list, because clear() would empty it before addAll.
        if (privacyList == null) {
            privacyList = new ArrayList<>();
        } else {
            privacyList.clear();
        }
        privacyList.addAll(list);
        // Every row is rebound, not only the ones that changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return privacyList != null ? privacyList.size() : 0;
    }

    class PrivacyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlPrivacy)
        RelativeLayout rlPrivacy;
        @BindView(R.id.tvPrivacyName)
        TextView tvPrivacyName;
        @BindView(R.id.tvGoSetting)
        TextView tvGoSetting;
        @BindView(R.id.tvPrivacyDes)
        TextView tvPrivacyDes;


        public PrivacyViewHolder(View itemView) {
            super(itemView);
            butterKnifeUnbinder = ButterKnife.bind(this, itemView);
        }
    }

    public void unbindAll() {
        // This is null until the first holder has been created.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
    }


    public void setOnPrivacyActionListener(PrivacyActionListener listener) {
        mListener = listener;
    }

    public interface PrivacyActionListener {
        void goToSetting(View view, int type);

        void goToProtocolPage(View view, String jumUrl, int type);
    }
}
