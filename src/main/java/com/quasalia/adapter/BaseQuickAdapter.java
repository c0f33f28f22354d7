package com.quasalia.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.view.LoadMoreFooterConfig;
import com.quasalia.view.LoadStateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout and a load-more footer (LoadMoreFooterConfig) after the rows.
 * The footer asks the RequestLoadMoreListener for the next page when it comes into view while it
 * shows the loading state; the owner then reports the outcome with showLoadMoreLoading (more pages
 * to come), showNoMoreData, showLoadMoreError or showRecommendLables. A tap on the footer is
 * reported with its state to the OnLoadStateClickListener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseQuickViewHolder> extends RecyclerView.Adapter<K> {
    public static final int LOADING_VIEW = 0x00000222;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private final LoadStateHelper mLoadMoreView = new LoadMoreFooterConfig();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnLoadStateClickListener mLoadStateClickListener;
    private RecyclerView mRecyclerView;
    /**
     * True from the moment the next page was asked for until the owner reports how it went.
     */
    private boolean mLoading;
    private int mPageItemCount;
    private int mCurrentPage;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
        mLoadMoreView.setState(LoadStateHelper.STATE_NO_NETWORK);
    }

    protected abstract void convert(K holder, T item, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Adds a page after the rows shown.
     */
    public void appendData(@Nullable List<T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        boolean hadFooter = hasLoadMoreView();
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size() + (hadFooter ? 0 : getItemCount() - mData.size()));
        if (hadFooter) {
            notifyItemChanged(mData.size());
        }
    }

    private boolean hasLoadMoreView() {
        return mRequestLoadMoreListener != null && mData.size() > 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        int layoutId = viewType == LOADING_VIEW ? mLoadMoreView.getLayoutId() : mLayoutResId;
        return (K) new BaseQuickViewHolder(mLayoutInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMoreView(holder);
            return;
        }
        convert(holder, mData.get(position), position);
    }

    private void bindLoadMoreView(final K holder) {
        mLoadMoreView.bind(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadStateClickListener != null) {
                    mLoadStateClickListener.onLoadStateClick(mLoadMoreView.getState());
                }
            }
        });
        // The footer came into view showing "loading": ask for the next page once.
        if (mLoadMoreView.getState() == LoadStateHelper.STATE_NO_NETWORK && !mLoading && mRequestLoadMoreListener != null) {
            mLoading = true;
            if (mRecyclerView != null) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestLoadMoreListener != null) {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            } else {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    public void setLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
    }

    public void setItemListener(OnLoadStateClickListener listener) {
        this.mLoadStateClickListener = listener;
    }

    /**
     * The size of the page just shown and its number. A first page starts the footer afresh.
     */
    public void setPageInfo(int pageItemCount, int page) {
        this.mPageItemCount = pageItemCount;
        this.mCurrentPage = page;
        if (page <= 1) {
            mLoading = false;
            mLoadMoreView.setState(LoadStateHelper.STATE_NO_NETWORK);
        }
    }

    public int getPageItemCount() {
        return mPageItemCount;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * A page came in and more follow: the footer shows loading and asks again when reached.
     */
    public void showLoadMoreLoading() {
        mLoading = false;
        updateLoadMoreView(LoadStateHelper.STATE_NO_NETWORK, null);
    }

    public void showNoMoreData() {
        mLoading = false;
        updateLoadMoreView(LoadStateHelper.STATE_LOADING, null);
    }

    public void showLoadMoreError() {
        mLoading = false;
        updateLoadMoreView(LoadStateHelper.STATE_EMPTY, null);
    }

    public void showRecommendLables(ArrayList<String> tags) {
        mLoading = false;
        updateLoadMoreView(LoadStateHelper.STATE_FAILED, tags);
    }

    /**
     * The owner asks for the page again itself: the footer shows loading without asking once more.
     */
    public void resetLoadMoreState() {
        mLoading = true;
        updateLoadMoreView(LoadStateHelper.STATE_NO_NETWORK, null);
    }

    public int getLoadMoreState() {
        return mLoadMoreView.getState();
    }

    private void updateLoadMoreView(int state, ArrayList<String> tags) {
        mLoadMoreView.setStateWithTags(state, tags);
        if (hasLoadMoreView()) {
            notifyItemChanged(mData.size());
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnLoadStateClickListener {
        void onLoadStateClick(int state);
    }
}
