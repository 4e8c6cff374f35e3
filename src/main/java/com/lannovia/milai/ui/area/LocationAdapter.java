/*
 * Lists places found by a Baidu map search, binding each PoiInfo's name and address into an
 * item_location row. The list is handed to the base adapter as mDatas, so a caller that changes
 * its contents must notify the adapter before the rows rebind.
 */
package com.lannovia.milai.ui.area;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Place search results: name and address of each place.
 */
public class LocationAdapter extends BaseRecyclerAdapter<PoiInfo> {

    public LocationAdapter(List<PoiInfo> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        PoiInfo poiInfo = mDatas.get(position);
        holder.tvName.setText(poiInfo.getName());
        // If getAddress returns null, setText shows an empty line rather than failing.
        holder.tvAddress.setText(poiInfo.getAddress());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_location, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds tvName and tvAddress by id; both ids must exist in item_location, or
            // ButterKnife throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
