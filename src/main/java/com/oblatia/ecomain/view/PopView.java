/*
 * Implements a full-size popup for picking categories from a three-column grid and hands the
 * picked ids over as one comma-separated string. The constructor inflates the layout and wires the
 * listeners. The caller then supplies categories with setCategories, shows the popup with
 * showAsDropDown and animates it in with slideIn. selectedIds is shared by the adapter, which adds
 * and removes ids as cells are tapped, and by the reset and OK buttons, which clear or read it.
 * Methods first offer each call to PatchProxy and skip their bodies when it handles them.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecoui.brvah.BaseQuickAdapter;
import com.oblatia.ecoui.brvah.BaseViewHolder;
import com.oblatia.framework.skin.SkinManager;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * The adapter is an inner class, so it reaches selectedIds, resetButton and clearPending of the
 * popup directly.
 */
public class PopView extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View contentView;
    private ScrollRecyclerView recyclerView;
    private TextView resetButton;
    /**
     * Holds CategoryModel ids as strings, in the order they were picked, and the OK button joins
     * them in that order.
     */
    private List<String> selectedIds = new LinkedList<>();
    /**
     * True after a reset press that cleared the selection; rendering any selected cell sets it
     * back to false, so the next reset clears again.
     */
    private boolean clearPending;
    private TextView okButton;
    private View outsideView;
    private RelativeLayout rootLayout;
    private FilterAdapter adapter;
    /**
     * May stay null, since every call to it is guarded.
     */
    private FilterListener listener;
    private boolean reserved;

    /**
     * initViews must run before setListeners, which attaches listeners to the views initViews
     * finds.
     */
    public PopView(Context context) {
        this.context = context;
        initViews();
        setListeners();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12078, new Class[0], Void.TYPE);
            return;
        }
        // Inflated with a null root because the view becomes the popup's content rather than a
        // child of an existing parent.
        contentView = ViewUtils.getLayoutInflater(context).inflate(R.layout.pop_filter, null);
        recyclerView = (ScrollRecyclerView) contentView.findViewById(R.id.pop_recyclerview);
        resetButton = (TextView) contentView.findViewById(R.id.pop_reset);
        okButton = (TextView) contentView.findViewById(R.id.pop_Ok);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.pop_root);
        outsideView = contentView.findViewById(R.id.pop_outside);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Puts a 10 dp gap below each grid cell.
        recyclerView.addItemDecoration(new BottomSpaceDecoration());

        setContentView(contentView);
        // Both dimensions start as MATCH_PARENT; showAsDropDown replaces the height on Android N
        // and later.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touches dismiss the popup.
        setOutsideTouchable(true);
    }

    private void setListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12079, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12079, new Class[0], Void.TYPE);
            return;
        }
        // A tap outside the panel tells the listener first and then plays the slide-out, which
        // dismisses the popup when it ends.
        outsideView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.PopView$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.view.PopView$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12084, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12084, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (listener != null) {
                    listener.onPopClose();
                }
                slideOut();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.PopView$2", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.view.PopView$2", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12085, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12085, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$2", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // Sends an analytics event for confirming the filter before the ids are joined.
                MobclickAgent.onEvent(context, "ssspjg-qdxs");
                StringBuilder builder = new StringBuilder();
                // Joins the ids with commas and no trailing comma: ["3", "7", "12"] gives
                // "3,7,12", a single id gives just that id, and an empty list gives an empty
                // string.
                int N = selectedIds.size();
                for (int i = 0; i < N; i++) {
                    if (i != N - 1) {
                        builder.append(selectedIds.get(i) + ",");
                    } else {
                        builder.append(selectedIds.get(i));
                    }
                }
                // OK dismisses without animating.
                dismiss();
                // The listener receives the ids after the popup has already been dismissed.
                if (listener != null) {
                    listener.onFilter(builder.toString());
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$2", this, "onClick", new Object[]{v}, "V");
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.PopView$3", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.view.PopView$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12086, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12086, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$3", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // The flag toggles on each press, and the list is cleared only when it flips to
                // true. Two presses in a row with no selection between them clear once, and the
                // second press only resets the flag.
                clearPending = !clearPending;
                if (clearPending) {
                    selectedIds.clear();
                }
                if (adapter != null) {
                    // Setting the same adapter again rebinds every row, so convert reads each
                    // row's state from the possibly emptied selectedIds.
                    recyclerView.setAdapter(adapter);
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$3", this, "onClick", new Object[]{v}, "V");
            }
        });
        // Every dismissal, whatever its cause, re-enables outside clicks.
        setOnDismissListener(new OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12087, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12087, new Class[0], Void.TYPE);
                    return;
                }
                outsideView.setClickable(true);
            }
        });
    }

    /**
     * Only the first call creates and attaches the adapter; later calls keep the first list and
     * ignore the new models.
     */
    public void setCategories(List<SearchResultModel.CategoryModel> models) {
        if (PatchProxy.isSupport(new Object[]{models}, this, changeQuickRedirect, false, 12080, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{models}, this, changeQuickRedirect, false, 12080, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (adapter == null) {
            adapter = new FilterAdapter(models);
            recyclerView.setAdapter(adapter);
        }
    }

    public void slideIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12081, new Class[0], Void.TYPE);
            return;
        }
        // Makes the panel visible and slides it down from one own-height above into place over 300
        // ms. setAnimation attaches the animation without starting it at once, so it plays when
        // the panel is drawn.
        rootLayout.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                -1,
                Animation.RELATIVE_TO_SELF,
                0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        rootLayout.setAnimation(translateAnimation);
    }

    /**
     * Slides the panel up by its own height over 300 ms. Fill-after holds it off-screen until the
     * end callback dismisses the popup.
     */
    public void slideOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12082, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12082, new Class[0], Void.TYPE);
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 12088, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 12088, new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                // Outside clicks are disabled while the animation runs, so a second tap cannot
                // start another slide-out.
                outsideView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 12089, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 12089, new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                // Clicks are restored before dismiss(); the dismiss listener then sets the same
                // state again.
                outsideView.setClickable(true);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(translateAnimation);
    }

    /**
     * On Android N (API 24) and later, the height becomes the space from the anchor's visible
     * bottom to the bottom of the display, e.g. 1920 - 400 = 1520 px. Older versions keep the
     * MATCH_PARENT height from initViews.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, 12083, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, 12083, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * onFilter receives the comma-joined ids at OK. onPopClose is called only for taps on the
     * outside view, not for OK or other dismissals.
     */
    public interface FilterListener {
        void onFilter(String ids);

        void onPopClose();
    }

    /**
     * Binds each category to a selectable cell of item_pop, reading and writing the popup's
     * selectedIds.
     */
    public class FilterAdapter extends BaseQuickAdapter<SearchResultModel.CategoryModel, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FilterAdapter(List list) {
            super(R.layout.item_pop, list);
        }

        @Override
        public android.view.LayoutInflater getLayoutInflater(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12090, new Class[]{Context.class}, android.view.LayoutInflater.class)) {
                return (android.view.LayoutInflater) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 12090, new Class[]{Context.class}, android.view.LayoutInflater.class);
            }
            // Inflation goes through ViewUtils instead of the superclass's inflater.
            return ViewUtils.getLayoutInflater(context);
        }

        @Override
        public void convert(BaseViewHolder holder, SearchResultModel.CategoryModel model) {
            if (PatchProxy.isSupport(new Object[]{holder, model}, this, changeQuickRedirect, false, 12091, new Class[]{BaseViewHolder.class, SearchResultModel.CategoryModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, model}, this, changeQuickRedirect, false, 12091, new Class[]{BaseViewHolder.class, SearchResultModel.CategoryModel.class}, Void.TYPE);
                return;
            }
            // Final so the click listener created below can capture it.
            final TextView textView = (TextView) holder.getView(R.id.tv_item);
            // Each bind takes the holder's selection from the selected ids of its category.
            holder.setAssociatedObject(selectedIds.contains("" + model.id));
            textView.setText("" + model.name);
            updateItemState(textView, holder, model);
            // A new listener is set on each bind, replacing the one from the row's previous
            // category, so a recycled row toggles the category it now shows.
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.PopView$FilterAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.view.PopView$FilterAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12093, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12093, new Class[]{View.class}, Void.TYPE);
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$FilterAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Flips the holder's Boolean and mirrors it in selectedIds: true adds the id
                    // string, and false removes its first occurrence.
                    holder.setAssociatedObject(!(Boolean) (holder.getAssociatedObject()));
                    if ((Boolean) (holder.getAssociatedObject())) {
                        selectedIds.add("" + model.id);
                    } else {
                        selectedIds.remove("" + model.id);
                    }
                    updateItemState(textView, holder, model);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.PopView$FilterAdapter$1", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        /**
         * Selected cells get the red solid background and white text; any selected cell also
         * switches the reset button to its red style and sets clearPending to false. Unselected
         * cells get the gray stroke and a skinned text color, and the reset button is left as it
         * is.
         */
        private void updateItemState(TextView textView, BaseViewHolder holder, SearchResultModel.CategoryModel model) {
            if (PatchProxy.isSupport(new Object[]{textView, holder, model}, this, changeQuickRedirect, false, 12092, new Class[]{TextView.class, BaseViewHolder.class, SearchResultModel.CategoryModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{textView, holder, model}, this, changeQuickRedirect, false, 12092, new Class[]{TextView.class, BaseViewHolder.class, SearchResultModel.CategoryModel.class}, Void.TYPE);
                return;
            }
            if ((Boolean) (holder.getAssociatedObject())) {
                textView.setBackgroundResource(R.drawable.red_solid);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                resetButton.setBackgroundResource(R.drawable.red_round_stroke_pop);
                resetButton.setTextColor(mContext.getResources().getColor(R.color.red_b));
                clearPending = false;
            } else {
                textView.setBackgroundResource(R.drawable.gray_round_stroke);
                SkinManager.getInstance().setTextColor(textView, R.color.black_at);
            }
        }
    }
}
