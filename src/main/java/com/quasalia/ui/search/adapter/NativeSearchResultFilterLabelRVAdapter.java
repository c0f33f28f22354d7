package com.quasalia.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SecondLabel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the filter side menu (NativeSearchResultFilterMenuFragment): row 0 is the price interval,
 * then one row per first-level label with its second-level labels (FilterSecondLabelAdapter).
 * "宝贝类型" and "所在地" hold one choice each; the other labels are switched on and off one by one.
 * A collapsed row shows its first COLLAPSED_COUNT labels; tapping its name expands it.
 */
public class NativeSearchResultFilterLabelRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PRICE = 0;
    private static final int TYPE_LABEL = 1;
    private static final int COLLAPSED_COUNT = 6;

    public interface OnFilterLabelSelectedListener {
        void onSearchLabelSelected(String firstLabelId, SecondLabel secondLabel);
    }

    private final Context context;
    private final String categoryCode;
    private List<FirstLabel> navigator;
    private final Map<String, SecondLabel> selectedLabelMap = new LinkedHashMap<>();
    private String lowerPrice = "";
    private String higherPrice = "";
    private boolean areaVisible = true;
    private OnFilterLabelSelectedListener listener;

    public NativeSearchResultFilterLabelRVAdapter(Context context, List<FirstLabel> navigator, String categoryCode) {
        this.context = context;
        this.categoryCode = categoryCode;
        updateNavigator(navigator);
    }

    public void setOnFilterLabelSelectedListener(OnFilterLabelSelectedListener listener) {
        this.listener = listener;
    }

    public void updateNavigator(List<FirstLabel> navigator) {
        this.navigator = navigator;
        selectedLabelMap.clear();
        if (navigator != null) {
            for (FirstLabel first : navigator) {
                if (first != null && first.getSecond() != null) {
                    for (SecondLabel second : first.getSecond()) {
                        if (second.isSelected()) {
                            selectedLabelMap.put(key(first.getName(), second), second);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private static boolean isSingleChoice(String firstName) {
        return "宝贝类型".equals(firstName) || "所在地".equals(firstName);
    }

    private static String key(String firstName, SecondLabel second) {
        return isSingleChoice(firstName) ? firstName : firstName + "/" + second.getItem();
    }

    private List<FirstLabel> visibleLabels() {
        List<FirstLabel> rows = new ArrayList<>();
        if (navigator != null) {
            for (FirstLabel first : navigator) {
                if (first != null && (areaVisible || !"所在地".equals(first.getName()))) {
                    rows.add(first);
                }
            }
        }
        return rows;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_PRICE : TYPE_LABEL;
    }

    @Override
    public int getItemCount() {
        return 1 + visibleLabels().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_PRICE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_filter_price, parent, false)) {
            };
        }
        View view = inflater.inflate(R.layout.item_filter_label, parent, false);
        ((RecyclerView) view.findViewById(R.id.rvSecondLabels)).setLayoutManager(new GridLayoutManager(context, 3));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((EditText) view.findViewById(R.id.etLowPrice)).setText(lowerPrice);
            ((EditText) view.findViewById(R.id.etHighPrice)).setText(higherPrice);
            return;
        }
        FirstLabel first = visibleLabels().get(position - 1);
        TextView name = view.findViewById(R.id.tvFirstLabelName);
        name.setText(first.getName());
        name.setTag(first);
        name.setOnClickListener(NativeSearchFilterLabelClickListener.create(this));
        List<SecondLabel> seconds = first.getSecond() != null ? first.getSecond() : new ArrayList<SecondLabel>();
        if (!first.isExpended() && seconds.size() > COLLAPSED_COUNT) {
            seconds = seconds.subList(0, COLLAPSED_COUNT);
        }
        RecyclerView rv = view.findViewById(R.id.rvSecondLabels);
        FilterSecondLabelAdapter labelAdapter = new FilterSecondLabelAdapter(first.getName(), seconds, context, rv);
        labelAdapter.setOnItemClickListener(NativeFilterLabelItemClickListener.create(this));
        rv.setAdapter(labelAdapter);
    }

    /**
     * A tap on a second-level label: a single-choice row moves its choice there (a tap on the chosen
     * one keeps it); any other label is switched. The listener hears of the label with its new state.
     */
    private void onLabelClick(View view) {
        String firstName = (String) view.getTag(R.id.filter_first_name);
        SecondLabel label = (SecondLabel) view.getTag(R.id.filter_second_label);
        if (label == null) {
            return;
        }
        if (isSingleChoice(firstName)) {
            if (label.isSelected()) {
                return;
            }
            selectInRow(firstName, label);
        } else {
            label.setSelected(!label.isSelected());
            if (label.isSelected()) {
                selectedLabelMap.put(key(firstName, label), label);
            } else {
                selectedLabelMap.remove(key(firstName, label));
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSearchLabelSelected(firstName, label);
        }
    }

    private void selectInRow(String firstName, SecondLabel label) {
        for (FirstLabel first : navigator) {
            if (first.getName() != null && first.getName().equals(firstName) && first.getSecond() != null) {
                for (SecondLabel second : first.getSecond()) {
                    second.setSelected(second == label);
                }
            }
        }
        label.setSelected(true);
        selectedLabelMap.put(key(firstName, label), label);
    }

    public void notifyChangedSecondLabel(String firstLabelId, SecondLabel secondLabel) {
        if (navigator != null && secondLabel != null) {
            selectInRow(firstLabelId, secondLabel);
            notifyDataSetChanged();
        }
    }

    public void resetFilterLabels() {
        if (navigator != null) {
            for (FirstLabel first : navigator) {
                if (first.getSecond() != null) {
                    for (SecondLabel second : first.getSecond()) {
                        second.setSelected(false);
                    }
                }
            }
        }
        selectedLabelMap.clear();
        lowerPrice = "";
        higherPrice = "";
        notifyDataSetChanged();
    }

    public void setPriceInterval(String lowerPrice, String higherPrice) {
        this.lowerPrice = lowerPrice;
        this.higherPrice = higherPrice;
    }

    /**
     * The prices typed in row 0 (as last shown when the row is off screen), low first.
     */
    public String[] getPriceInterval(RecyclerView recyclerView, LinearLayoutManager manager) {
        View row = manager != null ? manager.findViewByPosition(0) : null;
        if (row != null) {
            lowerPrice = ((EditText) row.findViewById(R.id.etLowPrice)).getText().toString().trim();
            higherPrice = ((EditText) row.findViewById(R.id.etHighPrice)).getText().toString().trim();
        }
        return new String[]{lowerPrice, higherPrice};
    }

    public Map<String, SecondLabel> getSelectedLabelMap() {
        return selectedLabelMap;
    }

    public void setAreaVisible(boolean areaVisible) {
        this.areaVisible = areaVisible;
        notifyDataSetChanged();
    }

    /** A tap on a row's name expands or collapses its labels. */
    static void dispatchClick(NativeSearchResultFilterLabelRVAdapter adapter, View view) {
        Object first = view.getTag();
        if (first instanceof FirstLabel) {
            ((FirstLabel) first).setExpended(!((FirstLabel) first).isExpended());
            adapter.notifyDataSetChanged();
        }
    }

    static void dispatchItemClick(NativeSearchResultFilterLabelRVAdapter adapter, RecyclerView recyclerView, View view, int position) {
        adapter.onLabelClick(view);
    }
}
