/*
 * Base activity that creates a BeldeRioPresenterImpl attached to itself and reads examType from
 * the launching intent. Its report, media player and seek bar callbacks have empty bodies. The
 * public fields hold shared playback state: the player, its progress timer and task, and the
 * playing, paused, prepared and seeking flags.
 */
package com.lorvono.ydcharter.question_exam;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.SeekBar;

import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.BeldeRioEntity;

import app.belderio.BeldeRioContract;
import app.belderio.BeldeRioPresenterImpl;

import java.util.Timer;
import java.util.TimerTask;

public class BaseReportActivity extends BaseActivity<BeldeRioPresenterImpl> implements
        BeldeRioContract.BeldeRioView,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * The same instance that getPresenter returns.
     */
    public BeldeRioPresenterImpl beldeRioPresenter;
    public MediaPlayer mediaPlayer;
    public int progress;
    public Timer progressTimer;
    public TimerTask progressTimerTask;
    public boolean isPlaying;

    /**
     * Playback state starts as paused and not prepared.
     */
    public boolean paused = true;
    public boolean isPrepared = false;

    public boolean isSeeking = false;

    public Bundle bundle;
    public int examType;


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }



    @Override
    public BeldeRioPresenterImpl getPresenter() {

        beldeRioPresenter = new BeldeRioPresenterImpl();
        beldeRioPresenter.attachView(this);
        return beldeRioPresenter;
    }

    @Override
    public void initView() {
        bundle = getIntent().getExtras();
        // getExtras must return a bundle here; examType falls back to 0 when the extra is missing.
        examType = bundle.getInt("examType", 0);
    }

    @Override
    public void showReport(BeldeRioEntity item) {

    }

    @Override
    public void showSubmitted() {

    }


    /**************媒体相关*****************/
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, which makes MediaPlayer go on to call
        // onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void showAnalysis(BeldeRioEntity beldeRioEntity) {

    }

    @Override
    public void showUnlocked() {

    }
}
