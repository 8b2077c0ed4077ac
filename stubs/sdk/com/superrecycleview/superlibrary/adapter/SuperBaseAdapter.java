// Stand-in for the adapter of supercwn SuperRecycleView (not served), written from its callers under the obfuscated
// names they use: p = layout id of a row, k = convert, a = the data list, F = set the item click listener.
// Rows are inflated from p(); an optional header view comes first; k() and the click listener get data indexes.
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

    public interface g_2 {
        void d(View itemView, int position);
    }

    public List<T> a;
    private View headerView;
    private g_2 onItemClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        a = data == null ? new ArrayList<>() : data;
    }

    /** 返回该行的布局 id */
    public abstract int p(int position, T item);

    /** 绑定该行数据，position 为数据下标 */
    public abstract void k(BaseViewHolder holder, T item, int position);

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        notifyDataSetChanged();
    }

    public void F(g_2 listener) {
        onItemClickListener = listener;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + a.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int index = position - headerCount();
        return p(index, a.get(index));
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
            holder.itemView.setOnClickListener(v -> onItemClickListener.d(v, index));
        }
        k(holder, a.get(index), index);
    }
}
