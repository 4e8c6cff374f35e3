/*
 * Fills each row with a nested three-column grid, using ExperienceImageAdapter for the inner list.
 * Every bind builds a three-item list, a new inner adapter and a new grid layout manager, so the
 * inner grid is rebuilt each time a row is bound. Rows are inflated from
 * item_find_find_experience.
 */
package com.lannovia.milai.ui.find.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExperienceAdapter extends BaseRecyclerAdapter {
    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and null is what the GridLayoutManager receives in onBindMyViewHolder.
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param mDatas
     */
    public ExperienceAdapter(List mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }
    public ExperienceAdapter(List mDatas) {
        super(mDatas);
    }


    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder holder = (ViewHolder) baseHolder;
        List list = new ArrayList();
        list.add("a");
        list.add("a");
        list.add("a");
        ExperienceImageAdapter experienceAdapter = new ExperienceImageAdapter(list);
        holder.rlvExperience.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rlvExperience.setAdapter(experienceAdapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_find_find_experience, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlv_experience)
        RecyclerView rlvExperience;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
