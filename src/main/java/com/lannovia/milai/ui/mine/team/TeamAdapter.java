/*
 * Fills each team member row with an avatar, nickname, level name, phone, time, a VIP mark and a
 * level tag picked from member_id. On a recycled row, the tag and level name are set visible again
 * before the level check decides whether to hide them. A tap on the phone icon passes that row's
 * phone string to the OnCallPhoneClick set through setOnCallPhoneClick, which TeamFragment uses to
 * open the dialer.
 */
package com.lannovia.milai.ui.mine.team;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.TeamBean;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.CircleImageView;

import java.util.List;

public class TeamAdapter extends BaseRecyclerAdapter<TeamBean.ListBean> {

    /**
     * Must be set before a phone icon is tapped, because the click handler calls it directly.
     */
    private OnCallPhoneClick onCallPhoneClick;

    public TeamAdapter(List<TeamBean.ListBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        TeamViewHolder holder = (TeamViewHolder) baseHolder;
        final TeamBean.ListBean listBean = mDatas.get(position);

        // Only the exact string "1" counts as a member; "0", "2" or anything else hides the VIP
        // mark.
        boolean is_member = listBean.getIs_member().equals("1");
        holder.ivVip.setVisibility(is_member ? View.VISIBLE : View.GONE);
        // Reset on every bind because the default case below hides these, and a recycled row would
        // otherwise stay hidden for a member with a valid level.
        holder.ivTag.setVisibility(View.VISIBLE);
        holder.tvTeamMemberName.setVisibility(View.VISIBLE);

        String id = listBean.getMember_id();
        // Maps member_id to a tag index: "1" gives 0, "2" gives 1, "3" gives 2, and anything else
        // stays -1. Example: member_id "2" yields level 1 and the moon icon.
        int level = -1;
        if (id.equals("1"))
            level = 0;
        else if (id.equals("2"))
            level = 1;
        else if (id.equals("3"))
            level = 2;

        switch (level) {
            case 0:
                holder.ivTag.setImageResource(R.mipmap.icon_vip_glisten);
                break;
            case 1:
                holder.ivTag.setImageResource(R.mipmap.icon_vip_moon);
                break;
            case 2:
                holder.ivTag.setImageResource(R.mipmap.icon_vip_sun);
                break;
            // Levels outside 0 to 2 show neither a tag nor a level name.
            default:
                holder.ivTag.setVisibility(View.GONE);
                holder.tvTeamMemberName.setVisibility(View.GONE);
                break;
        }
        ImageManager.loadUrlImage(holder.imageTeam, listBean.getAvatar());
        holder.tvTeamNickname.setText(listBean.getNickname());
        holder.tvTeamMemberName.setText(listBean.getMember_name());
        holder.tvTeamPhone.setText(listBean.getPhone());
        holder.tvTeamTime.setText(listBean.getTime());

        // A new listener is set on each bind, and it captures the row's current listBean, so a
        // reused icon dials the number now shown.
        holder.team_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallPhoneClick.onClick(listBean.getPhone());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_team, viewGroup, false);
        return new TeamViewHolder(view);
    }

    public void setOnCallPhoneClick(OnCallPhoneClick onCallPhoneClick) {
        this.onCallPhoneClick = onCallPhoneClick;
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_team)
        CircleImageView imageTeam;
        @BindView(R.id.relative_header)
        RelativeLayout relativeHeader;
        @BindView(R.id.tv_team_nickname)
        TextView tvTeamNickname;
        @BindView(R.id.tv_team_member_name)
        TextView tvTeamMemberName;
        @BindView(R.id.tv_team_phone)
        TextView tvTeamPhone;
        @BindView(R.id.tv_team_time)
        TextView tvTeamTime;
        @BindView(R.id.team_callphone)
        ImageView team_callphone;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.iv_tag)
        ImageView ivTag;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCallPhoneClick {
        void onClick(String phone);
    }
}
