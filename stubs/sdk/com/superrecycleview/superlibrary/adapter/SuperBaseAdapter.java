// Stand-in for the adapter of supercwn SuperRecycleView (not served), written from its callers; the app's build named
// its members by obfuscation only, so they are named here by what they do.
// Rows are inflated from getItemLayoutId(); an optional header view comes first; bindItem() and the click listener get data indexes.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public List<T> dataList;
    private View headerView;
    private OnItemClickListener onItemClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
    }

    /** 返回该行的布局 id */
    public abstract int getItemLayoutId(int position, T item);

    /** 绑定该行数据，position 为数据下标 */
    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int index = position - headerCount();
        return getItemLayoutId(index, dataList.get(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            BaseViewHolder holder = new BaseViewHolder(headerView);
            holder.setIsRecyclable(false);
            return holder;
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerCount()) {
            return;
        }
        final int index = position - headerCount();
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, index));
        }
        bindItem(holder, dataList.get(index), index);
    }
}
