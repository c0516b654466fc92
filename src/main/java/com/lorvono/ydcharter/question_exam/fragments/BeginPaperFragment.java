/*
 * Shows one question of a paper-style exam, the one at currentPosition in the question list of the
 * hosting BeginPaperActivity, and keeps it in step with what the user has answered. For choice
 * questions (types 1 and 2), taps on the OptionAdapter write the chosen letters into the shared
 * QuestionEntity. For subjective questions (type 3), it displays the stored text, audio and
 * images, and opens CompileSubjectivityActivity to edit them, copying the returned answer back on
 * request code 2. The fragment registers with the activity as a paper content listener in onAttach
 * and unregisters in onDestroy, so onPaperContentChanged can reload the answer from the question
 * while the fragment lives.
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
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.OptionEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.BaseQuestionActivity;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;
import com.lorvono.ydcharter.question_exam.CompileSubjectivityActivity;
import com.lorvono.ydcharter.question_exam.adapters.SubjectivityImageAdapter;
import com.lorvono.ydcharter.views.LinearDividerDecoration;

import app.util.StringUtils;
import app.exam.adapter2.OptionAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class BeginPaperFragment extends BaseQuestionFragment implements BaseQuestionActivity.PaperContentListener {
    /**
     * Assigned in onAttach by casting the host, so hosting this fragment in any other activity
     * type throws a ClassCastException there.
     */
    public BeginPaperActivity activity;
    public OptionAdapter optionAdapter;
    public SubjectivityImageAdapter imageAdapter;

    /**
     * Created only for types 1 and 2; the same intent is reused for every tap, with its "position"
     * extra overwritten each time.
     */
    public Intent broadcastIntent;

    /**
     * Stays false until onPrepared fires, so toggleAudio ignores play taps while an async prepare
     * is still running.
     */
    public boolean audioPrepared = false;

    /**
     * Created only for type 3 in initViews, before refreshAnswer runs, because refreshAnswer
     * clears it unconditionally when an answer exists.
     */
    public ArrayList<String> imagePaths;

    /**
     * Puts the exam type and list index into the arguments bundle under "examType" and
     * "currentPosition".
     */
    public static BeginPaperFragment newInstance(int type, int currentPs) {
        BeginPaperFragment fragment = new BeginPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examType", type);
        bundle.putInt("currentPosition", currentPs);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onCreateView after the base layout is inflated; an index past the end of the
     * activity's question list throws here.
     */
    private void initViews() {
        question = activity.getQuestions().get(currentPosition);
        refreshSubjectivity();
        switch (questionType) {
            case 1: // 单选题
            case 2: // 多选题
                broadcastIntent = new Intent("exam");
                optionAdapter = new OptionAdapter(getActivity(), question);
                optionAdapter.setAnswer(userAnswer);
                listView.setAdapter(optionAdapter);
                break;
            case 3:
                imageRecyclerView.setHasFixedSize(true);
                imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                LinearDividerDecoration itemDecoration = new LinearDividerDecoration(40);
                imageRecyclerView.addItemDecoration(itemDecoration);
                listView.setVisibility(View.GONE);
                imagePaths = new ArrayList<>();
                // The player and its three callbacks must exist before refreshAnswer, which resets
                // and prepares it when the answer has an audio path.
                audioPlayer = new MediaPlayer();
                audioPlayer.setOnPreparedListener(this);
                audioPlayer.setOnCompletionListener(this);
                audioPlayer.setOnErrorListener(this);
                refreshAnswer();
                break;
        }
    }

    /**
     * Re-reads the answer from the question each time, so it serves both first display and the
     * return from the editor. With no text, audio or image, only the "answer here" button shows;
     * otherwise the button hides and each part is shown or hidden on its own.
     */
    private void refreshAnswer() {
        userAnswer = StringUtils.nullToEmpty(question.getUserAnswer());
        final String audioPath = question.getLocalVideoUrl();
        final String imagePath = question.getLocalImgUrl();

        if (TextUtils.isEmpty(userAnswer) && TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(imagePath)) {
            submitPaper.setVisibility(View.VISIBLE);
            submitPaper.setText("点此作答");
        } else {
            submitPaper.setVisibility(View.GONE);
            subjectivityContentLayout.setVisibility(View.VISIBLE);
            subjectivityContent.setText(userAnswer);
            if (!TextUtils.isEmpty(audioPath)) {
                try {
                    // Cleared before reset so a play tap during the new prepare cannot start the
                    // player.
                    audioPrepared = false;
                    // reset returns the player to the idle state, which setDataSource requires
                    // when a second answer is loaded after editing.
                    audioPlayer.reset();
                    audioPlayer.setDataSource(audioPath);
                    audioPlayer.prepareAsync();
                    audioContentLayout.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                    audioContentLayout.setVisibility(View.GONE);
                }
            } else {
                audioContentLayout.setVisibility(View.GONE);
            }
            // Cleared first so reloading does not append the old paths again.
            imagePaths.clear();
            if (!TextUtils.isEmpty(imagePath)) {
                imageRecyclerView.setVisibility(View.VISIBLE);
                // The adapter is built once and reused on later refreshes.
                if (imageAdapter == null) {
                    imageAdapter = new SubjectivityImageAdapter(getContext());
                    imageAdapter.setShowImages(false);
                    imageRecyclerView.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(this);
                }
                // Paths are comma-separated, e.g. "a.jpg,b.jpg" gives two thumbnails; String.split
                // drops trailing empty pieces, so "a.jpg," gives one.
                String[] urls = imagePath.split(",");
                for (String url : urls) {
                    imagePaths.add(url);
                }
                imageAdapter.setNewData(imagePaths);
            } else {
                imageRecyclerView.setVisibility(View.GONE);
                if (imageAdapter != null) {
                    // Hands the adapter the now-empty list so thumbnails from an earlier answer
                    // disappear.
                    imageAdapter.setNewData(imagePaths);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Opens a full-screen preview of all answer images, starting at the tapped thumbnail's
        // position.
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(getContext());
        builder.saveImgDir(null);
        builder.previewPhotos(imagePaths).currentPosition(position);
        startActivity(builder.build());
    }

    /**
     * Play-pause acts as stop-and-rewind: pausing also seeks to 0 and swaps in a fresh copy of the
     * idle animation drawable. Both branches cast the image's drawable to AnimationDrawable, so
     * that image must hold an animation-list drawable.
     */
    public void toggleAudio() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioPlayer.seekTo(0);
                AnimationDrawable drawable = (AnimationDrawable) audioAnimImage.getDrawable();
                drawable.stop();
                audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
                playPauseImage.setImageResource(R.drawable.play);
            } else {
                if (audioPrepared) {
                    audioPlayer.start();
                    AnimationDrawable drawable = (AnimationDrawable) audioAnimImage.getDrawable();
                    drawable.start();
                    playPauseImage.setImageResource(R.drawable.pause);
                }
            }
        }
    }

    @Override
    public void onPaperContentChanged() {
        // Reloads the answer the activity has put into the shared question; for multiple choice,
        // buildSelectedOptions rebuilds the per-option selection list.
        userAnswer = StringUtils.nullToEmpty(question.getUserAnswer());
        if (null != optionAdapter) {
            optionAdapter.setAnswer(userAnswer);
            optionAdapter.notifyDataSetChanged();
        }
        if (questionType == 2) {
            buildSelectedOptions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches the editor launch in onClick; both the local and remote audio and
        // image URLs are copied before redrawing.
        if (Activity.RESULT_OK == resultCode && 2 == requestCode) {
            QuestionEntity reQuestion = data.getParcelableExtra("entity");
            question.setUserAnswer(reQuestion.getUserAnswer());
            question.setLocalVideoUrl(reQuestion.getLocalVideoUrl());
            question.setVideoUrl(reQuestion.getVideoUrl());
            question.setLocalImgUrl(reQuestion.getLocalImgUrl());
            question.setImgUrl(reQuestion.getImgUrl());
            refreshAnswer();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here pairs with the unregister in onDestroy.
        activity = (BeginPaperActivity) context;
        activity.setPaperQuestionContentListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both the edit button and the empty-answer button open the same editor with the
            // question parcelled.
            case R.id.edit_subjectivity:
            case R.id.submit_paper:
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", question);
                openActivityForResultWithBundle(CompileSubjectivityActivity.class, bundle, 2);
                break;
            case R.id.play_pause_image:
                toggleAudio();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restores the idle play icon and animation once playback reaches the end, as a stop tap
        // does.
        playPauseImage.setImageResource(R.drawable.play);
        AnimationDrawable drawable = (AnimationDrawable) audioAnimImage.getDrawable();
        drawable.stop();
        audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        activity.unPaperQuestionContentListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // optionAdapter is only built for types 1 and 2, so this cast assumes a choice question.
        OptionEntity option = (OptionEntity) optionAdapter.getItem(position);
        switch (questionType) {
            case 1:
                userAnswer = option.getOptionChar();
                question.setUserAnswer(userAnswer);
                optionAdapter.setAnswer(userAnswer);
                optionAdapter.notifyDataSetChanged();
                // Broadcasts the index after this one, e.g. position 3 sends 4.
                broadcastIntent.putExtra("position", currentPosition + 1);
                getActivity().sendBroadcast(broadcastIntent);
                break;
            case 2:
                StringBuffer sb = new StringBuffer();
                TextView optionImage = view.findViewById(R.id.optionImage);
                TextView optionContent = view.findViewById(R.id.optionContent);
                final String optionChar = option.getOptionChar();
                // selectedOptions is indexed by list position, with an empty string meaning
                // unselected, so its size must match the option count.
                if (TextUtils.isEmpty(selectedOptions.get(position))) {
                    selectedOptions.set(position, optionChar);
                    setOptionBackground(optionImage, true);
                } else {
                    selectedOptions.set(position, "");
                    setOptionBackground(optionImage, false);
                }
                // Joins the selected letters in list order with trailing commas, e.g.
                // ["A","","C",""] gives "A,C,".
                for (int i = 0; i < selectedOptions.size(); i++) {
                    String ch = selectedOptions.get(i);
                    if (TextUtils.isEmpty(ch)) {
                        sb.append("");
                    } else {
                        sb.append(ch + ",");
                    }
                }
                // Removes the final comma ("A,C," becomes "A,C"); when nothing is selected, the
                // buffer is empty and left as is.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                userAnswer = sb.toString();
                question.setUserAnswer(userAnswer);
                break;
        }
        // exam type 11 hands every answer to the activity right away
        if (examType == 11) {
            activity.saveAnswer(question.getId(), userAnswer);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        audioPrepared = true;
        // The millisecond duration is divided as an int before rounding, so 2900 ms shows as "2s".
        audioTime.setText(Math.round(mp.getDuration() / 1000) + "s");
    }
}
