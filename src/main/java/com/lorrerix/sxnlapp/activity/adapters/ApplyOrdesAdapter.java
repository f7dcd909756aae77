/*
 * Binds each order bean to a row with its number, category, amount and a check box. The box shows
 * the bean's check flag, and toggling it writes the flag back into the bean and calls the
 * activity's showApplyAmount. Both the list and the beans are held, not copied, so these changes
 * are visible to whoever passed the list in.
 */
package com.lorrerix.sxnlapp.activity.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.activity.IdentifyTabActivity;
import com.lorrerix.sxnlapp.beans.ApplyOrderListBean;

import java.util.List;

/**
 * 申请授信的订单列表；勾选变化时更新订单并让页面重算金额
 */
public class ApplyOrdesAdapter extends RecyclerView.Adapter<ApplyOrdesAdapter.ViewHolder> {

    private final Context context;
    private final List<ApplyOrderListBean> list;
    /**
     * Kept only so the check listener can ask the page to recompute the amount.
     */
    private final IdentifyTabActivity activity;

    public ApplyOrdesAdapter(Context context, List<ApplyOrderListBean> list, IdentifyTabActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so each new listener captures its own row's bean; a recycled holder gets a fresh
        // listener for its new bean.
        final ApplyOrderListBean bean = list.get(position);
        holder.tvNumber.setText(bean.getOrderNumber());
        holder.tvCategory.setText(bean.getOrderCategory());
        holder.tvAmount.setText(bean.getOrderAmount());
        // The old row's listener goes first, so setting the box does not change another order.
        holder.cbOrder.setOnCheckedChangeListener(null);
        // Set while no listener is attached, so binding a row neither rewrites the bean nor
        // triggers a recompute.
        holder.cbOrder.setChecked(bean.isCheck());
        holder.cbOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the bean before recomputing, so showApplyAmount sees the new state.
                bean.setCheck(isChecked);
                activity.showApplyAmount();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once when the row is created, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber, tvCategory, tvAmount;
        CheckBox cbOrder;

        ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_order_number);
            tvCategory = itemView.findViewById(R.id.tv_order_category);
            tvAmount = itemView.findViewById(R.id.tv_order_amount);
            cbOrder = itemView.findViewById(R.id.cb_order);
        }
    }
}
