/*
 * Shows the report for a submitted exam paper: an accuracy circle, the user's, highest and average
 * scores, an optional remark with text and audio, and a per-section list of questions. initView
 * reads paperRecordId and paperId and asks the presenter to load the analysis. showAnalysis
 * receives the resulting BeldeRioEntity, fills the views, creates the audio player on a background
 * thread, numbers every question across sections and hands the sections to ExamReportAdapter. From
 * the report the user can retake the paper, open wrong-only or full analysis in
 * LookParserQuestionActivity (whose result copies comment counts back), or play the audio with a
 * seek bar that a 10 ms timer keeps in step. Closing goes through a dialog, and onDestroy cancels
 * the timer and releases the player.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.PaperMiddleEntity;
import com.lorvono.ydcharter.entitys.BeldeRioEntity;
import com.lorvono.ydcharter.entitys.QuestionMap;
import com.lorvono.ydcharter.question_bank.SubjectTestInfoActivity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PaperInfoActivity;
import com.lorvono.ydcharter.views.MyCircle;
import com.lorvono.ydcharter.views.NoScrollListView;

import app.util.FileNameUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.DialogController;
import app.api.ApiConfig;
import app.exam.adapter2.ExamReportAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ExamReportActivity extends BaseReportActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.top_layout)
    public LinearLayout topLayout;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.myCircle)
    public MyCircle myCircle;
    @BindView(R.id.accuracy)
    public TextView accuracy;
    @BindView(R.id.current_score)
    public TextView currentScore;
    @BindView(R.id.tall_score)
    public TextView tallScore;
    @BindView(R.id.average_score)
    public TextView averageScore;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.audio_start_image)
    public ImageView audioStartImage;
    @BindView(R.id.audio_progress_text)
    public TextView audioProgressText;
    @BindView(R.id.audio_zong_progress)
    public TextView audioZongProgress;
    @BindView(R.id.audio_seekBar)
    public SeekBar audioSeekBar;
    @BindView(R.id.audio_layout)
    public LinearLayout audioLayout;
    @BindView(R.id.listView)
    public NoScrollListView listView;
    @BindView(R.id.anew_question)
    public TextView anewQuestion;
    @BindView(R.id.error_parser)
    public TextView errorParser;
    @BindView(R.id.all_parser)
    public TextView allParser;
    @BindView(R.id.start_layout)
    public LinearLayout startLayout;
    @BindView(R.id.left_image)
    public ImageView leftImage;
    @BindView(R.id.remark_text)
    public TextView remarkText;
    @BindView(R.id.remark_layout)
    public LinearLayout remarkLayout;

    public final int mode = 1;

    public String paperRecordId = "";//记录id
    public PaperEntity paperRecord;
    /**
     * Sections of the paper, each holding its own question list. It is filled in showAnalysis, and
     * the retake, analysis and result-handling code all skip their work while it is null or empty.
     */
    public List<PaperMiddleEntity> paperMiddleList;
    public String paperId;
    /**
     * Paper returned with the analysis. The retake button does nothing while this is null.
     */
    public PaperEntity paper;

    public DialogController exitDialog;
    public int finishState;//试题完成状态
    /**
     * A path relative to ApiConfig.baseUrl, joined to it when the player is created. If it is
     * empty, the start button shows a toast instead of playing.
     */
    public String videoUrl;//视频或音频

    public boolean nightMode = false;//是否开启夜间模式 true=开启 false=关闭

    @Override
    public int getLayoutId() {
        // setTheme only affects views inflated after it is called. The night theme therefore
        // depends on this running before the layout is inflated.
        nightMode = (boolean) SpUtils.get(this, "isNight", false);
        if (nightMode) {
            //切换夜间模式样式
            setTheme(R.style.NightTheme);
        }
        return R.layout.activity_exam_report;
    }

    @Override
    public void initView() {
        super.initView();
        paperRecordId = bundle.getString("paperRecordId");
        paperId = bundle.getString("paperId");
        leftLayout.setVisibility(View.VISIBLE);
        leftImage.setBackgroundResource(R.mipmap.test_close);
        title.setText(getResources().getString(R.string.question_report));
        // Nothing is shown until showAnalysis runs with the loaded entity. Until then paper and
        // paperMiddleList are null.
        presenter.loadPaperAnalysis(userId, paperId, paperRecordId);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        anewQuestion.setOnClickListener(this);
        errorParser.setOnClickListener(this);
        allParser.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        // The activity itself listens to the seek bar. Its three overrides below compute the seek
        // target, pause timer updates while the thumb is dragged, and seek when the drag ends.
        audioSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
            case R.id.start_layout:
                // The two ids share one case and are told apart again here. Back opens the exit
                // dialog, and start toggles audio playback.
                if (v.getId() == R.id.left_layout) {
                    showExitDialog();
                } else {
                    if (TextUtils.isEmpty(videoUrl)) {
                        showToast("暂无音频解析");
                    } else {
                        // The player is created on a background thread in showAnalysis, so it can
                        // still be null shortly after the report appears. A tap in that window
                        // does nothing.
                        if (mediaPlayer != null) {
                            // paused is true while not playing. It becomes false when playback
                            // starts and true again on pause, and the timer skips UI updates while
                            // it is true.
                            if (paused) {
                                paused = false;
                                // The timer is created only on the first play. On later resumes
                                // progressTimer is already set, so the same timer keeps running.
                                startAudioProgressTimer();
                                mediaPlayer.start();
                                audioStartImage.setBackgroundResource(R.mipmap.audio_stop);
                            } else {
                                paused = true;
                                mediaPlayer.pause();
                                audioStartImage.setBackgroundResource(R.mipmap.audio_play);
                            }
                        }
                    }
                }
                break;
            case R.id.anew_question:
                if (paper != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("examType", examType);
                    bundle.putSerializable("entity", paper);
                    if (paperMiddleList != null && paperMiddleList.size() > 0) {
                        //组装成假试卷结构
                        ArrayList<PaperInfoEntity> mlist = new ArrayList<>();
                        for (PaperMiddleEntity entity : paperMiddleList) {
                            PaperInfoEntity entity1 = new PaperInfoEntity();
                            // Long.parseLong requires each section id to be numeric text. Any
                            // other value throws NumberFormatException.
                            entity1.setId(Long.parseLong(entity.getId()));
                            entity1.setTitle(StringUtils.sanitize(entity.getTitle()));
                            entity1.setName(entity.getName());
                            entity1.setQuestion(entity.getQuestion());
                            mlist.add(entity1);
                        }
                        bundle.putParcelableArrayList("listEntity", mlist);
                    }
                    // examType 28 restarts through SubjectTestInfoActivity. Every other type uses
                    // PaperInfoActivity and also returns RESULT_OK to this screen's caller. In
                    // both branches the report then closes.
                    if (examType == 28) {
                        openActivityWithBundle(SubjectTestInfoActivity.class, bundle);
                    } else {
                        openActivityWithBundle(PaperInfoActivity.class, bundle);
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            case R.id.error_parser:
                startParserActivity(1);
                break;
            case R.id.all_parser:
                startParserActivity(2);
                break;
            default:
                break;
        }
    }

    /**
     * 进入答案页面
     *
     * @param type 1=错题解析 2=全部解析
     */
    public void startParserActivity(int type) {
        // A LinkedHashMap keeps the questions in paper order, keyed by question id. If an id
        // repeats, the later entity replaces the earlier one but stays at the first one's
        // position.
        Map<Long, ExamEntity> mMap = new LinkedHashMap<>();
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            ArrayList<PaperInfoEntity> mlist = new ArrayList<>();
            for (int i = 0; i < paperMiddleList.size(); i++) {
                //组装成假试卷结构
                PaperInfoEntity entity = new PaperInfoEntity();
                entity.setId(Long.parseLong(paperMiddleList.get(i).getId()));
                entity.setName(paperMiddleList.get(i).getName());
                entity.setQuestion(paperMiddleList.get(i).getQuestion());
                List<ExamEntity> list = paperMiddleList.get(i).getQuestionList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        ExamEntity entity1 = list.get(j);
                        // Only getCorrect() == 0 is treated as correct and skipped. Any other
                        // value, not just 1, keeps the question in the wrong-only analysis.
                        if (type == 1 && entity1.getCorrect() == 0) {
                            continue; //答对了就不添加了
                        }
                        mMap.put(entity1.getId(), entity1);
                    }
                }
                // Every section is added even when none of its questions were kept, so
                // paperInfoList always has one entry per section.
                mlist.add(entity);
            }
            // An empty map, for example type 1 when every answer was correct, shows a toast and
            // opens nothing.
            if (mMap.size() > 0) {
                Bundle bundle = new Bundle();
                // The report's examType is translated for the analysis screen: 27 becomes 14 and
                // 28 becomes 29. Any other value puts no examType into the bundle.
                if (examType == 27) {
                    bundle.putInt("examType", 14);
                } else if (examType == 28) {
                    bundle.putInt("examType", 29);
                }
                bundle.putString("paperName", paper.getName());
                QuestionMap map = new QuestionMap();
                map.setMap(mMap);
                bundle.putParcelable("examEntityMap", map);
                bundle.putParcelableArrayList("paperInfoList", mlist);
                // Request code 1 is matched in onActivityResult, which copies updated comment
                // counts back into paperMiddleList.
                openActivityForResultWithBundle(LookParserQuestionActivity.class, bundle, 1);
            } else {
                showToast("无错题");
            }
        }
    }

    @Override
    public void showAnalysis(BeldeRioEntity entity) {
        super.showAnalysis(entity);
        paper = entity.getPaper();
        if (paper != null) {
            name.setText(StringUtils.sanitize(paper.getName()));
        }
        paperRecord = entity.getPaperRecord();
        paperMiddleList = entity.getPaperMiddleList();
        if (paperRecord != null) {
            String str = paperRecord.getAccuracy();
            // Accuracy arrives as a string and must parse as a float. The circle is set to that
            // value and then animated from 0 up to it.
            if (!TextUtils.isEmpty(str)) {
                //设置百分比，可用来实现动画
                myCircle.setProgress(Float.parseFloat(str));
                myCircle.animateProgress(0, Float.parseFloat(str));
                accuracy.setText(str);
            }
            currentScore.setText(paperRecord.getUserScore() + "分");
            tallScore.setText(paperRecord.getMaxScore() + "分");
            averageScore.setText(paperRecord.getAverage() + "分");
            finishState = paperRecord.getFinish();
            // The remark block is built only for finish state 2. Within it, a non-empty audio URL
            // and non-empty content are each enough, and each part is shown independently.
            if (finishState == 2) {
                videoUrl = paperRecord.getVideoUrl();
                String content = StringUtils.sanitize(paperRecord.getContent());
                if (!TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(content)) {
                    //提交并语音答案
                    remarkLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(videoUrl)) {
                        //有音频
                        audioLayout.setVisibility(View.VISIBLE);
                        // MediaPlayer.create prepares the source synchronously, so it runs off the
                        // UI thread. It returns null when the source cannot be loaded, and
                        // playback then stays unavailable.
                        new Thread(() -> {
                            mediaPlayer = MediaPlayer.create(ExamReportActivity.this, Uri.parse(ApiConfig.baseUrl + videoUrl));
                            if (mediaPlayer == null) {
                                // 音频无法加载
                                return;
                            }
                            // Views may only be changed on the UI thread, so the starting position
                            // and total duration labels are posted back to it.
                            runOnUiThread(() -> {
                                audioProgressText.setText(FileNameUtils.formatTime(mediaPlayer.getCurrentPosition()) + "/");
                                audioZongProgress.setText(FileNameUtils.formatTime(mediaPlayer.getDuration()));
                            });
                            mediaPlayer.setOnPreparedListener(ExamReportActivity.this);
                            mediaPlayer.setOnBufferingUpdateListener(ExamReportActivity.this);
                            mediaPlayer.setOnCompletionListener(ExamReportActivity.this);
                            mediaPlayer.setOnErrorListener(ExamReportActivity.this);
                        }).start();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        remarkText.setVisibility(View.VISIBLE);
                        remarkText.setText(content);
                    }
                }
            }
        }
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            // One counter runs across all sections, so positions continue from section to section.
            // For example, sections with 3 and 2 questions get positions 0, 1, 2 and 3, 4.
            int index = -1;
            for (int i = 0; i < paperMiddleList.size(); i++) {
                List<ExamEntity> list = paperMiddleList.get(i).getQuestionList();
                if (list != null && list.size() > 0) {
                    //设置答题位置信息
                    for (int j = 0; j < list.size(); j++) {
                        index++;
                        ExamEntity examEntity = list.get(j);
                        examEntity.setExamPosition(index);
                    }
                }
                paperMiddleList.get(i).setQuestionList(list);
            }
            ExamReportAdapter adapter = new ExamReportAdapter(this, paperMiddleList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mediaPlayer != null) {
            // Converts the bar position into milliseconds. With a max of 100 and a 200000 ms
            // track, progress 25 gives 25 * 200000 / 100 = 50000. The value is only stored here;
            // the actual seek happens when the drag ends.
            this.progress = progress * mediaPlayer.getDuration() / seekBar.getMax();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // While isSeeking is true, the timer task skips its update so it does not move the thumb
        // under the user's finger.
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (mediaPlayer != null) {
            // Seeks to the last position computed in onProgressChanged.
            mediaPlayer.seekTo(progress);
        }
        isSeeking = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        // Resets the stored seek target and the labels to the start. Setting paused means the next
        // tap on start begins playback again.
        progress = 0;
        audioSeekBar.setProgress(0);
        audioStartImage.setBackgroundResource(R.mipmap.audio_play);
        audioProgressText.setText("00:00/");
        if (mediaPlayer != null) {
            paused = true;
        }
    }

    @Override
    public void onPause() {
        // Playback is paused when the screen leaves the foreground and is not resumed
        // automatically when it returns.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //切换到后台播放停止
            paused = true;
            mediaPlayer.pause();
            audioStartImage.setBackgroundResource(R.mipmap.audio_play);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // paused is set first so that a tick already posted to the UI thread skips its update.
        // Only then are the timer and task cancelled and the player stopped and released.
        paused = true;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
        }
        // UMShareAPI is released here and also receives activity results in onActivityResult.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * 启动获取进度条定时器
     */
    private void startAudioProgressTimer() {
        // progressTimer also serves as the started flag. Only the first call builds and schedules
        // the task.
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // This check runs on the timer thread. The paused check below runs on the UI
                    // thread after the update has been posted.
                    if (isSeeking) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (paused) {
                                return;
                            }
                            if (mediaPlayer != null) {
                                audioProgressText.setText(FileNameUtils.formatTime(mediaPlayer.getCurrentPosition()) + "/");
                                audioZongProgress.setText(FileNameUtils.formatTime(mediaPlayer.getDuration()));
                                float now = mediaPlayer.getCurrentPosition();
                                float zong = mediaPlayer.getDuration();
                                float max = audioSeekBar.getMax();
                                // Maps the play position into bar units. With a max of 100, at
                                // 30000 of 120000 ms this gives 100 * 30000 / 120000 = 25. Float
                                // math keeps the product from overflowing and from truncating
                                // before the division.
                                audioSeekBar.setProgress((int) ((max * now) / zong));
                            }
                        }
                    });
                }
            };
            // Runs with no initial delay and then every 10 ms until onDestroy cancels it.
            progressTimer.schedule(progressTimerTask, 0, 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1 is the analysis screen opened by
        // startParserActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://获取解析试题中评论数
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        QuestionMap questionMap = bundle.getParcelable("questionMap");
                        if (questionMap != null) {
                            // Comment counts are copied by question id into the entities already
                            // held in paperMiddleList. Questions missing from the returned map
                            // keep their old count.
                            Map<Long, ExamEntity> resultMap = questionMap.getMap();
                            if (paperMiddleList != null && paperMiddleList.size() > 0) {
                                for (PaperMiddleEntity entity : paperMiddleList) {
                                    List<ExamEntity> list = entity.getQuestionList();
                                    if (list != null && list.size() > 0) {
                                        for (ExamEntity examEntity : list) {
                                            ExamEntity entity1 = resultMap.get(examEntity.getId());
                                            if (entity1 != null) {
                                                examEntity.setCommentNum(entity1.getCommentNum());//评论数
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing directly.
        showExitDialog();
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // The dialog controller is built on the first call and reused on every later one.
        if (exitDialog == null) {
            exitDialog = new DialogController() {
                // onPositiveClick is left empty. Only onNegativeClick finishes the activity.
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    ExamReportActivity.this.finish();
                }
            };
        }
        exitDialog.showDialog(this, "关闭报告", "确认关闭试题报告?",
                "确认", "稍后再说");
    }
}
