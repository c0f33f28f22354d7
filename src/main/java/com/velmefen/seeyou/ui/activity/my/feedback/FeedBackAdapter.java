/*
 * List adapter that shows FeedBackModel entries as feedback_new_item rows. getView reuses rows
 * through a ViewHolder kept in the view tag, labels each row by type (1 for the user's feedback, 2
 * for a customer service reply), shows HTML content when present, and fills an image grid through
 * FigureImageView. The image cell width is computed once in the constructor. The list is held by
 * reference, so the caller's later changes show up on the next layout.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.period.base.widget.FigureImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FeedBackAdapter extends BaseAdapter {

    private List<FeedBackModel> feedbacks;
    private Context context;
    private float itemWidth;

    public FeedBackAdapter(Context context, List<FeedBackModel> list) {
        this.feedbacks = list;
        this.context = context;
        // Screen width minus 30dp and 6dp of margins, split into three cells; if those convert to
        // 90 and 18 px on a 1080 px screen, each cell is (1080 - 108) / 3 = 324.
        itemWidth = (DeviceUtils2.getScreenWidth(this.context) - DeviceUtils2.dipToPx(context, 30.0F) - DeviceUtils2.dipToPx(context, 6.0F)) / 3;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int posotion) {
        return feedbacks.get(posotion);
    }

    @Override
    public long getItemId(int posotion) {
        return posotion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; the holder saves repeated
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.feedback_new_item, parent, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeedBackModel feedBackModel = this.feedbacks.get(position);
        holder.time.setText(feedBackModel.created_at);
        // Only types 1 and 2 set the label and images; any other type keeps the label, colour and
        // images left from the recycled row.
        if (feedBackModel.type == 1) {
            holder.who.setText("我的反馈");
            holder.who.setTextColor(context.getResources().getColor(R.color.black_b));
            bindImages(holder, feedBackModel);
        }
        if (feedBackModel.type == 2) {
            holder.who.setText("客服回复");
            holder.who.setTextColor(context.getResources().getColor(R.color.red_a));
            bindImages(holder, feedBackModel);
        }

        // Empty content hides the text view, so image-only messages show no blank line.
        if (StringUtils2.isEmpty(feedBackModel.content)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setUrlColorId(R.color.colour_a);
            holder.content.setHtmlText(feedBackModel.content);
        }
        return convertView;
    }

    private void bindImages(ViewHolder holder, FeedBackModel feedBackModel) {
        // An empty image list hides the grid; otherwise each cell is itemWidth wide and two thirds
        // as tall, e.g. 324 by 216.
        if (feedBackModel.images.size() > 0) {
            holder.images.setVisibility(View.VISIBLE);

            ImageOptions options = new ImageOptions();
            options.forceShow = true;
            options.defaultColorId = R.color.black_f;
            options.tag = context.hashCode();
            options.height = (int) (itemWidth / 1.5);
            options.width = (int) itemWidth;
            holder.images.displayImage(toDisplayModels(feedBackModel.images), options.width, options.height, 3, options);
        } else {
            holder.images.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each URL in a display model, keeping the list order.
     */
    private List<FigureImageView.DisplayImageModel> toDisplayModels(List<String> images) {
        List<FigureImageView.DisplayImageModel> list = new ArrayList<>();
        for (String imageUrl : images) {
            FigureImageView.DisplayImageModel model = new FigureImageView.DisplayImageModel();
            model.imageUrl = imageUrl;
            list.add(model);
        }
        return list;
    }

    /**
     * Caches the row's child views so getView can fill them without looking them up again.
     */
    public class ViewHolder {

        public View line;
        public CustomUrlTextView content;
        public TextView time;
        public TextView who;
        public FigureImageView images;

        public void bindViews(View convertView) {
            line = convertView.findViewById(R.id.line1);
            content = (CustomUrlTextView) convertView.findViewById(R.id.tvContent);
            time = (TextView) convertView.findViewById(R.id.tvTime);
            who = (TextView) convertView.findViewById(R.id.tvWho);
            images = convertView.findViewById(R.id.gvImage);
        }
    }
}
