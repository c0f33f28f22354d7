/*
 * Lists search suggestions by name and greys the first occurrence of the current keyword in each
 * title. Rows are inflated once and reuse a ViewHolder stored in the view's tag.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecobase.adapter.BaseStatAdapter;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SearchItemModel;

import java.util.List;

public class SearchItemAdapter extends BaseStatAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchItemModel.ItemModel> items;
    /**
     * Starts empty, and contains("") is true for any non-null title, so titles go through the HTML
     * path with an empty highlighted span until a keyword is set.
     */
    private String keyword="";

    public SearchItemAdapter(Context context,List<SearchItemModel.ItemModel> items) {
        this.context = context;
        this.inflater = ViewUtils.getLayoutInflater(this.context);
        this.items=items;
    }
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_list_item,parent,false);
            vh.title = (TextView) convertView.findViewById(R.id.list_item_title);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        String title=items.get(position).name;
        // Only the first match is greyed. For title "red shoes" and keyword "shoe", start=4 and
        // len=4, which gives "red " + grey "shoe" + "s". Each piece is HTML-escaped so markup
        // characters in names show literally. A null title goes to the plain setText branch.
        if(title!=null&&title.contains(keyword)){
            try{
                // 关键字部分以灰色显示
                int start=title.indexOf(keyword);
                int len=keyword.length();
                String html=TextUtils.htmlEncode(title.substring(0, start))+"<font color='#999999'>"+TextUtils.htmlEncode(title.substring(start, start+len))+"</font>"+TextUtils.htmlEncode(title.substring(start+len, title.length()));
                vh.title.setText(Html.fromHtml(html));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            vh.title.setText(title);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView title;
    }
}
