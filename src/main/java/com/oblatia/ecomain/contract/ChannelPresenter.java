/*
 * Loads channel items and follows or unfollows an item through ChannelRepository, pushing each
 * result to the attached view as a ChannelItemView. The public methods and several callback
 * handlers first call PatchProxy.proxy with changeQuickRedirect and run their own body only when
 * the result's isSupported is false. Responses arrive through LoadCallBack, where loadSyccess
 * casts the Serializable response to the expected model and passes it to onItemLoaded. Each
 * handler reads getView() when the response arrives and leaves the view alone when it is null.
 */
package com.oblatia.ecomain.contract;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.datasource.ChannelRepository;
import com.oblatia.ecomain.model.ChannelItemModel;
import com.oblatia.sdk.core.Logger;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 频道Presenter
 */
public class ChannelPresenter extends BasePresenter {

    /**
     * Redirect slot passed to every PatchProxy.proxy call made by this class's own methods; each
     * anonymous callback declares a separate one for its handlers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ChannelPresenter.class.getSimpleName();

    /**
     * Field initializers run after super(view) returns, so getContext() is read once the
     * BasePresenter constructor has finished; this one repository then serves every request.
     */
    private ChannelRepository dataLoader = new ChannelRepository(getContext());

    public ChannelPresenter(ViewMarker view) {
        super(view);
    }

    public void loadChannelItems(boolean isRefresh, TreeMap<String, String> params, boolean loadNet) {

        // Booleans are packed as bytes 1 or 0 in the argument array, matched by Boolean.TYPE in
        // the class array.
        if (!PatchProxy.proxy(new Object[]{isRefresh ? (byte) 1 : (byte) 0, params, loadNet ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 10415, new Class[]{Boolean.TYPE, TreeMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {


            ViewMarker v = getView();
            if (v != null) {

                // A non-refresh load shows the loading state with updateLoading(true, false)
                // before requesting; a view of another type skips this, but the request still goes
                // out.
                if (v instanceof ChannelItemView) {
                    ChannelItemView view = (ChannelItemView) v;
                    if (!isRefresh) {
                        view.updateLoading(true, false);
                    }
                }
                // With loadNet false no request is made, so the loading update above is the only
                // effect.
                if (loadNet) {
                    dataLoader.loadChannelItems(params, new LoadCallBack() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void loadSyccess(Serializable response) {
                            onItemLoaded((ChannelItemModel) response);
                        }

                        // Refresh always ends; non-null data clears loading with
                        // updateLoading(false, false) and is shown, while null data gets
                        // updateLoading(true, true), the same state as a failure. The success log
                        // line is written in both cases.
                        public void onItemLoaded(ChannelItemModel data) {
                            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10418, new Class[]{ChannelItemModel.class}, Void.TYPE).isSupported) {


                                // The cast expects the presenter to be attached to a
                                // ChannelItemView when the response arrives.
                                ChannelItemView view = (ChannelItemView) getView();
                                if (view != null) {
                                    view.finishRefresh();
                                    if (data != null) {
                                        view.updateLoading(false, false);
                                        view.showData(data);
                                    } else {
                                        view.updateLoading(true, true);
                                    }
                                    Logger.log(TAG, " requestData success");
                                }
                            }
                        }

                        @Override
                        public void loadFail(int code, String msg) {
                            if (!PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 10419, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {


                                ChannelItemView view = (ChannelItemView) getView();
                                if (view == null) {
                                    return;
                                }
                                view.finishRefresh();
                                view.updateLoading(true, true);
                                Logger.log(TAG, " requestData failed");
                            }
                        }
                    });
                }
            }
        }
    }

    //关注操作
    public void follow(long id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 10416, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {


            // Success marks the view followed; a failure sets it back to not followed and logs.
            dataLoader.loadItemStatus(id, new LoadCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void loadSyccess(Serializable response) {
                    onItemLoaded((BaseModel) response);
                }

                public void onItemLoaded(BaseModel data) {


                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10420, new Class[]{BaseModel.class}, Void.TYPE).isSupported) {


                        ChannelItemView view = (ChannelItemView) getView();
                        if (view != null) {
                            view.updateFollowState(true);
                        }
                    }
                }

                @Override
                public void loadFail(int code, String msg) {
                    ChannelItemView view = (ChannelItemView) getView();
                    if (view != null) {
                        view.updateFollowState(false);
                    }
                    Logger.log(TAG, " follow failed");
                }
            });
        }
    }

    //取消关注
    public void unfollow(long id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 10417, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {


            // Mirrors follow: success sets follow state false, and a failure restores it to true
            // so the view shows the item as still followed.
            dataLoader.loadItemCollection(id, new LoadCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void loadSyccess(Serializable response) {
                    onItemLoaded((BaseModel) response);
                }

                public void onItemLoaded(BaseModel data) {


                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10421, new Class[]{BaseModel.class}, Void.TYPE).isSupported) {


                        ChannelItemView view = (ChannelItemView) getView();
                        if (view != null) {
                            view.updateFollowState(false);
                        }
                    }
                }

                @Override
                public void loadFail(int code, String msg) {
                    ChannelItemView view = (ChannelItemView) getView();
                    if (view != null) {
                        view.updateFollowState(true);
                    }
                    Logger.log(TAG, " unfollow failed");
                }
            });
        }
    }
}
