/*
 * Links the nine view fields of a TeamAdapter.TeamViewHolder to views looked up by id in its
 * item_team row, and nulls them all on unbind. ButterKnife.bind in the holder's constructor leads
 * here, so the fields are already set when onBindMyViewHolder first uses them.
 */
package com.lannovia.milai.ui.mine.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.lannovia.milai.widget.CircleImageView;

public class TeamAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private TeamAdapter.TeamViewHolder target;

  @UiThread
  public TeamAdapter$TeamViewHolder_ViewBinding(TeamAdapter.TeamViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or names a view of another class, and
    // the quoted text is the field name used in that message. imageTeam must be a CircleImageView,
    // not just any ImageView.
    target.imageTeam = Utils.findRequiredViewAsType(source, R.id.image_team, "field 'imageTeam'", CircleImageView.class);
    target.relativeHeader = Utils.findRequiredViewAsType(source, R.id.relative_header, "field 'relativeHeader'", RelativeLayout.class);
    target.tvTeamNickname = Utils.findRequiredViewAsType(source, R.id.tv_team_nickname, "field 'tvTeamNickname'", TextView.class);
    target.tvTeamMemberName = Utils.findRequiredViewAsType(source, R.id.tv_team_member_name, "field 'tvTeamMemberName'", TextView.class);
    target.tvTeamPhone = Utils.findRequiredViewAsType(source, R.id.tv_team_phone, "field 'tvTeamPhone'", TextView.class);
    target.tvTeamTime = Utils.findRequiredViewAsType(source, R.id.tv_team_time, "field 'tvTeamTime'", TextView.class);
    target.team_callphone = Utils.findRequiredViewAsType(source, R.id.team_callphone, "field 'team_callphone'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAdapter.TeamViewHolder target = this.target;
    // A binding can be cleared once; repeating unbind throws because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.imageTeam = null;
    target.relativeHeader = null;
    target.tvTeamNickname = null;
    target.tvTeamMemberName = null;
    target.tvTeamPhone = null;
    target.tvTeamTime = null;
    target.team_callphone = null;
    target.ivVip = null;
    target.ivTag = null;
  }
}
