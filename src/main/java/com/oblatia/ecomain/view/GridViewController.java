/*
 * Builds and drives a grid shown either as one horizontally scrolling row or as a vertical panel
 * that expands and collapses. createView inflates the layout for the chosen mode, installs the
 * adapter and an internal click listener, and registers the other listeners. It must run before
 * show or any tap, since those read the views and adapter it stores. A tap in row mode moves the
 * label styling of the selection; in panel mode it collapses the panel, and in both cases the
 * caller's listener is told afterwards. The animated expand targets a height captured from the
 * first measured layout.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ListAdapterBase;
import com.oblatia.sdk.core.Logger;

public class GridViewController {

    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = GridViewController.class.getSimpleName();
    /**
     * Passed to ViewUtils as the duration of both the expand and the collapse animations.
     */
    private static final int ANIMATION_DURATION = 200;

    private Context context;
    private LayoutInflater inflater;
    private View container;
    private HorizontalScrollView horizontalScrollView;
    private GridView gridView;
    /**
     * Last item tapped in row mode; its label goes back to the unselected size when another item
     * is tapped.
     */
    private View selectedView;
    private View arrowContainer;
    private View expandBackground;

    /**
     * Set by createView; it decides which views exist and how show, hide and taps behave.
     */
    private boolean horizontal;
    /**
     * Stays 0 until the global layout listener sees a positive measured height, and is not changed
     * after that.
     */
    private int gridHeight;


    private ListAdapterBase adapter;
    private AdapterView.OnItemClickListener itemClickListener;


    public GridViewController(@NonNull Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * When the receiver's enter hook returns true, onIntercept runs and the method returns before
     * any other work. Otherwise the body runs and the exit hook follows, and nothing happens
     * unless createView has set an adapter.
     */
    private AdapterView.OnItemClickListener internalItemClickListener = new AdapterView.OnItemClickListener() {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$1", this, "onItemClick",
                  new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$1", this, "onItemClick",
                    new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
            return;
          }
          if (!PatchProxy.proxy(new Object[]{parent,view,new Integer(position),new Long(id)},this,patchRedirect,false,12024,new Class[]{AdapterView.class,View.class,int.class,long.class},Void.TYPE).isSupported){
            if (adapter != null) {
              // Row mode keeps the grid visible and moves the selection, while panel mode
              // collapses with animation; both happen before the caller's listener runs.
              if (horizontal) {
                setSelectedView(view);
              } else {
                hide(true);
              }

              if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
              }
            }
          }
          AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$1", this, "onItemClick",
                  new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
        }
    };

    /**
     * Each call replaces the container, grid and adapter. The inflated view has no parent, so
     * inflating with a null root drops the layout root's own layout params.
     */
    public View createView(boolean horizontal,
                           @NonNull ListAdapterBase adapter,
                           AdapterView.OnItemClickListener itemClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(horizontal ? (byte) 1 : (byte) 0),adapter,itemClickListener}, this, patchRedirect, false, 12017, new Class[]{ boolean.class,ListAdapterBase.class,AdapterView.OnItemClickListener.class}, View.class);
        if (result.isSupported) {
          return (View) result.result;
        }
        this.horizontal = horizontal;
        if (horizontal) {
          container = inflater.inflate(R.layout.layout_gridview_horizontal, null);
          horizontalScrollView = (HorizontalScrollView) container.findViewById(R.id.layout_horizontal_root);
          arrowContainer = container.findViewById(R.id.layout_arrow_container);
        } else {
          container = inflater.inflate(R.layout.layout_gridview_vertical, null);
          expandBackground = container.findViewById(R.id.view_expand_bg);
        }
        gridView = (GridView) container.findViewById(R.id.layout_grid_view);
        gridView.setAdapter(adapter);

        // The internal listener is the one installed here. It reaches the caller's listener
        // through the itemClickListener field stored just below, so the caller still hears each
        // tap.
        if (internalItemClickListener != null) {
          gridView.setOnItemClickListener(internalItemClickListener);
        } else if (itemClickListener != null) {
          gridView.setOnItemClickListener(itemClickListener);
        }
        this.itemClickListener = itemClickListener;

        this.adapter = adapter;
        // Must come after the container and the mode-specific views are found, because
        // setupListeners attaches to them.
        setupListeners();
        return container;
    }

    /**
     * In row mode the grid gets one column per item, so 6 items of width 120 give a grid 720 wide
     * with 6 columns on one scrollable line. The animation flag matters only in panel mode.
     */
    public void show(boolean animation) {
      if (!PatchProxy.proxy(new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12018, new Class[]{boolean.class},Void.TYPE).isSupported){
        if (horizontal) {
          ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.width = adapter.getItemWidth() * adapter.getCount();
          }
          //-- 设置列数
          gridView.setNumColumns(adapter.getCount());
          container.setVisibility(View.VISIBLE);

        } else {

          if (!animation) {
            container.setVisibility(View.VISIBLE);
          } else {
            // Without a measured height there is no target for the expand, so the panel simply
            // becomes visible.
            if (gridHeight > 0) {
              animateExpand(container, ANIMATION_DURATION, gridHeight);
            } else {
              container.setVisibility(View.VISIBLE);
            }

          }
        }
      }
    }
    
    /**
     * Row mode hides at once whatever the flag; panel mode either hides directly or collapses to
     * height 0 through ViewUtils.
     */
    private void hide(boolean animation) {
      if (!PatchProxy.proxy(new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12019, new Class[]{boolean.class},Void.TYPE).isSupported){
        if (horizontal) {
          container.setVisibility(View.GONE);
        } else {
          if (!animation) {
            if (container.getVisibility() != View.GONE) {
              container.setVisibility(View.GONE);
            }
          } else {
            animateCollapse(container, ANIMATION_DURATION, 0);

          }
        }
      }
    }

    private void setupListeners() {
      if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 12020, new Class[0], Void.TYPE).isSupported){
        // The listener stays registered and fires on every layout, but the gridHeight == 0 guard
        // keeps only the first positive height, so later size changes are not picked up.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

          public static ChangeQuickRedirect patchRedirect;

          @Override
          public void onGlobalLayout() {
            if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 12025, new Class[0], Void.TYPE).isSupported){
              int height = container.getMeasuredHeight();
              if (height > 0 && GridViewController.this.gridHeight == 0) {
                GridViewController.this.gridHeight = height;
                Logger.log(TAG, " grid container height: " + height);
              }
            }
          }
        });
        // The arrow's handler calls only the receiver hooks: onIntercept when the enter hook
        // returns true, otherwise onMethodExit.
        if (horizontal && arrowContainer != null) {
          arrowContainer.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
              if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$3", this,
                      "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$3", this,
                        "onClick", new Object[]{v}, "V");
              } else {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$3", this,
                        "onClick", new Object[]{v}, "V");
              }
            }
          });
        }

        // The background exists only in panel mode, where tapping it collapses the panel with
        // animation.
        if (expandBackground != null) {
          expandBackground.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
              if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$4", this,
                      "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$4", this,
                        "onClick", new Object[]{v}, "V");
                return;
              }
              if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 12026, new Class[]{View.class},Void.TYPE).isSupported){
                hide(true);
              }
              AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.GridViewWithHorizontalScroll$4", this,
                      "onClick", new Object[]{v}, "V");
            }
          });
        }
      }

    }


    /**
     * Passes the container, duration and measured target height to ViewUtils.expandHeight.
     */
    private void animateExpand(@NonNull View container, int duration, int targetHeight) {
      if (!PatchProxy.proxy(new Object[]{container,new Integer(duration),new Integer(targetHeight)}, this, patchRedirect, false, 12021, new Class[]{View.class,int.class,int.class},Void.TYPE).isSupported){
        ViewUtils.expandHeight(container, duration, targetHeight);
      }
    }

    private void animateCollapse(View container, int duration, int targetHeight) {
      if (!PatchProxy.proxy(new Object[]{container,new Integer(duration),new Integer(targetHeight)}, this, patchRedirect, false, 12022, new Class[]{View.class,int.class,int.class},Void.TYPE).isSupported){
        ViewUtils.collapseHeight(container, duration, targetHeight);
      }
    }


    /**
     * A null view is ignored. An item view without the label TextView keeps its size but still
     * becomes the selection.
     */
    private void setSelectedView(View view) {
      if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12023, new Class[]{View.class},Void.TYPE).isSupported){
        if (view != null) {
          if (selectedView != null) {
            TextView selectedTxt = (TextView) selectedView.findViewById(R.id.tv_channel_category);
            if (selectedTxt != null) {
              selectedTxt.setTextSize(adapter.getCategoryTextSize(false));
            }
          }

          TextView txt = (TextView) view.findViewById(R.id.tv_channel_category);
          if (txt != null) {
            txt.setTextSize(adapter.getCategoryTextSize(true));
          }

          this.selectedView = view;
        }
      }
    }


}
