/*
 * Lists verification steps, each showing a title, its content and a status label that statusText
 * maps from the bean's status code. A click on a row is passed to the listener set through
 * setOnItemClickListener, along with the row's current adapter position. With no listener set,
 * clicks do nothing.
 */
package com.lorrerix.sxnlapp.activity.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.beans.IdentifyListBean;

import java.util.List;

/**
 * 认证中心的步骤列表：标题、内容和状态
 */
public class IdentifyCenterAdapter extends RecyclerView.Adapter<IdentifyCenterAdapter.ViewHolder> {

    private final Context context;
    private final List<IdentifyListBean> list;
    /**
     * Can be set or replaced after rows are bound, because each click reads this field again.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public IdentifyCenterAdapter(Context context, List<IdentifyListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identify_center, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IdentifyListBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        holder.tvStatus.setText(statusText(bean.getStatus()));
        // A new click listener is attached on every bind, so a recycled row never keeps the
        // position of the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it matches the list after any moves
                    // since this row was bound.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Maps a status code to its label: "1" gives 审核中, "2" gives 已认证, and any other string, such as
     * "0" or "3", gives 未认证.
     */
    static String statusText(String status) {
        switch (status) {
            case "1":
                return "审核中";
            case "2":
                return "已认证";
            default:
                return "未认证";
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvContent = itemView.findViewById(R.id.tv_item_content);
            tvStatus = itemView.findViewById(R.id.tv_item_status);
        }
    }
}
