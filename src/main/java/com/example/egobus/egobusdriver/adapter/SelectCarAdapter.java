/*
 * Binds the vehicle list to a RecyclerView, one platform two-line row per car showing its plate
 * and an idle or occupied label. Row taps go to an optional listener set through
 * setOnItemListener. The listener field is read when the tap happens, so it can be set before or
 * after rows are bound.
 */
package com.example.egobus.egobusdriver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.egobus.egobusdriver.bean.SelectCarBean;

import java.util.List;

/**
 * 车辆列表：车牌，空闲或已被占用
 */
public class SelectCarAdapter extends RecyclerView.Adapter<SelectCarAdapter.ViewHolder> {

    private final Context mContext;
    private final List<SelectCarBean.ResultBean> mList;
    private OnItemListener mListener;

    public SelectCarAdapter(Context context, List<SelectCarBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SelectCarBean.ResultBean bean = mList.get(position);
        holder.mTvPlate.setText(bean.getPlatNo());
        // A car counts as idle only when occupyDriverId is exactly 0; any other id shows the
        // occupied label, including the current driver's own id.
        holder.mTvState.setText(bean.getOccupyDriverId() == 0 ? "空闲" : "已被占用");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position is read at click time through getAdapterPosition rather than
                    // captured at bind, so it stays correct after items move. It is NO_POSITION
                    // (-1) if the row was removed before the tap was handled.
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the two text views of the platform two-line layout, so binding skips repeated
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvPlate;
        final TextView mTvState;

        ViewHolder(View itemView) {
            super(itemView);
            mTvPlate = itemView.findViewById(android.R.id.text1);
            mTvState = itemView.findViewById(android.R.id.text2);
        }
    }
}
