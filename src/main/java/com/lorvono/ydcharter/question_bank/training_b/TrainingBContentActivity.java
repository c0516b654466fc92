/*
 * Plays one audio track at a time from a two-level list, where each group's getVipList holds the
 * tracks, and shows the track's text page in the WebView. The list comes from intent extras in
 * collect or cache mode. Otherwise the presenter fetches it and it arrives in showSubjectBooks.
 * groupPosition and childPosition mark the current track. Each way of changing track (next,
 * previous, list dialog, completion) updates those indices, reloads the page and hands the track's
 * audio url to the player as its vid. A Handler loop, started in onPrepared, refreshes the time
 * labels and seek bar on each whole second, while favourite and download badges are kept in step
 * with the presenter's results and the greenDAO DownloadEntity table.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.SystemActivity;

import app.api.ApiConfig;
import app.database.DatabaseManager;
import app.database2.DaoSession;
import app.dialog.TrainingListDialog;
import app.util.NetworkUtils;
import app.util.SpUtils;

import app.polyv.PolyvVideoInfoTask;
import app.video.util.DownloadErrorUtils;
import app.video.util.TimeUtils;
import g.t.a.p.audiovip.AudioVipContract;
import g.t.a.p.audiovip.AudioVipPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the AudioVipContract view: the presenter answers loadBooks with showBooks,
 * loadSubjectBooks with showSubjectBooks, and unlockAudioVip with onUnlockSuccess.
 */
public class TrainingBContentActivity extends BaseActivity<AudioVipPresenter>
        implements AudioVipContract.View {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;

    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.collect_image)
    public ImageView collectImage;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;

    @BindView(R.id.cache_text)
    public TextView cacheText;
    @BindView(R.id.cache_image)
    public ImageView cacheImage;
    @BindView(R.id.cache_layout)
    public LinearLayout cacheLayout;

    @BindView(R.id.name)
    public TextView name; //音频名称
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.tv_curtime_land)
    public TextView tvCurtimeLand; //当前进度
    @BindView(R.id.seek_bar)
    public SeekBar seekBar; //进度条
    @BindView(R.id.tv_tottime_land)
    public TextView tvTottimeLand; //总进度
    @BindView(R.id.loop_image)
    public ImageView loopImage; //循环播放
    @BindView(R.id.up_image)
    public ImageView upImage; //上一首
    @BindView(R.id.iv_play_land)
    public ImageView ivPlayLand; //播放暂停
    @BindView(R.id.next_image)
    public ImageView nextImage; //下一首
    @BindView(R.id.tv_speed)
    public TextView tvSpeed; //倍速播放
    @BindView(R.id.list_layout)
    public LinearLayout listLayout; //音频列表

    /**
     * Assigned and attached in getPresenter; initView and the collect click call through it, so
     * they rely on that assignment having happened first.
     */
    public AudioVipPresenter audioVipPresenter;
    /**
     * Only filled in normal mode; showSubjectBooks reads its otherId to pick the starting track.
     */
    public TextBookEntity entity;
    /**
     * Every read of the current track goes through
     * groupList.get(groupPosition).getVipList().get(childPosition), so the two indices must always
     * point inside this list.
     */
    public List<TextBookEntity> groupList;
    /**
     * Created only in cache mode and filled by showBooks; in that mode it replaces the entity
     * favourite flag as the source of collect state.
     */
    public List<String> collectedIds; //缓存界面中已收藏音频的id
    public boolean isCollect = false; //是否收藏音频界面
    public boolean isCache = false; //是否已缓存界面
    /**
     * Holds the rate in tenths; the player gets speedIndex / 10f, so 10 means 1.0x and the click
     * handler cycles 8, 10, 12, 15, 20 and back to 8.
     */
    public int speedIndex = 10; //播放倍速
    /**
     * True while the user drags the bar, which stops updateProgress from overwriting the dragged
     * position and its time label.
     */
    public boolean seeking; //seekbar是否在拖动
    public static final int MSG_UPDATE_PROGRESS = 13; //更新进度
    public String audioUrl; //音频地址
    public PolyvVideoView videoView; //播放器
    /**
     * Bound to the looper of the thread that builds the activity, so updateProgress runs there;
     * each handled message makes updateProgress post the next one, forming a loop that only
     * onDestroy stops.
     */
    public Handler progressHandler = new Handler() { //更新进度
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                updateProgress();
            }
        }
    };
    public int groupPosition; //组索引
    public int childPosition; //子索引
    public boolean repeatOne = false; //是否单曲循环
    /**
     * Until the user presses play, onPlay rewinds and pauses any started track, so loading a vid
     * never leaves audio running; the list dialog also only allows selection once this is true.
     */
    public boolean userStarted = false; //是否开始播放过音频
    /**
     * Built on the first list tap and reused afterwards, with updateData refreshing its contents.
     */
    public TrainingListDialog audioListDialog; //音频列表Dialog

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_b_content;
    }

    @Override
    public void initView() {
        //初始化
        Bundle bundle = getIntent().getExtras();
        // The bundle is dereferenced without a check, so the launching intent must carry extras.
        isCollect = bundle.getBoolean("isCollect", false);
        isCache = bundle.getBoolean("isCache", false);
        //初始化webView
        WebSettings settings = webView.getSettings();
        // Keeps the WebView from storing passwords and from reading local files.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);//设置WebView是否支持缩放
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        //初始化PolyvVideoView
        videoView = new PolyvVideoView(this);
        videoView.setPriorityMode("audio", false);//音频优先模式
        videoView.setOpenPreload(false, 0);//不使用预加载
        videoView.setAutoContinue(false);//关闭断点续播
        videoView.setAutoPlay(false);//关闭自动播放
        //加载中超时时间
        videoView.setLoadTimeoutSecond(25);
        //缓冲超时时间
        videoView.setBufferTimeoutSecond(15);

        // In collect or cache mode the list and the starting indices arrive ready in the extras;
        // otherwise the list is requested and handled in showSubjectBooks.
        if (isCollect || isCache) {
            //收藏数据或已缓存数据传递
            if (isCollect) {
                groupList = bundle.getParcelableArrayList("collectList");
                collectText.setText(getResources().getString(R.string.collect_s));
                collectText.setSelected(true);
                collectImage.setSelected(true);
            } else if (isCache) {
                //查询已收藏音频id
                collectedIds = new ArrayList<>();
                // The favourite ids load asynchronously and reach showBooks; until then
                // collectedIds is empty and updateCollectState leaves the collect badge as it is.
                audioVipPresenter.loadBooks(userId);
                groupList = bundle.getParcelableArrayList("cacheList");
                cacheText.setText("已下载");
                cacheText.setSelected(true);
                cacheImage.setSelected(true);
            }
            // Indices are used without bounds checks, so the caller must pass positions valid for
            // the passed list.
            groupPosition = bundle.getInt("groupPosition");
            childPosition = bundle.getInt("childPosition");
            TextBookEntity audioEntity = groupList.get(groupPosition)
                    .getVipList()
                    .get(childPosition);
            name.setText(audioEntity.getName());
            // The page URL appends parent subject id, track id and userId to the base, then
            // String.format applies appType; the same pattern is rebuilt in showSubjectBooks,
            // playNext, playPrevious and the dialog listener.
            webView.loadUrl(String.format(ApiConfig.AUDIO_CONTENT_URL + audioEntity.getParentSubjectId() + "/"
                    + audioEntity.getId() + "/" + userId, appType));
            audioUrl = audioEntity.getAudioUrl();
            videoView.seekTo(0); //重置
            // The track's audio url serves as the player vid; DownloadProgressListener later
            // compares a finished vid against audioUrl to decide whether to update the badge.
            videoView.setVid(audioUrl);
            // In collect mode the download badge comes from the database; in cache mode it was
            // already set to downloaded above.
            if (isCollect) updateCacheState(audioEntity);
        } else {
            //请求音频列表
            entity = (TextBookEntity) getIntent().getExtras().getSerializable("entity");
            if (entity == null) finish();
            title.setText(entity.getName());
            // The list arrives in showSubjectBooks, which picks the start track and loads it.
            audioVipPresenter.loadSubjectBooks(userId, entity.getId());
        }
    }

    //已收藏的音频
    @Override
    public void showBooks(List<TextBookEntity> books) {
        // Adds the id of every child in every group, with no duplicate filtering, then refreshes
        // the collect badge; a null or empty result changes nothing.
        if (books != null && books.size() > 0) {
            for (TextBookEntity book : books) {
                List<TextBookEntity> list = book.getVipList();
                if (list != null && list.size() > 0) {
                    for (TextBookEntity vip : list) {
                        collectedIds.add(vip.getId());
                    }
                }
            }
            updateCollectState();
        }
    }

    /**
     * Routes every control's tap to onClick, then installs the player listeners that drive
     * progress, auto-pause, track advance and error toasts.
     */
    @Override
    public void initData() {
        //点击
        leftLayout.setOnClickListener(this);
        //进度条监听
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        //循环
        loopImage.setOnClickListener(this);
        //上一首
        upImage.setOnClickListener(this);
        //下一首
        nextImage.setOnClickListener(this);
        //暂停开始
        ivPlayLand.setOnClickListener(this);
        //倍速
        tvSpeed.setOnClickListener(this);
        //音频列表
        listLayout.setOnClickListener(this);
        //收藏与取消
        collectLayout.setOnClickListener(this);
        //缓存音频
        cacheLayout.setOnClickListener(this);

        //设置播放器监听
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Shows the total length and starts the once-per-second progress loop in
                // updateProgress.
                int duration = videoView.getDuration();
                tvTottimeLand.setText(TimeUtils.formatTime(duration));
                progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPlay() {
                // Reapplies the chosen rate each time playback starts, so a newly loaded track
                // keeps the user's speed.
                videoView.setSpeed(speedIndex / 10f);
                // Autoplay is off, yet any start before the user has pressed play is undone here
                // by rewinding and pausing, keeping the play icon unselected.
                if (!userStarted) {
                    videoView.seekTo(0);
                    videoView.pause(); //播放后立即暂停
                    ivPlayLand.setSelected(false);
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCompletion() {

            }
        });
        ((PolyvVideoViewListenerEvent) videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // repeatOne true means repeat the current track: reloading the same vid restarts it.
                // When it is false, playback moves on to the next track.
                if (repeatOne) {
                    videoView.setVid(groupList.get(groupPosition)
                            .getVipList().get(childPosition)
                            .getAudioUrl());
                } else {
                    // At the very last track playNext only shows a toast and returns, so playback
                    // stops there.
                    playNext();
                    if (audioListDialog != null &&
                            audioListDialog.isShowing()) {
                        // Keeps an open list dialog highlighting the track that playNext just
                        // moved to.
                        audioListDialog.updateData(
                                groupList, groupPosition, childPosition
                        );
                        audioListDialog.setSelectable(userStarted);
                    }
                }
            }
        });
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playError) {
                // Every play error reason gets the same toast.
                showToast("播放视频失败");
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                // The back arrow and the back key both set RESULT_OK before closing.
                finishWithResult();
                break;
            case R.id.collect_layout:
                //收藏或取消收藏
                TextBookEntity audioCurrent = groupList.get(groupPosition)
                        .getVipList()
                        .get(childPosition);
                // In cache mode the current state comes from collectedIds, otherwise from the
                // entity flag; for example a cached track whose id is in collectedIds sends "del".
                // The badge only changes once onUnlockSuccess reports back.
                if (isCache ? collectedIds.contains(audioCurrent.getId()) : audioCurrent.isIsFavorite()) {
                    audioVipPresenter.unlockAudioVip(userId, audioCurrent.getId(), "del");
                } else {
                    audioVipPresenter.unlockAudioVip(userId, audioCurrent.getId(), "add");
                }
                break;
            case R.id.cache_layout:
                //缓存（下载）
                TextBookEntity audioToCache = groupList.get(groupPosition)
                        .getVipList()
                        .get(childPosition);
                // Looks up the download row by user, app type, course, section and vid before
                // deciding whether to start a download.
                DownloadEntity download = findDownloadEntity(audioToCache);
                if (download != null) {
                    // As in updateCacheState, a record counts as finished only when total is
                    // nonzero and percent has reached it.
                    if (download.getTotal() != 0 && download.getPercent() == download.getTotal()) {
                        showToast("音频已下载");
                        cacheText.setText("已下载");
                        cacheImage.setSelected(true);
                        cacheText.setSelected(true);
                    } else {
                        // A partial record also goes to downloadAudio, which checks the table
                        // again and only inserts and starts when no matching row exists.
                        downloadAudio(audioToCache);
                    }
                } else {
                    downloadAudio(audioToCache);
                }
                break;
            case R.id.iv_play_land:
                //暂停
                togglePlayPause();
                break;
            case R.id.next_image:
                //下一个
                playNext();
                break;
            case R.id.up_image:
                //上一个
                playPrevious();
                break;
            case R.id.loop_image:
                //循环播放
                if (repeatOne) {
                    loopImage.setBackgroundResource(R.mipmap.play_loop);
                } else {
                    loopImage.setBackgroundResource(R.mipmap.play_single);
                }
                repeatOne = !repeatOne;
                break;
            case R.id.list_layout:
                //音频列表
                if (audioListDialog == null) {
                    audioListDialog = new TrainingListDialog(
                            TrainingBContentActivity.this,
                            groupList, groupPosition, childPosition);
                    audioListDialog.setSelectAudioListener(new TrainingListDialog.AudioSelectListener() {
                        @Override
                        public void onChildSelected(int group, int child) {
                            //播放组与子列表目标
                            if (groupPosition != group || childPosition != child) {
                                groupPosition = group;
                                childPosition = child;
                                TextBookEntity audioEntity = groupList.get(group)
                                        .getVipList()
                                        .get(child);
                                name.setText(audioEntity.getName());
                                String str = ApiConfig.AUDIO_CONTENT_URL + audioEntity.getParentSubjectId() + "/"
                                        + audioEntity.getId() + "/" + userId;
                                webView.loadUrl(String.format(str, appType));
                                //重置播放状态
                                userStarted = false;
                                audioUrl = audioEntity.getAudioUrl();
                                videoView.seekTo(0); //重置
                                videoView.setVid(audioUrl);
                                // In cache mode the download badge is set straight to downloaded
                                // without a database lookup.
                                if (isCache) {
                                    cacheText.setText("已下载");
                                    cacheText.setSelected(true);
                                    cacheImage.setSelected(true);
                                } else {
                                    updateCacheState(audioEntity);
                                }
                                updateCollectState();
                            }
                        }
                    });
                } else {
                    audioListDialog.updateData(groupList, groupPosition, childPosition);
                }
                // Selection in the dialog is enabled only after the user has started playback
                // once.
                audioListDialog.setSelectable(userStarted);
                audioListDialog.show();
                break;
            case R.id.tv_speed:
                //播放倍速
                if (videoView != null) {
                    // Each tap moves to the next rate in the cycle; a speedIndex outside these
                    // five values would leave the rate unchanged.
                    switch (speedIndex) {
                        case 8:
                            speedIndex = 10;
                            tvSpeed.setText("1.0x");
                            break;
                        case 10:
                            speedIndex = 12;
                            tvSpeed.setText("1.2x");
                            break;
                        case 12:
                            speedIndex = 15;
                            tvSpeed.setText("1.5x");
                            break;
                        case 15:
                            speedIndex = 20;
                            tvSpeed.setText("2.0x");
                            break;
                        case 20:
                            speedIndex = 8;
                            tvSpeed.setText("0.8x");
                            break;
                    }
                    // For example speedIndex 15 gives a rate of 1.5f.
                    videoView.setSpeed(speedIndex / 10f); //设置播放倍数
                }
                break;
        }
    }

    //设置返回结果并关闭
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onDestroy() {
        // Releases the player and drops any pending progress message so the loop stops after the
        // activity ends.
        videoView.destroy();
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        super.onDestroy();
    }

    /**
     * type echoes the "add" or "del" passed to unlockAudioVip; any other value leaves the badge
     * unchanged but still records the track as not favourite below.
     */
    @Override
    public void onUnlockSuccess(String type) {
        boolean favor = false;
        if ("add".equals(type)) {
            collectText.setText(getResources().getString(R.string.collect_s));
            collectText.setSelected(true);
            collectImage.setSelected(true);
            favor = true;
        } else if ("del".equals(type)) {
            collectText.setText(getResources().getString(R.string.collect));
            collectText.setSelected(false);
            collectImage.setSelected(false);
        }
        //更新数据
        TextBookEntity audioCurrent = groupList.get(groupPosition)
                .getVipList()
                .get(childPosition);
        // Cache mode mirrors the change in collectedIds; otherwise it is stored on the entity so
        // updateCollectState reads it when the user comes back to this track.
        if (isCache) {
            String id = audioCurrent.getId();
            if (favor) {
                if (!collectedIds.contains(id))
                    collectedIds.add(id);
            } else {
                // remove(Object) drops only the first matching id.
                if (collectedIds.contains(id))
                    collectedIds.remove(id);
            }
        } else {
            audioCurrent.setIsFavorite(favor);
        }
    }

    //列表
    @Override
    public void showSubjectBooks(List<TextBookEntity> books) {
        // A null or empty list ends the screen with a "no data" toast.
        groupList = books;
        if (groupList != null && groupList.size() > 0) {
            //定位到指定id项
            String otherId = entity.getOtherId();
            if (!TextUtils.isEmpty(otherId)) {
                if (Double.parseDouble(otherId) > 0) {
                    // Both indices are written while scanning, so break search leaves them on the
                    // match; for groups of sizes 2 and 3 with the match at group 1 child 0, the
                    // result is (1, 0). With no match they stay at the last positions visited,
                    // here (1, 2).
                    search:
                    for (int i = 0; i < groupList.size(); i++) {
                        groupPosition = i;
                        List<TextBookEntity> list = groupList.get(i).getVipList();
                        if (list != null && list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                childPosition = j;
                                if (otherId.equals(list.get(j).getId()))
                                    break search;
                            }
                        }
                    }
                }
            }
            //播放指定项
            TextBookEntity audioEntity = groupList.get(groupPosition)
                    .getVipList()
                    .get(childPosition);
            name.setText(audioEntity.getName());
            String str = ApiConfig.AUDIO_CONTENT_URL + audioEntity.getParentSubjectId() + "/"
                    + audioEntity.getId() + "/" + userId;
            webView.loadUrl(String.format(str, appType));
            audioUrl = audioEntity.getAudioUrl();
            videoView.seekTo(0); //重置
            videoView.setVid(audioUrl);
            // This path is only reached in normal mode, so collect state here comes from the
            // entity favourite flag.
            updateCollectState();
            updateCacheState(audioEntity);
        } else {
            showToast("暂无数据");
            finish();
        }
    }

    @Override
    public AudioVipPresenter getPresenter() {
        // Creates the presenter and attaches this view; initView and the click handlers use the
        // stored field.
        audioVipPresenter = new AudioVipPresenter();
        audioVipPresenter.attachView(this);
        return audioVipPresenter;
    }

    //刷新当前音频的收藏状态
    private void updateCollectState() {
        // In cache mode a null or empty collectedIds leaves the badge untouched, for example
        // before showBooks has returned.
        TextBookEntity current = groupList.get(groupPosition)
                .getVipList()
                .get(childPosition);
        if (isCache) {
            if (collectedIds != null && collectedIds.size() > 0) {
                if (collectedIds.contains(current.getId())) {
                    collectText.setText(getResources().getString(R.string.collect_s));
                    collectImage.setSelected(true);
                    collectText.setSelected(true);
                } else {
                    collectText.setText(getResources().getString(R.string.collect));
                    collectImage.setSelected(false);
                    collectText.setSelected(false);
                }
            }
        } else {
            if (current.isIsFavorite()) {
                collectText.setText(getResources().getString(R.string.collect_s));
                collectText.setSelected(true);
                collectImage.setSelected(true);
            } else {
                collectText.setText(getResources().getString(R.string.collect));
                collectText.setSelected(false);
                collectImage.setSelected(false);
            }
        }
    }

    //下载缓存(音频下载)
    private void downloadAudio(TextBookEntity audioResp) {
        // Off Wi-Fi the download proceeds only when the "netWork" preference is true; otherwise
        // the settings dialog is shown and nothing starts.
        if (!NetworkUtils.isWifi(this)) {
            boolean mobileAllowed = (boolean) SpUtils.get(this, "netWork", false);
            if (!mobileAllowed) {
                showNetworkSettingsDialog();
                return;
            }
        }
        // The track's video info is fetched asynchronously from its audio url; everything below
        // runs in the callback, and a null result only shows a retry toast.
        PolyvVideoInfoTask vidTask = new PolyvVideoInfoTask(new PolyvVideoInfoTask.OnVideoInfoListener() {
            @Override
            public void onListener(PolyvVideoVO videoPoJo) {
                if (videoPoJo == null) {
                    showToast("获取下载信息失败，请重试");
                } else {
                    // Uses the first bitrate the info reports, or 2 when the list is null or
                    // empty.
                    List<PolyvBitRate> bitRate = PolyvBitRate.getBitRateList(videoPoJo.getDfNum());
                    int bit = 2;
                    if (bitRate != null && bitRate.size() > 0) {
                        //取第一个码率
                        bit = bitRate.get(0).getNum();
                    }
                    //创建DownloadEntity对象并填充数据
                    DownloadEntity download = new DownloadEntity();
                    download.setVid(videoPoJo.getVid());
                    download.setUserId(userId);
                    download.setSpeed(Video.HlsSpeedType.SPEED_1X.getName());
                    download.setCourseId(audioResp.getSubjectId());
                    download.setCourseName(audioResp.getSubjectName());
                    download.setSectionId(audioResp.getId());
                    download.setTitle(audioResp.getName());
                    download.setAppType(appType);
                    download.setType("trainingB");
                    download.setDuration(videoPoJo.getDuration());
                    // total holds the file size for the chosen bitrate; onDownloadSuccess later
                    // writes percent and total equal, which is what updateCacheState and the cache
                    // click treat as finished.
                    download.setTotal(videoPoJo.getFileSize(bit));
                    download.setSectionSort(audioResp.getSort());
                    download.setFileSize(videoPoJo.getFileSizeMatchVideoType(bit, 1));
                    download.setBitrate(bit);
                    download.setFileType(1);
                    download.setAudioType("trainingB");
                    //检测是否下载，未下载则下载
                    DownloadEntityDao downLoadDao = DatabaseManager.getInstance().getSession().getDownloadDao();
                    // greenDAO unique() returns null when no row matches and throws when more than
                    // one does, so this relies on at most one row per combination of these fields.
                    DownloadEntity unique = downLoadDao.queryBuilder()
                            .where(
                                    DownloadEntityDao.Properties.UserId.eq(download.getUserId()),
                                    DownloadEntityDao.Properties.Vid.eq(download.getVid()),
                                    DownloadEntityDao.Properties.AppType.eq(download.getAppType()),
                                    DownloadEntityDao.Properties.Type.eq(download.getType()),
                                    DownloadEntityDao.Properties.CourseId.eq(download.getCourseId()),
                                    DownloadEntityDao.Properties.FileType.eq(download.getFileType()),
                                    DownloadEntityDao.Properties.AudioType.eq(download.getAudioType())
                            ).build()
                            .unique();
                    //获取下载器并设置进度监听
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(
                            videoPoJo.getVid(), bit, download.getFileType()
                    );
                    polyvDownloader.setPolyvDownloadProressListener2(new DownloadProgressListener(
                            TrainingBContentActivity.this, download
                    ));
                    if (unique == null) {
                        //开始下载，写缓存数据
                        downLoadDao.insertWithoutSettingPk(download);
                        polyvDownloader.start(TrainingBContentActivity.this);
                        showToast("下载任务开始,快去" + getResources().getString(R.string.cache_folder) + "中查看吧!");
                    } else {
                        showToast("已在下载队列,请去" + getResources().getString(R.string.cache_folder) + "中查看!");
                    }
                }
            }
        });
        vidTask.execute(audioResp.getAudioUrl());
    }

    //切换到下一个
    private void playNext() {
        // Within a group the index simply advances, for example child 1 of 3 becomes child 2. From
        // the last child it moves to the next group's first child. From the last child of the last
        // group it only shows a toast and returns without reloading.
        List<TextBookEntity> vipList = groupList.get(groupPosition).getVipList();
        if (childPosition < vipList.size() - 1) {
            childPosition = childPosition + 1;
            TextBookEntity next = vipList.get(childPosition);
            name.setText(next.getName());
            String str = ApiConfig.AUDIO_CONTENT_URL + next.getParentSubjectId() + "/" + next.getId() + "/" + userId;
            webView.loadUrl(String.format(str, appType));
            audioUrl = next.getAudioUrl();
        } else if (childPosition == vipList.size() - 1) {
            if (groupPosition < groupList.size() - 1) {
                groupPosition = groupPosition + 1;
                //结束当前，转到下一个组的第一个
                List<TextBookEntity> list = groupList.get(groupPosition).getVipList();
                if (list != null && list.size() > 0) {
                    childPosition = 0; //组变化重置子索引
                    TextBookEntity next = list.get(0);
                    name.setText(next.getName());
                    String str = ApiConfig.AUDIO_CONTENT_URL + next.getParentSubjectId() + "/" + next.getId() + "/"
                            + userId;
                    webView.loadUrl(String.format(str, appType));
                    audioUrl = next.getAudioUrl();
                }
            } else if (groupPosition == groupList.size() - 1) {
                showToast("当前是最后一个音频");
                return;
            }
        }
        // userStarted is not reset here, so once the user has played a track the next one keeps
        // playing, whether it was reached by tap or by completion.
        if (videoView != null) videoView.setVid(audioUrl);
        if (isCache) {
            cacheText.setText("已下载");
            cacheText.setSelected(true);
            cacheImage.setSelected(true);
        } else {
            updateCacheState(groupList.get(groupPosition)
                    .getVipList()
                    .get(childPosition));
        }
        updateCollectState();
    }

    //切换到上一个
    private void playPrevious() {
        // Mirrors playNext: a non-first child steps back one, the first child moves to the
        // previous group's last child, and the very first track only shows a toast.
        List<TextBookEntity> vipList = groupList.get(groupPosition).getVipList();
        if (childPosition != 0) {
            childPosition = childPosition - 1;
            TextBookEntity pre = vipList.get(childPosition);
            name.setText(pre.getName());
            String str = ApiConfig.AUDIO_CONTENT_URL + pre.getParentSubjectId() + "/" + pre.getId() + "/" + userId;
            webView.loadUrl(String.format(str, appType));
            audioUrl = pre.getAudioUrl();
        } else if (childPosition == 0) {
            if (groupPosition != 0) {
                groupPosition = groupPosition - 1;
                //结束当前，转到上一个组的最后一个
                List<TextBookEntity> list = groupList.get(groupPosition).getVipList();
                if (list != null && list.size() > 0) {
                    // Selects the last child of the previous group, for example index 3 for a
                    // group of 4.
                    childPosition = list.size() - 1; //组变化重置子索引
                    TextBookEntity pre = list.get(childPosition);
                    name.setText(pre.getName());
                    String str = ApiConfig.AUDIO_CONTENT_URL + pre.getParentSubjectId() + "/" + pre.getId() + "/"
                            + userId;
                    webView.loadUrl(String.format(str, appType));
                    audioUrl = pre.getAudioUrl();
                }
            } else if (groupPosition == 0) {
                showToast("当前是第一个音频");
                return;
            }
        }
        if (videoView != null) videoView.setVid(audioUrl);
        if (isCache) {
            cacheText.setText("已下载");
            cacheText.setSelected(true);
            cacheImage.setSelected(true);
        } else {
            updateCacheState(groupList.get(groupPosition)
                    .getVipList()
                    .get(childPosition));
        }
        updateCollectState();
    }

    //更新进度
    private void updateProgress() {
        // Duration is cut to whole seconds, so 125,430 ms becomes 125,000, and the current time is
        // clamped to it once playback completes or runs past it.
        if (videoView != null) {
            int currentPosition = videoView.getCurrentPosition();
            int duration = (videoView.getDuration() / 1000) * 1000;
            if (videoView.isCompletedState() || currentPosition > duration) {
                //播放结束后保证当前时间等于总时间数值
                currentPosition = duration;
            }
            int bufferPercentage = videoView.getBufferPercentage();

            if (!seeking) {
                tvCurtimeLand.setText(TimeUtils.formatTime(currentPosition));
                if (duration > 0) {
                    // The bar uses a 0 to 1000 scale: 62,500 of 125,000 ms gives 500, and the long
                    // multiply avoids overflow on long tracks.
                    int progress = (int) (currentPosition * 1000L / duration);
                    seekBar.setProgress(progress);
                } else {
                    seekBar.setProgress(0);
                }

            }
            // Buffer percent is scaled to the same range, so 40 becomes 400.
            seekBar.setSecondaryProgress(bufferPercentage * 1000 / 100);
            if (videoView.isPlaying()) {
                ivPlayLand.setSelected(true);
            } else {
                ivPlayLand.setSelected(false);
            }
            // 在下一整秒时再次更新进度
            progressHandler.sendMessageDelayed(
                    progressHandler.obtainMessage(MSG_UPDATE_PROGRESS),
                    1000 - currentPosition % 1000);
        }
    }

    /**
     * Lets the user drag to preview a time and then seek, while seeking keeps updateProgress off
     * the bar during the drag.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!seekBar.isSelected()) {
                seekBar.setSelected(true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores the calls made by updateProgress's own setProgress, so only drags mark
            // seeking and preview a time.
            if (!fromUser) {
                return;
            }
            seeking = true;
            if (videoView != null) {
                long duration = videoView.getDuration();
                // Previews the target time on the 0 to 1000 scale: 400 of a 125,000 ms track shows
                // 50,000 ms.
                int time = (int) (duration * progress / 1000);
                tvCurtimeLand.setText(TimeUtils.formatTime(time));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.isSelected())
                seekBar.setSelected(false);
            if (videoView != null) {
                long duration = videoView.getDuration();
                // The seek target uses getMax, so it matches the preview only while the bar's max
                // is 1000.
                int time = (int) (duration * seekBar.getProgress() / seekBar.getMax());
                // After completion, playback restarts only if the whole-second target lies before
                // the whole-second end: with a 125,400 ms track, 124,900 ms becomes 124,000 and
                // resumes, while 125,100 ms becomes 125,000 and leaves it stopped.
                if (!videoView.isCompletedState()) {
                    videoView.seekTo(time);
                } else if (videoView.isCompletedState()) {//播放完成的状态
                    //未拖到进度条右端时从该位置继续播放
                    if ((time / 1000) * 1000 < videoView.getDuration() / 1000 * 1000) {
                        videoView.seekTo(time);
                        videoView.start();
                    }
                }
            }
            // Clearing the flag lets the next updateProgress tick take over the label and bar
            // again.
            seeking = false;
        }
    };

    //下载进度监听
    public static class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        public WeakReference<Context> contextRef;
        public DownloadEntity downloadEntity;
        /**
         * Last total size reported by onDownload; the current byte count is not kept.
         */
        public long downloadSize;
        /**
         * Row looked up on first success and reused if success is reported again.
         */
        public DownloadEntity savedEntity;
        public DownloadEntityDao entityDao;

        public DownloadProgressListener(Context mContext, DownloadEntity info) {
            contextRef = new WeakReference<>(mContext);
            downloadEntity = info;
            entityDao = DatabaseManager.getInstance().getSession().getDownloadDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // Only the total is recorded, because success writes it as both percent and total.
            downloadSize = total;
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            String reason = DownloadErrorUtils.getErrorMessage(
                    errorReason.getType(),
                    downloadEntity.getFileType());
            // The toast is skipped when the context has already been collected.
            if (contextRef.get() == null) return;
            Toast.makeText(contextRef.get(), reason, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onDownloadSuccess(int type) {
            //避免总大小为0
            if (downloadSize == 0) downloadSize = 1;
            if (savedEntity == null)
                savedEntity = entityDao.queryBuilder()
                        .where(DownloadEntityDao.Properties.UserId.eq(downloadEntity.getUserId()),
                                DownloadEntityDao.Properties.Vid.eq(downloadEntity.getVid()),
                                DownloadEntityDao.Properties.AppType.eq(downloadEntity.getAppType()),
                                DownloadEntityDao.Properties.CourseId.eq(downloadEntity.getCourseId()),
                                DownloadEntityDao.Properties.FileType.eq(downloadEntity.getFileType()),
                                DownloadEntityDao.Properties.AudioType.eq(downloadEntity.getAudioType())
                        ).build().unique();
            // Without a matching row nothing is recorded.
            if (savedEntity == null) return;
            savedEntity.setPercent(downloadSize);
            savedEntity.setTotal(downloadSize);
            entityDao.update(savedEntity);
            Context context = contextRef.get();
            // The badge is only touched if the context is still this activity type and the
            // finished vid is the track now loaded, so finishing an older track leaves the current
            // badge alone.
            if (!(context instanceof TrainingBContentActivity)) return;
            TrainingBContentActivity activity = (TrainingBContentActivity) context;
            if (activity.cacheText != null && activity.cacheImage != null
                    && TextUtils.equals(downloadEntity.getVid(), activity.audioUrl)) {
                activity.cacheText.setText("已下载");
                activity.cacheText.setSelected(true);
                activity.cacheImage.setSelected(true);
            }
        }
    }

    //查找下载实体类
    private DownloadEntity findDownloadEntity(TextBookEntity info) {
        // Clearing greenDAO's identity scopes makes the query return fresh rows, so progress
        // written by the download listener is seen instead of stale cached instances.
        DaoSession session = DatabaseManager.getInstance().getSession();
        session.clearAllIdentityScopes();
        return session.getDownloadDao().queryBuilder()
                .where(DownloadEntityDao.Properties.UserId.eq(userId),
                        DownloadEntityDao.Properties.AppType.eq(appType),
                        DownloadEntityDao.Properties.Type.eq("trainingB"),
                        DownloadEntityDao.Properties.CourseId.eq(info.getSubjectId()),
                        DownloadEntityDao.Properties.SectionId.eq(info.getId()),
                        DownloadEntityDao.Properties.Vid.eq(info.getAudioUrl()),
                        DownloadEntityDao.Properties.FileType.eq(1),
                        DownloadEntityDao.Properties.AudioType.eq("trainingB"))
                .build().unique();
    }

    //更新缓存状态
    private boolean updateCacheState(TextBookEntity info) {
        // A row counts as downloaded only when total is nonzero and percent equals it; for example
        // a row with total 0 shows "下载".
        DownloadEntity download = findDownloadEntity(info);
        if (download != null) {
            if (download.getTotal() != 0 &&
                    download.getPercent() == download.getTotal()) {
                cacheText.setText("已下载");
                cacheText.setSelected(true);
                cacheImage.setSelected(true);
                return true;
            }
        }
        cacheText.setText("下载");
        cacheText.setSelected(false);
        cacheImage.setSelected(false);
        return false;
    }

    /**
     * Starting playback sets userStarted, which stops onPlay from pausing later tracks and unlocks
     * selection in the list dialog.
     */
    private void togglePlayPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                ivPlayLand.setSelected(false);
            } else {
                videoView.start();
                ivPlayLand.setSelected(true);
                userStarted = true;
            }
        }
    }

    /**
     * The positive button opens SystemActivity; the negative button has no handler of its own.
     */
    private void showNetworkSettingsDialog() {
        new MaterialDialog.Builder(this)
                .content("未设置非WIFI状态下播放或下载课程,是否去设置?")
                .positiveText("设置")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(this, SystemActivity.class);
                    startActivity(intent);
                })
                .show();
    }

}
