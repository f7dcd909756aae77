/*
 * Shows a row of picture thumbnails from a list the caller passes in and keeps. Tapping an item's
 * delete label removes that bean from the same list and animates the removal, so the caller sees
 * the change with no callback. setHideDelButton shows or hides the delete label on every item at
 * once by rebinding all rows.
 */
package com.lorrerix.sxnlapp.activity.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.beans.ApplyPicsBean;

import java.util.List;

/**
 * 一行图片，每张带删除按钮；删除把它从列表中去掉
 */
public class ApplyPicsAdapter extends RecyclerView.Adapter<ApplyPicsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied: IdentifyBasicFragment adds beans to this same list, and the
     * delete button removes them from it.
     */
    private final List<ApplyPicsBean> list;
    private boolean hideDelButton;

    public ApplyPicsAdapter(Context context, List<ApplyPicsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setHideDelButton(boolean hideDelButton) {
        this.hideDelButton = hideDelButton;
        // Rebinding all rows is what applies the new flag, since each row reads hideDelButton only
        // in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.ivPic.setImageBitmap(list.get(position).getPic());
        holder.tvDelete.setVisibility(hideDelButton ? View.GONE : View.VISIBLE);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from onBindViewHolder, because
                // earlier removals shift later items. NO_POSITION comes back while the item is
                // already being removed, so a second quick tap does nothing.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvDelete = itemView.findViewById(R.id.tv_pic_delete);
        }
    }
}
