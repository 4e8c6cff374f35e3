/*
 * Links each view field of DetailsAdapter.ViewHolder to its view in a row layout, and clears those
 * links again. The constructor looks up every id under the source view and writes the view into
 * the matching holder field. unbind nulls the same fields and works only once, because the holder
 * reference is dropped on the first call.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.lannovia.milai.R;
import com.lannovia.milai.widget.CircleImageView;

public class DetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; a null value marks the binding as already cleared.
   */
  private DetailsAdapter.ViewHolder target;

  @UiThread
  public DetailsAdapter$ViewHolder_ViewBinding(DetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with the quoted field name when the id is missing under
    // source or the view is not of the given class, so the row layout must contain all twenty of
    // these ids with matching view types.
    target.jcVideo = Utils.findRequiredViewAsType(source, R.id.jcVideo, "field 'jcVideo'", JzvdStd.class);
    target.imageDetailsText = Utils.findRequiredViewAsType(source, R.id.image_detailsText, "field 'imageDetailsText'", CircleImageView.class);
    target.rtlText = Utils.findRequiredViewAsType(source, R.id.rtl_text, "field 'rtlText'", RelativeLayout.class);
    target.imageDetailsVoice = Utils.findRequiredViewAsType(source, R.id.image_detailsVoice, "field 'imageDetailsVoice'", ImageView.class);
    target.imagePlay = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'imagePlay'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.rtlVoicePlay = Utils.findRequiredViewAsType(source, R.id.rtl_voicePlay, "field 'rtlVoicePlay'", RelativeLayout.class);
    target.imageStop = Utils.findRequiredViewAsType(source, R.id.image_stop, "field 'imageStop'", ImageView.class);
    target.tvDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_detailsText, "field 'tvDetailsText'", TextView.class);
    // The layout id seekbar feeds the field musicSeekBar; the id and the field name differ only
    // here.
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'musicSeekBar'", SeekBar.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voiceLength, "field 'tvVoiceLength'", TextView.class);
    target.image_dot = Utils.findRequiredViewAsType(source, R.id.image_dot, "field 'image_dot'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.image_rich_text = Utils.findRequiredViewAsType(source, R.id.image_rich_text, "field 'image_rich_text'", ImageView.class);
    target.tv_rich_text = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'tv_rich_text'", TextView.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    target.linearSeek = Utils.findRequiredViewAsType(source, R.id.linear_seek, "field 'linearSeek'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.linear_non_member = Utils.findRequiredViewAsType(source, R.id.linear_non_member, "field 'linear_non_member'", LinearLayout.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local first so that the field can be cleared before the holder's
    // views are nulled.
    DetailsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no references to the row's views once unbinding is
    // done.
    target.jcVideo = null;
    target.imageDetailsText = null;
    target.rtlText = null;
    target.imageDetailsVoice = null;
    target.imagePlay = null;
    target.rl = null;
    target.rtlVoicePlay = null;
    target.imageStop = null;
    target.tvDetailsText = null;
    target.musicSeekBar = null;
    target.tvVoiceLength = null;
    target.image_dot = null;
    target.rlVideo = null;
    target.image_rich_text = null;
    target.tv_rich_text = null;
    target.rl4 = null;
    target.linearSeek = null;
    target.tvTime = null;
    target.linear_non_member = null;
    target.member = null;
  }
}
