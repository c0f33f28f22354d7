/*
 * Holds a load-state code and applies it to a view holder by toggling four views whose ids come
 * from subclasses. setState and setStateWithTags only store the state, and bind must run
 * afterwards to make the change visible. Each known state shows at most one view and hides the
 * rest: STATE_NORMAL hides all four, STATE_NO_NETWORK shows the content view, STATE_EMPTY the
 * prompt, STATE_LOADING the view from getEmptyViewId, and STATE_FAILED the tag flow filled from
 * the stored tag list. Values outside 1 to 5 leave visibility untouched. Each method skips its
 * body when PatchProxy reports the call as supported.
 */
package com.quasalia.view;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BaseQuickViewHolder;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagAdapter;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class LoadStateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_NO_NETWORK = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_FAILED = 5;
    /**
     * Read only when the tag flow is shown. A null list is what setState stores.
     */
    private ArrayList<String> tagList;
    private TagAdapter tagAdapter;
    private TagFlowLayout.OnTagClickListener tagClickListener;
    private TagFlowLayout tagFlowLayout;
    private String promptText;
    /**
     * An HTML-formatted default prompt, used whenever promptText is null.
     */
    private String networkErrorHtml = "<font color='#999999' size='28' >网络不好哦，</font><font color='#ff3444' size='28' >点击重试</font>";
    private int state = STATE_NORMAL;
    /**
     * Read only by isContentReady and isRetryEnabled. Nothing in this class toggles views from it.
     */
    private boolean retryEnabled = false;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getContentViewId();

    @IdRes
    public abstract int getPromptViewId();

    @IdRes
    public abstract int getEmptyViewId();

    @IdRes
    public abstract int getTagFlowViewId();

    public void setState(int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 5681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Passing null discards any tag list stored earlier.
            setStateWithTags(state,null);
        }
    }

    public void setStateWithTags(int state, ArrayList<String> tagList) {
        // The value is not range-checked. bind ignores unknown codes.
        this.state = state;
        this.tagList = tagList;
    }

    public int getState() {
        return this.state;
    }

    public void bind(BaseQuickViewHolder viewHolder) {
        if (!PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 5682, new Class[]{BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            switch (this.state) {
                // Every case sets all four views, so binding a new state also hides whatever the
                // previous state showed.
                case STATE_NORMAL:
                    this.setContentVisible(viewHolder, false);
                    this.setPromptVisible(viewHolder, false);
                    this.setEmptyVisible(viewHolder, false);
                    this.setTagFlowVisible(viewHolder, false);
                    break;
                case STATE_NO_NETWORK:
                    this.setContentVisible(viewHolder, true);
                    this.setPromptVisible(viewHolder, false);
                    this.setEmptyVisible(viewHolder, false);
                    this.setTagFlowVisible(viewHolder, false);
                    break;
                case STATE_EMPTY:
                    this.setContentVisible(viewHolder, false);
                    this.setPromptVisible(viewHolder, true);
                    this.setEmptyVisible(viewHolder, false);
                    this.setTagFlowVisible(viewHolder, false);
                    break;
                case STATE_LOADING:
                    this.setContentVisible(viewHolder, false);
                    this.setPromptVisible(viewHolder, false);
                    this.setEmptyVisible(viewHolder, true);
                    this.setTagFlowVisible(viewHolder, false);
                    break;
                case STATE_FAILED:
                    this.setContentVisible(viewHolder, false);
                    this.setPromptVisible(viewHolder, false);
                    this.setEmptyVisible(viewHolder, false);
                    this.setTagFlowVisible(viewHolder, true);
                    break;
            }

        }
    }

    private void setTagFlowVisible(BaseQuickViewHolder viewHolder, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Byte((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, 5683, new Class[]{BaseQuickViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Everything in this block sits inside a catch-all. An exception, for example from the
            // TagFlowLayout cast, ends the method with no report, and any setVisible call made
            // before it stays in effect.
            try {
                int tagViewId = this.getTagFlowViewId();
                // Hiding stops after this call. Only showing touches the tag flow's adapter.
                viewHolder.setVisible(tagViewId, visible);
                if (visible) {
                    // The first show builds the adapter over the tag list stored at that moment
                    // and attaches the click listener. Later shows push the current list through
                    // setData and notifyDataChanged. setOnTagClickListener must therefore run
                    // before the first FAILED bind for the listener to reach the layout.
                    if (this.tagFlowLayout == null) {
                        // The layout is found by the fixed id tag_flow_layout, not by
                        // getTagFlowViewId, which is used only for visibility.
                        this.tagFlowLayout = (TagFlowLayout) viewHolder.getView(R.id.tag_flow_layout);
                        this.tagAdapter = new TagAdapter(this.tagList) {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public View getView(FlowLayout parent, int position, Object o) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position), o}, this, changeQuickRedirect, false, 5688, new Class[]{FlowLayout.class, Integer.TYPE, Object.class}, View.class);
                                if (result.isSupported) {
                                    return (View) result.result;
                                }
                                // The flow layout is passed as parent with attach false, so the
                                // inflated view gets matching layout params but is added by the
                                // flow layout itself.
                                View view = LayoutInflater.from(LoadStateHelper.this.tagFlowLayout.getContext()).inflate(R.layout.search_pop_recommend_lable, LoadStateHelper.this.tagFlowLayout, false);
                                // A root that is not a TextView is returned without the tag text.
                                if (view instanceof TextView) {
                                    ((TextView) view).setText((String) o);
                                }
                                return view;
                            }
                        };
                        this.tagFlowLayout.setAdapter(this.tagAdapter);
                        if (this.tagClickListener != null) {
                            this.tagFlowLayout.setOnTagClickListener(this.tagClickListener);
                        }
                    } else {
                        this.tagAdapter.setData(this.tagList);
                        this.tagAdapter.notifyDataChanged();
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    private void setContentVisible(BaseQuickViewHolder viewHolder, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Byte(visible?(byte) 1:(byte) 0)}, this, changeQuickRedirect, false, 5684, new Class[]{BaseQuickViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            int contentViewId = this.getContentViewId();
            viewHolder.setVisible(contentViewId, visible);
        }
    }

    private void setPromptVisible(BaseQuickViewHolder viewHolder, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Byte((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, 5685, new Class[]{BaseQuickViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            int viewId = this.getPromptViewId();
            viewHolder.setVisible(viewId, visible);
            if (visible) {
                // Both branches write to the fixed tv_prompt id. A custom promptText is set as
                // plain text, and the default is parsed as HTML.
                if (this.promptText == null) {
                    viewHolder.setText(R.id.tv_prompt, Html.fromHtml(this.networkErrorHtml));
                } else {
                    viewHolder.setText(R.id.tv_prompt, this.promptText);
                }

            }
        }
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    private void setEmptyVisible(BaseQuickViewHolder viewHolder, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Byte((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, 5686, new Class[]{BaseQuickViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            int viewId = this.getEmptyViewId();
            // An id of 0 means the subclass has no such view, so nothing is toggled.
            if (viewId != 0) {
                viewHolder.setVisible(viewId, visible);
            }
        }
    }

    public final void setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
    }

    public final boolean isContentReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5687, new Class[0], Boolean.TYPE);
        // Evaluates as isSupported ? result : (getEmptyViewId() == 0 || retryEnabled), so it
        // returns true when there is no empty view or retry is enabled.
        return result.isSupported ? (Boolean) result.result : this.getEmptyViewId() == 0 || this.retryEnabled;
    }

    @Deprecated
    public boolean isRetryEnabled() {
        // Returns the same flag that setRetryEnabled stores.
        return this.retryEnabled;
    }

}
