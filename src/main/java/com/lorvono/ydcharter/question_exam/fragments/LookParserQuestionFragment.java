/*
 * Shows one already answered exam question for review, with the correct answer revealed, its
 * analysis and its comment count. The host activity, cast in onAttach, owns the question list and
 * the exam entities. The fragment registers itself as that activity's content listener, builds its
 * widgets in onCreateView through initAnswerView, and rereads its state whenever onQuestionReset
 * is called. Types 1 and 2 use an option adapter. Type 3 shows the written answer, an audio clip
 * played by a MediaPlayer whose callbacks land here, and a horizontal image strip that opens a
 * full-screen preview.
 */
package com.lorvono.ydcharter.question_exam.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.BaseQuestionActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.question_exam.adapters.SubjectivityImageAdapter;
import com.lorvono.ydcharter.views.LinearDividerDecoration;

import app.api.ApiConfig;
import app.exam.adapter2.OptionAdapter2;
import app.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

public class LookParserQuestionFragment extends BaseQuestionFragment implements
        BaseQuestionActivity.QuestionContentListener {
    /**
     * Set in onAttach, so it is null until the fragment is attached; every read of questions or
     * exam entities goes through it.
     */
    public LookParserQuestionActivity activity;
    public OptionAdapter2 answerAdapter;
    public SubjectivityImageAdapter imageAdapter;
    public ArrayList<String> imageUrls;
    /**
     * Becomes true only in onPrepared; toggleAudio checks it so start is never called before the
     * asynchronous preparation has finished.
     */
    public boolean audioPrepared = false;

    /**
     * Values go through setArguments rather than a constructor so the framework can restore them
     * when it recreates the fragment; the position indexes the activity's question list.
     */
    public static LookParserQuestionFragment newInstance(int examType, int position) {
        LookParserQuestionFragment fragment = new LookParserQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examType", examType);
        bundle.putInt("currentPosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onQuestionChanged() {
    }

    /**
     * Rebuilds state from the activity's shared data, so changes made elsewhere to the question,
     * its exam entity or its submit flag show up here; the analysis appears only for a submitted
     * question.
     */
    @Override
    public void onQuestionReset() {
        question = activity.getQuestions().get(currentPosition);
        exam = activity.getExamEntity(question.getId());
        userAnswer = StringUtils.normalize(question.getUserAnswer());
        submitted = question.isSubmit();
        int number = exam.getCommentNum();
        // Caps the display at two digits: 150 comments show as "99+", while 42 shows as "42".
        if (number > 99) {
            commentNumber.setText("99+");
        } else {
            commentNumber.setText(number + "");
        }
        if (submitted) {
            showAnalysis(exam);
        }
        // Type 3 questions never create this adapter, so it is null for them and only choice
        // questions refresh their option list.
        if (answerAdapter != null) {
            answerAdapter.setSelectedAnswer(userAnswer);
            answerAdapter.setShowAnswer(submitted);
            answerAdapter.notifyDataSetChanged();
        }

        if (questionType == 2) {
            buildSelectedOptions();
        }
    }

    private void initAnswerView() {
        question = activity.getQuestions().get(currentPosition);
        exam = activity.getExamEntity(question.getId());
        // Setting the flag on the shared entity means a later onQuestionReset reads submitted as
        // true and shows the analysis.
        question.setSubmit(true);
        refreshView();
        switch (questionType) {
            // Case 1 has no break and falls through, so types 1 and 2 share the same option
            // adapter, always with answers shown.
            case 1:
                // 选择题
            case 2:
                answerAdapter = new OptionAdapter2(getActivity(), question);
                answerAdapter.setSelectedAnswer(userAnswer);
                answerAdapter.setShowAnswer(true);
                listView.setAdapter(answerAdapter);
                break;
            case 3:
                // 简答题
                imageRecyclerView.setHasFixedSize(true);
                imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                LinearDividerDecoration dividerDecoration = new LinearDividerDecoration(40);
                imageRecyclerView.addItemDecoration(dividerDecoration);
                listView.setVisibility(View.GONE);
                // Like the MediaPlayer below, the URL list exists only for type 3;
                // showSubjectivityContent and the image preview both read it.
                imageUrls = new ArrayList<>();

                // The fragment is the player's prepared, completion and error listener, so the
                // callbacks further down drive the audio widgets.
                audioPlayer = new MediaPlayer();
                audioPlayer.setOnPreparedListener(this);
                audioPlayer.setOnCompletionListener(this);
                audioPlayer.setOnErrorListener(this);

                showSubjectivityContent();
                break;
        }
    }

    /**
     * Shows the content block only when there is answer text, an audio path or an image path, then
     * shows or hides each part on its own; server paths are relative and get an ApiConfig base URL
     * prepended.
     */
    private void showSubjectivityContent() {
        editSubjectivity.setVisibility(View.GONE);
        String audioUrl = exam.getVideoUrl();
        String imageUrl = exam.getImgUrl();
        if (!TextUtils.isEmpty(userAnswer) || !TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(imageUrl)) {
            subjectivityContentLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userAnswer)) {
                subjectivityAnswerLayout.setVisibility(View.GONE);
            } else {
                subjectivityContent.setText(userAnswer);
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                audioUrl = ApiConfig.VIDEO_URL + audioUrl;
                try {
                    // reset returns the player to the idle state, the only state where
                    // setDataSource is allowed; prepareAsync returns at once and onPrepared fires
                    // later. A failed data source is only logged, and the audio block is still
                    // shown.
                    audioPlayer.reset();
                    audioPlayer.setDataSource(audioUrl);
                    audioPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioContentLayout.setVisibility(View.VISIBLE);
            } else {
                audioContentLayout.setVisibility(View.GONE);
            }

            // Clearing first keeps repeated calls from appending the same images twice, and leaves
            // an empty list for the no-image branch to pass on.
            imageUrls.clear();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageRecyclerView.setVisibility(View.VISIBLE);
                if (imageAdapter == null) {
                    imageAdapter = new SubjectivityImageAdapter(getContext());
                    imageAdapter.setShowImages(false);
                    imageRecyclerView.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(this);
                }
                // The image field is comma separated: "a.jpg,b.jpg" becomes two entries, each
                // prefixed with ApiConfig.IMAGE_URL.
                for (String url : imageUrl.split(",")) {
                    imageUrls.add(ApiConfig.IMAGE_URL + url);
                }
                imageAdapter.setNewData(imageUrls);
            } else {
                imageRecyclerView.setVisibility(View.GONE);
                if (imageAdapter != null) {
                    imageAdapter.setNewData(imageUrls);
                }
            }
        }
    }

    /**
     * Opens the preview over every image URL, starting at the tapped index; the index matches
     * because the adapter was given this same list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(getContext());
        // 不设置图片保存目录
        builder.saveImgDir(null);
        // 所有图片的路径
        builder.previewPhotos(imageUrls)
                // 当前预览图片的索引
                .currentPosition(position);
        startActivity(builder.build());
    }

    /**
     * Acts as a play/pause switch: a pause also rewinds, so the next play starts from the
     * beginning, and before preparation a tap does nothing.
     */
    public void toggleAudio() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                // 停止播放音频后，回到起始状态
                audioPlayer.seekTo(0);
                AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimImage.getDrawable();
                animationDrawable.stop();
                // A fresh drawable replaces the stopped one so the frame animation restarts at its
                // first frame; both branches cast this drawable to AnimationDrawable.
                audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
                playPauseImage.setImageResource(R.drawable.play);
            } else if (audioPrepared) {
                audioPlayer.start();
                AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimImage.getDrawable();
                animationDrawable.start();
                playPauseImage.setImageResource(R.drawable.pause);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.play_pause_image) {
            toggleAudio();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        audioPrepared = true;
        // getDuration is in milliseconds and the division is done on ints before rounding, so 5800
        // ms shows as "5s", not "6s".
        int duration = mp.getDuration();
        audioTime.setText(Math.round(duration / 1000) + "s");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the button and animation as a pause does, but without seeking, so the player
        // stays at the end of the clip.
        playPauseImage.setImageResource(R.drawable.play);
        AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimImage.getDrawable();
        animationDrawable.stop();
        audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAnswerView must run after the base view exists because it configures inherited
        // widgets such as listView and imageRecyclerView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initAnswerView();
        return view;
    }

    /**
     * Reads the count again from the activity's entity and applies the same 99+ cap as
     * onQuestionReset.
     */
    public void refreshCommentNumber() {
        int number = activity.getExamEntity(question.getId()).getCommentNum();
        if (number > 99) {
            commentNumber.setText("99+");
        } else {
            commentNumber.setText(number + "");
        }
    }

    @Override
    public void onCommentAdded() {
        refreshCommentNumber();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the returned count, 0 if the extra is
        // missing, is written back into the activity's entity so later resets show it too.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int count = data.getIntExtra("commentCount", 0);
            activity.getExamEntity(question.getId()).setCommentNum(count);
            refreshCommentNumber();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LookParserQuestionActivity or this cast throws; registering as its
        // listener lets the activity call onQuestionReset and onCommentAdded here.
        activity = (LookParserQuestionActivity) context;
        activity.setQuestionContentListener(this);
    }
}
