package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;

import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecomain.contract.VisibilityView;

/**
 * The sale channel page when the router's flow-channel switch is on (FragmentRouter
 * setFlowChannelEnabled): the same channel list, made by the flow-channel pager, which also hears
 * when the page is shown or hidden.
 */
public class FlowChannelFragment extends SaleChannelFragment {
    private VisibilityView flowListener;

    public static FlowChannelFragment newInstance(Bundle bundle) {
        FlowChannelFragment fragment = new FlowChannelFragment();
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        return fragment;
    }

    public void setChannelTypeDo(SaleChannelTypeDo typeDo) {
        setTypeDo(typeDo);
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        setNeedRefresh(pendingRefresh);
    }

    public void setFlowListener(VisibilityView flowListener) {
        this.flowListener = flowListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (flowListener != null) {
            flowListener.onVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (flowListener != null) {
            flowListener.onHiddenChange(hidden);
        }
    }
}
