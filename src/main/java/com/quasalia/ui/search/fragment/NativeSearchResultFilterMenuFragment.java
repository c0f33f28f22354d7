/*
 * Shows the two-level filter-label menu of a category search result screen in a RecyclerView and
 * passes the user's choices to the hosting NativeSearchResultCategoryActivity. updateFilterMenu
 * stores cloned label data in navigator and hands it to the adapter. Label picks come back from
 * the adapter through FilterLabelSelectListener to handleSearchLabelSelected, which asks the
 * activity to update labels and results. The Sure and Reset texts, wired by the view binding, go
 * to onClick. Most other public methods only forward to the adapter and do nothing while it is
 * null, that is, before initializeViews has created it.
 */
package com.quasalia.ui.search.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.adapter.NativeSearchResultFilterLabelRVAdapter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeSearchResultFilterMenuFragment extends AbsFragment{
    /**
     * closeFilterMenuType starts at this value, since an int field defaults to 0. onClick switches
     * it to CLOSE_MENU_BY_SUREBTN only for the Sure button; otherwise only the setter changes it.
     */
    public static final int CLOSE_MENU_BY_NORMAL = 0;
    public static final int CLOSE_MENU_BY_SUREBTN = 1; //点击“确定”按钮关闭菜单
    /**
     * Read by every PatchProxy.proxy call in this fragment to decide whether a patched body
     * replaces the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Filled lazily in initializeData. onClick and handleSearchLabelSelected dereference it
     * without a null check, so they rely on initializeData having run first.
     */
    private NativeSearchResultCategoryActivity activity;
    private LinearLayoutManager manager;
    private NativeSearchResultFilterLabelRVAdapter filterLabelRVAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvSure)
    TextView tvSure;
    /**
     * Created during construction, so the listener holds this fragment from the start. It is
     * handed to the adapter in initializeViews.
     */
    private NativeSearchResultFilterLabelRVAdapter.OnFilterLabelSelectedListener onFilterMenuListener = FilterLabelSelectListener.create(this);
    /**
     * Either null or a list of cloned labels. The value present when initializeViews runs goes
     * into the adapter's constructor; later values reach it through updateNavigator.
     */
    private List<FirstLabel> navigator; //一二级标签筛选菜单数据集合
    private int closeFilterMenuType; //关闭筛选菜单标记
    /**
     * Read only when initializeViews builds the adapter, so setCategoryCode must be called before
     * then to have any effect.
     */
    private String categoryCode;

    public NativeSearchResultFilterMenuFragment()
    {
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false,
                4035, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With a null root, the layout_ attributes on the layout's top view are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_filter, null);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4036,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(context);
        // Kept for the adapter and LinearLayoutManager that initializeViews builds.
        this.mContext = context;
    }

    @Override
    public void initializeViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4037, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Binding has to come first: it fills recyclerView, tvReset and tvSure, which the
        // following lines use.
        ButterKnife.bind(this, view);
        // Takes whatever navigator and categoryCode hold at this moment, null included.
        filterLabelRVAdapter = new NativeSearchResultFilterLabelRVAdapter(mContext, navigator, categoryCode);
        recyclerView.setAdapter(filterLabelRVAdapter);
        filterLabelRVAdapter.setOnFilterLabelSelectedListener(onFilterMenuListener);
        // The manager is kept in a field because getPriceInterval passes it back to the adapter.
        manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4038, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Assigns activity once. The cast throws ClassCastException if the host is any other
        // activity type.
        if (activity == null && getActivity() != null) {
            activity = (NativeSearchResultCategoryActivity)getActivity();
        }
    }

    /**
     * The caller's list is never stored. A new list of clone() results is built, and navigator is
     * assigned only after the loop. If one clone fails, CloneNotSupportedException propagates and
     * navigator keeps its old value. A null element throws NullPointerException.
     */
    public void updateFilterMenu(List<FirstLabel> mNavigator) throws CloneNotSupportedException {
        if (PatchProxy.proxy(new Object[]{mNavigator}, this, changeQuickRedirect, false, 4039,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (mNavigator != null) {
            List<FirstLabel> mlist = new ArrayList<FirstLabel>();

            for (FirstLabel firstLabel : mNavigator)
            {
                mlist.add((FirstLabel)firstLabel.clone());
            }

            navigator = mlist;
        }
        else
        {
            // A null input clears navigator, and the adapter, if present, receives null too.
            navigator = null;
        }

        // Before initializeViews the data is only stored; the adapter's constructor picks it up
        // later.
        if (filterLabelRVAdapter != null) {
            filterLabelRVAdapter.updateNavigator(navigator);
        }
    }

    public void resetFilterMenu()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4040, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (filterLabelRVAdapter != null) {
            // Does nothing while the adapter does not yet exist.
            filterLabelRVAdapter.resetFilterLabels();
        }
    }

    /**
     * 通知各个二级筛选标签项中已选标签项
     * @param firstLabelId 一级筛选标签项标识
     * @param secondLabel  二级筛选标签项
     */
    public void notifyChangedSecondLable(String firstLabelId, SecondLabel secondLabel)
    {
        if (PatchProxy.proxy(new Object[]{firstLabelId, secondLabel}, this, changeQuickRedirect, false, 4041,
                new Class[]{String.class, SecondLabel.class}, void.class).isSupported) {
            return;
        }
        if (filterLabelRVAdapter != null) {
            filterLabelRVAdapter.notifyChangedSecondLabel(firstLabelId,secondLabel);
        }
    }

    /**
     * 通知价格区间约束到各个二级筛选标签项中
     * @param lowerPrice 最低价格
     * @param higherPrice 最高价格
     */
    public void notifyChangedPriceInterval(String lowerPrice, String higherPrice)
    {
        if (PatchProxy.proxy(new Object[]{lowerPrice, higherPrice}, this, changeQuickRedirect, false, 4042,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (filterLabelRVAdapter != null) {
            // Marks row 0 changed, then stores the interval. RecyclerView rebinds on a later
            // layout pass, so the new interval is already set when row 0 is bound again.
            filterLabelRVAdapter.notifyItemChanged(0);
            filterLabelRVAdapter.setPriceInterval(lowerPrice, higherPrice);
        }
    }

    public void setAreaVisiable(boolean isAreaTypeOn)
    {
        // The boolean goes into the patch argument array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isAreaTypeOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 4043, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (filterLabelRVAdapter != null) {
            // Ignored before initializeViews, so an early call leaves the area setting at whatever
            // the adapter starts with.
            filterLabelRVAdapter.setAreaVisible(isAreaTypeOn);
        }
    }

    @OnClick({R.id.tvSure, R.id.tvReset})
    public void onClick(final View v)
    {
        // When onMethodEnter returns true, onIntercept is reported and the click is dropped
        // without a matching onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4044, new Class[]{View.class},
                void.class).isSupported) {
            // On the patched path onMethodExit is still reported before returning, matching the
            // normal end of the method.
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        switch (v.getId()) {
            case R.id.tvSure:
                // Set before closeFilterMenu runs, so the value is already in place when the menu
                // closes.
                closeFilterMenuType = CLOSE_MENU_BY_SUREBTN;
                activity.setCompareFilterCondition(true);
                // Passes mode 2 with null label arguments. handleSearchLabelSelected uses mode 1
                // with a concrete label.
                activity.presenterLabelAndSearchResult(2,null, null, false);
                activity.closeFilterMenu();
                break;
            case R.id.tvReset:
                // Reset passes 1 to the activity. The menu stays open and closeFilterMenuType is
                // left unchanged.
                activity.resetSearchResult(1);
                break;
        }
        AnnaReceiver.onMethodExit("com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment", this,
                "onClick", new Object[]{v}, "V");
    }

    /**
     * Target of FilterLabelSelectListener. A null secondLabel is ignored; otherwise the activity
     * gets mode 1, the first-level id, the label's item and the label's current selected flag.
     */
    final void handleSearchLabelSelected(String firstLabelId, SecondLabel secondLabel)
    {
        if (PatchProxy.proxy(new Object[]{firstLabelId, secondLabel}, this, changeQuickRedirect, false, 4049,
                new Class[]{String.class, SecondLabel.class}, void.class).isSupported) {
            return;
        }
        if (secondLabel != null) {
            activity.presenterLabelAndSearchResult(1, firstLabelId, secondLabel.getItem(), secondLabel.isSelected());
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4045, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    public String[] getPriceInterval()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4046,
                new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Returns null before initializeViews. Otherwise the adapter reads the interval with the
        // help of the bound recyclerView and the stored manager.
        return filterLabelRVAdapter != null ? filterLabelRVAdapter.getPriceInterval(recyclerView, manager) : null;
    }

    public Map<String,SecondLabel> getSelectedLabelMap()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4047,
                new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, SecondLabel>) result.result;
        }
        // Returns null before initializeViews; otherwise it returns the adapter's map as the
        // adapter gives it.
        return filterLabelRVAdapter != null ? filterLabelRVAdapter.getSelectedLabelMap() : null;
    }

    public void resetSelectedLabelMap()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4048, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (filterLabelRVAdapter != null) {
            // Empties whatever map the adapter's getSelectedLabelMap returns. Nothing happens
            // while the adapter is null.
            filterLabelRVAdapter.getSelectedLabelMap().clear();
        }
    }

    public int getCloseFilterMenuType() {
        return closeFilterMenuType;
    }

    /**
     * Stores any int. The value is not limited to the two CLOSE_MENU constants.
     */
    public void setCloseFilterMenuType(int closeFilterMenuType) {
        this.closeFilterMenuType = closeFilterMenuType;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
