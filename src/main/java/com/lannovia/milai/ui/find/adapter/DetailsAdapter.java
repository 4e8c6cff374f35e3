/*
 * A RecyclerView adapter that shows each child of a details item as a text, voice, video or
 * rich-text row, chosen by its status string, and plays one voice clip at a time. Tapping a voice
 * row stores that row's views in adapter fields, and musicPrepared then builds a fresh MediaPlayer
 * that plays either a cached file at once or the remote URL once it is prepared asynchronously.
 * The adapter is itself the player's completion, prepared, error and buffering listener.
 * startMedia starts a MusicHandler loop that refreshes the seek bar every second until a pause, a
 * completion or onDestroy removes its messages. The strings set by setIsMember decide whether the
 * last row shows the membership prompt.
 */
package com.lannovia.milai.ui.find.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.find.DetailsBean;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.utils.voice.AudioAsyncTask;
import com.lannovia.milai.utils.voice.AudioFocusManager;
import com.lannovia.milai.utils.voice.MusicUtils;
import com.lannovia.milai.utils.voice.VoiceFileUtils;
import com.lannovia.milai.widget.CircleImageView;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.util.List;

/**
 * 发现内容详情
 */
public class DetailsAdapter extends BaseRecyclerAdapter<DetailsBean.CheatsKitChildrenBean> implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    //播放音频
    private MediaPlayer mediaPlayer;
    /**
     * A new manager is created and focus is requested on each clip load; onDestroy releases focus
     * through the current one.
     */
    private AudioFocusManager audioFocusManager;
    /**
     * Created in the constructor; message 0 drives the once-a-second progress loop.
     */
    private MusicHandler musicHandler;
    /**
     * Clip length in milliseconds, taken by startMedia; the seek bar listener shows duration minus
     * progress as the remaining time.
     */
    private int duration;
    /**
     * These fields point at the views of the most recently tapped voice row and stay null until
     * the first tap, so showPlayRow, startMedia and the seek bar listener depend on a row having
     * been tapped.
     */
    private TextView tvTime;
    private LinearLayout timeLayout, seekLayout;
    private SeekBar musicSeekBar;
    //是否正在播放
    private boolean isPlaying = false;
    //是否播放错误
    private boolean isError = false;
    //设置录音播放完成监听，以设置播放按钮的状态
    private DetailsAdapter.OnCompleteClick onCompleteClick;
    //是否是会员
    private String is_member, is_buy, price;
    //打开会员监听
    private OnOpenMemberClickListener openMemberClickListener;
    /**
     * Used by Glide, RichText and AudioFocusManager.
     */
    private Context context;

    /**
     * MusicHandler uses the no-argument Handler constructor, so it is tied to the looper of the
     * thread that builds the adapter.
     */
    public DetailsAdapter(List<DetailsBean.CheatsKitChildrenBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
        musicHandler = new MusicHandler();
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        // setIsMember must have been called before any row binds, since equals is called on all
        // three strings. Example: is_member "0", is_buy "0", price "9" lets the prompt show;
        // is_member "1", is_buy "1" or price "0" hides it.
        if (!is_member.equals("1") && !is_buy.equals("1") && !price.equals("0")) {
            //不是会员 ， && 不是已经购买的
            if (position == mDatas.size() - 1) {
                holder.linear_non_member.setVisibility(View.VISIBLE);
                holder.member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener must be registered with setOpenMemberClickListener before
                        // this button is tapped.
                        openMemberClickListener.onClick();
                    }
                });
            }
        } else {
            holder.linear_non_member.setVisibility(View.GONE);
        }

        DetailsBean.CheatsKitChildrenBean cheatsKitChildrenBean = mDatas.get(position);
        // Status selects which of the four containers is made visible. Any other value shows none.
        // A recycled holder may still show another item's container, so all four are hidden first.
        holder.rtlText.setVisibility(View.GONE);
        holder.rtlVoicePlay.setVisibility(View.GONE);
        holder.rlVideo.setVisibility(View.GONE);
        holder.rl4.setVisibility(View.GONE);
        // getStatus must not return null, because a switch on a null String throws
        // NullPointerException.
        switch (cheatsKitChildrenBean.getStatus()) {
            case "1"://文本类型
                holder.rtlText.setVisibility(View.VISIBLE);
                holder.tvDetailsText.setText(cheatsKitChildrenBean.getContent());
                // For text rows, content is the text shown and avatar is an image URL.
                ImageManager.loadUrlImage(holder.imageDetailsText, cheatsKitChildrenBean.getAvatar());
                break;
            case "2"://录音类型
                holder.rtlVoicePlay.setVisibility(View.VISIBLE);
                ImageManager.loadUrlImage(holder.imageDetailsVoice, cheatsKitChildrenBean.getAvatar());
                // Tapping a voice row switches it to seek-bar mode and makes it the row the player
                // reports to. It then loads the clip, dropping any clip loaded before; the row that
                // played it goes back to its tap-to-play layout.
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check skips the restore on the very first tap, when no row has
                        // been stored yet.
                        if (seekLayout != null) {
                            showPlayRow();
                        }
                        holder.image_dot.setVisibility(View.GONE);
                        holder.rl.setVisibility(View.GONE);
                        holder.linearSeek.setVisibility(View.VISIBLE);
                        holder.tvTime.setVisibility(View.VISIBLE);
                        // The fields must be repointed before musicPrepared runs, because it
                        // configures musicSeekBar and startMedia writes into tvTime.
                        timeLayout = holder.rl;
                        seekLayout = holder.linearSeek;
                        tvTime = holder.tvTime;
                        musicSeekBar = holder.musicSeekBar;
                        // For voice rows, content holds the audio address.
                        musicPrepared(cheatsKitChildrenBean.getContent());
                    }
                });
                holder.imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 播放
                        holder.imagePlay.setVisibility(View.GONE);
                        holder.imageStop.setVisibility(View.VISIBLE);
                        // Both icons call toggle, and toggle chooses start or pause from
                        // isPlaying, not from which icon was tapped.
                        toggle();
                    }
                });
                holder.imageStop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 暂停
                        holder.imagePlay.setVisibility(View.VISIBLE);
                        holder.imageStop.setVisibility(View.GONE);
                        toggle();
                    }
                });
                break;
            case "3"://视频类型
                holder.rlVideo.setVisibility(View.VISIBLE);
                // For video rows, content is the video URL; it is passed with an empty title and
                // screen mode 0.
                holder.jcVideo.setUp(cheatsKitChildrenBean.getContent(),
                        "", 0);
                // The thumbnail is loaded by Glide from the same content URL as the video.
                Glide.with(context).load(cheatsKitChildrenBean.getContent()).into(holder.jcVideo.thumbImageView);
                break;
            case "4"://图文类型
                holder.rl4.setVisibility(View.VISIBLE);
                ImageManager.loadUrlImage(holder.image_rich_text, cheatsKitChildrenBean.getAvatar());
                // RichText parses the content markup into the text view and is bound to the
                // adapter's context.
                RichText.from(cheatsKitChildrenBean.getContent())
                        .bind(context)
                        .into(holder.tv_rich_text);
                break;
        }

    }

    /**
     * 音频初始化
     */
    private void musicPrepared(String playerUrl) {
        // The listener is set again on each load, so it always reads the current mediaPlayer,
        // duration and tvTime.
        musicSeekBar.setProgress(0);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.getDuration() == -1) {//如果音频已经销毁了，那就不再执行了
                        return;
                    }
                    // 滑动时不断更新播放时间
                    tvTime.setText(MusicUtils.getTime(duration - progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.getDuration() == -1) {//如果音频已经销毁了，那就不再执行了
                        return;
                    }
                    //拖动后重新定位播放位置
                    int progress = seekBar.getProgress();
                    // seekTo also takes milliseconds, so the bar value can be passed without
                    // conversion.
                    mediaPlayer.seekTo(progress);
                    //音频重新播放 (a paused clip stays paused)
                    if (isPlaying) {
                        mediaPlayer.start();
                    }
                    //拖动后时间重新开始计算
                    tvTime.setText(MusicUtils.getTime(duration - progress));
                }
            }
        });

        try {
            // Any earlier player is released before a new one is created, so at most one clip is
            // loaded at a time.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            if (audioFocusManager != null) {
                audioFocusManager = null;
            }
            audioFocusManager = new AudioFocusManager(context);
            // The focus callbacks only log; they do not pause or resume playback.
            audioFocusManager.requestAudioFocus(new AudioFocusManager.AudioListener() {
                @Override
                public void play() {
                    Log.i("===", "===audioFocusManager---play---");
                }

                @Override
                public void pause() {
                    Log.i("===", "===audioFocusManager---pause---");
                }
            });
            // This stops the previous clip's progress loop before the new clip starts its own.
            if (musicHandler != null) {
                musicHandler.removeMessages(0);
            }
            //如果缓存已经有了,那就使用本地路径
            VoiceFileUtils fileUtils = new VoiceFileUtils();
            // A non-null result is a local cached path; null selects the remote branch below.
            String path = fileUtils.exists(playerUrl);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            Log.i("===", "===path缓存===" + path);
            // For a cached file, prepare runs synchronously and the whole file is local, so max
            // and secondary progress are both set to the full duration. startMedia is then called
            // directly, and the prepared listener is cleared so that onPrepared does not start
            // playback a second time.
            if (path != null) {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(null);
                musicSeekBar.setMax(mediaPlayer.getDuration());
                musicSeekBar.setSecondaryProgress(mediaPlayer.getDuration());
                startMedia();
            } else {
                //需要重新下载
                new AudioAsyncTask(fileUtils).execute(playerUrl);
                mediaPlayer.setDataSource(playerUrl);
                //准备播放
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(this);
            }
        } catch (IOException e) {
            // IOException comes from setDataSource or the synchronous prepare.
            e.printStackTrace();
            Log.i("===", "===musicPreparedException===" + e.toString());
            // The row goes back to its tap-to-play layout, as after a player error
            showPlayRow();
        }
    }


    /**
     * 停止或开始音频
     */
    public void toggle() {
        if (isPlaying) {
            pauseMedia();
        } else {
            startMedia();
        }
    }

    /**
     * Requires a non-null, prepared player and a tapped row, because tvTime is written here.
     * Sending message 0 starts the MusicHandler loop, and the label first shows the full clip
     * length.
     */
    public void startMedia() {
        Log.d("===", "start");
        isPlaying = true;
        mediaPlayer.start();
        musicHandler.sendEmptyMessage(0);
        //音频开始播放了，设置对于开始的状态
        duration = mediaPlayer.getDuration();
        tvTime.setText(MusicUtils.getTime(duration));
    }

    /**
     * 暂停音频播放
     */
    public void pauseMedia() {
        // Removing message 0 stops the loop, so the seek bar keeps its last position while paused.
        if (mediaPlayer != null) {
            isPlaying = false;
            mediaPlayer.pause();
            musicHandler.removeMessages(0);
        }
    }

    /**
     * 播放完成
     */
    public void complete() {
        // The player is released and set to null here, so playing again needs a fresh tap on a row
        // to load the clip.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (musicHandler != null) {
            musicHandler.removeMessages(0);
        }
        //音频播放完成啦，设置录音按钮为未选中的状态
        showPlayRow();
    }

    /**
     * The row that played goes back to its tap-to-play layout.
     */
    private void showPlayRow() {
        seekLayout.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs once a second from MusicHandler and updates the bar only while the player is actually
     * playing.
     */
    private void updateProgress() {
        if (mediaPlayer.isPlaying()) {
            // 获取音频时长
            int musicDuration = mediaPlayer.getDuration();
            if (musicDuration == -1) {//如果音频已经销毁了，那就不再执行了
                return;
            }
            // 获取音频当前播放位置
            int musicProgress = mediaPlayer.getCurrentPosition();
            // 设置seekbar当前值
            musicSeekBar.setProgress(musicProgress);
            // 设置seekbar最大值
            musicSeekBar.setMax(musicDuration);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // complete always runs first. isError, set by onError, suppresses the success toast and
        // the callback once and is then cleared.
        complete();
        if (isError) {
            isError = false;
        } else {//如果播放没有错误
            ToastUtil.show("播放完成");
            if (onCompleteClick != null) {
                onCompleteClick.onComplete();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("===", "===onPrepared===");
        // The buffering listener is attached only for streamed clips, since cached files take the
        // synchronous path.
        mediaPlayer.setOnBufferingUpdateListener(this);
        startMedia();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // 缓冲更新
        if (mediaPlayer.isPlaying()) {
            // 设置更新音频进度
            musicSeekBar.setSecondaryProgress(mediaPlayer.getDuration() * percent / 100);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("===", "===onError===" + what + ", extra=" + extra);
        isError = true;
        ToastUtil.show("播放地址错误");
        // Returning false makes MediaPlayer also call onCompletion, which then releases this reset
        // player and clears isError.
        mediaPlayer.reset();
        //音频播放完成啦，设置录音按钮为未选中的状态
        showPlayRow();
        return false;
    }

    /**
     * The owning screen calls this to stop the loop, release the player and give up audio focus.
     */
    public void onDestroy() {
        if (musicHandler != null) {
            musicHandler.removeMessages(0);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioFocusManager != null) {
            audioFocusManager.releaseAudioFocus();
        }
    }

    /**
     * Each dispatched message reschedules message 0 after 1000 ms, so once started the loop runs
     * until removeMessages(0).
     */
    class MusicHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            updateProgress();
            sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 设置录音播放完成监听，以设置播放按钮的状态
     *
     * @param onCompleteClick
     */
    public void setCompleteListener(OnCompleteClick onCompleteClick) {
        this.onCompleteClick = onCompleteClick;
    }

    public interface OnCompleteClick {
        void onComplete();
    }

    /**
     * Parameters come in the order is_buy, is_member, price. notifyDataSetChanged rebinds every
     * row so the prompt rule is applied again.
     */
    public void setIsMember(String is_buy, String is_member, String price) {
        this.is_buy = is_buy;
        this.is_member = is_member;
        this.price = price;
        notifyDataSetChanged();
    }

    public interface OnOpenMemberClickListener {
        void onClick();
    }

    public void setOpenMemberClickListener(DetailsAdapter.OnOpenMemberClickListener openMemberClickListener) {
        this.openMemberClickListener = openMemberClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // All statuses share one layout; onBindMyViewHolder shows one container and hides the
        // others.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_details_text, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }


    /**
     * ButterKnife.bind in the constructor fills the annotated fields from itemView through
     * DetailsAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.jcVideo)
        JzvdStd jcVideo;
        @BindView(R.id.image_detailsText)
        CircleImageView imageDetailsText;
        @BindView(R.id.rtl_text)
        RelativeLayout rtlText;
        @BindView(R.id.image_detailsVoice)
        ImageView imageDetailsVoice;
        @BindView(R.id.image_play)
        ImageView imagePlay;
        @BindView(R.id.rl)
        LinearLayout rl;
        @BindView(R.id.rtl_voicePlay)
        RelativeLayout rtlVoicePlay;
        @BindView(R.id.image_stop)
        ImageView imageStop;
        @BindView(R.id.tv_detailsText)
        TextView tvDetailsText;
        @BindView(R.id.seekbar)
        SeekBar musicSeekBar;
        @BindView(R.id.tv_voiceLength)
        TextView tvVoiceLength;
        @BindView(R.id.image_dot)
        ImageView image_dot;
        @BindView(R.id.rl_video)
        RelativeLayout rlVideo;
        @BindView(R.id.image_rich_text)
        ImageView image_rich_text;
        @BindView(R.id.tv_rich_text)
        TextView tv_rich_text;
        @BindView(R.id.rl4)
        RelativeLayout rl4;
        @BindView(R.id.linear_seek)
        LinearLayout linearSeek;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.linear_non_member)
        LinearLayout linear_non_member;
        @BindView(R.id.member)
        Button member;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
