/*
 * Restores a subjective question's text answer, recording and picked image paths, lets the user
 * edit them, and returns the question. Recording and playback use one MediaRecorder and one
 * MediaPlayer field; stopPlaying runs before a new recording starts or the audio changes.
 * Completion stops a running recording, lists the files to send, asks the presenter for OSS
 * credentials, then starts every upload at once. onUploaded collects the results by index and
 * returns the answer only after the last one has reported.
 */
package com.lorvono.ydcharter.question_exam;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.adapters.SubjectivityImageAdapter;

import app.oss.presenter.OssContract;
import app.oss.presenter.OssPresenterImpl;
import app.util.AppConfig;
import app.util.FileNameUtils;
import app.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主观题作答：文字、录音和图片。
 * Opened by BeginPaperFragment with the question under "entity". On "完成" the recorded audio and
 * the picked images are uploaded to OSS, their keys go into videoUrl / imgUrl (the local paths into
 * localVideoUrl / localImgUrl), and the question comes back under "entity" with RESULT_OK.
 */
public class CompileSubjectivityActivity extends BaseActivity<OssPresenterImpl> implements OssContract.OssView,
        BaseQuickAdapter.OnItemChildClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Request code of the photo picker, checked in onActivityResult.
     */
    public static final int REQUEST_PICK_PHOTO = 1;
    /**
     * Request code of the microphone permission, checked in onRequestPermissionsResult.
     */
    public static final int REQUEST_RECORD_AUDIO = 2;
    /**
     * Caps both the picker's selection and the tile list; at 3 images the add tile disappears.
     */
    public static final int MAX_IMAGES = 3;

    public LinearLayout leftLayout;
    public TextView title;
    public TextView rightText;
    public LinearLayout rightLayout;
    public TextView name;
    public EditText editText;
    public RecyclerView recyclerView;
    public LinearLayout recordLayout;
    public LinearLayout imageLayout;
    public RelativeLayout audioContentLayout;
    public ImageView playPauseImage;
    public TextView audioTime;
    public ImageView audioAnimImage;
    public LinearLayout deleteAudioLayout;

    public QuestionEntity question;
    public SubjectivityImageAdapter imageAdapter;
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Local file of the current recording; null or empty means no audio. Deleting the audio or a
     * failed stop clears it.
     */
    public String audioPath;
    /**
     * Non-null exactly while a recording runs, which is how toggleRecord chooses between starting
     * and stopping.
     */
    public MediaRecorder recorder;
    public MediaPlayer player;
    // Upload results in file order: audio first (when there is one), then the images.
    public List<String> uploadFiles = new ArrayList<>();
    /**
     * One slot per uploadFiles entry, filled by index as the callbacks arrive in any order; a null
     * slot marks a failed upload.
     */
    public String[] uploadKeys;
    /**
     * Counts finished uploads, success or failure; the batch is complete when it reaches
     * uploadKeys.length.
     */
    public int uploadedCount;
    public boolean uploadFailed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_compile_subjectivity;
    }

    @Override
    public OssPresenterImpl getPresenter() {
        presenter = new OssPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        title.setText("作答");
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        question = getIntent().getParcelableExtra("entity");
        // Without a question there is nothing to edit, so the screen closes at once.
        if (question == null) {
            finish();
            return;
        }
        name.setText(StringUtils.nullToEmpty(question.getContent()));
        editText.setText(StringUtils.nullToEmpty(question.getUserAnswer()));
        // The earlier recording is restored by its local path, so it can be played again and
        // uploaded again on completion.
        audioPath = question.getLocalVideoUrl();
        String localImages = question.getLocalImgUrl();
        if (!TextUtils.isEmpty(localImages)) {
            // returnAnswer stores the local image paths comma-joined, so they are split back on
            // the same separator.
            for (String path : localImages.split(",")) {
                imagePaths.add(path);
            }
        }
        imageAdapter = new SubjectivityImageAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(imageAdapter);
        // Created before refreshAudio, which loads the restored file into it.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        refreshImages();
        refreshAudio();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        deleteAudioLayout.setOnClickListener(this);
        // imageAdapter is still null when initView returned early for a missing question.
        if (imageAdapter != null) {
            imageAdapter.setOnItemClickListener(this);
            imageAdapter.setOnItemChildClickListener(this);
        }
    }

    /**
     * The empty item at the end is the "add picture" tile; it is left out once MAX_IMAGES are picked.
     */
    private void refreshImages() {
        List<String> items = new ArrayList<>(imagePaths);
        // Two images give three items with the last one empty; three images give exactly three
        // items.
        if (items.size() < MAX_IMAGES) {
            items.add("");
        }
        imageAdapter.setNewData(items);
    }

    private void refreshAudio() {
        // Stops playback first so the player is not reset while the button still shows pause.
        stopPlaying();
        if (TextUtils.isEmpty(audioPath)) {
            audioContentLayout.setVisibility(View.GONE);
            deleteAudioLayout.setVisibility(View.GONE);
            return;
        }
        audioContentLayout.setVisibility(View.VISIBLE);
        deleteAudioLayout.setVisibility(View.VISIBLE);
        try {
            // reset returns the player to idle, which setDataSource requires; prepare runs
            // synchronously so the duration can be read right away.
            player.reset();
            player.setDataSource(audioPath);
            player.prepare();
            // The duration is in milliseconds and rounded to seconds, so 4600 ms shows "5s".
            audioTime.setText(Math.round(player.getDuration() / 1000f) + "s");
        } catch (IOException e) {
            // A file that cannot be loaded keeps the audio row visible but without a duration.
            audioTime.setText("");
        }
    }

    private void toggleRecord() {
        // A running recorder means this click stops the recording.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after starting records nothing; the file is dropped.
                audioPath = null;
            }
            // Released on both the normal and the failed stop, and the field cleared so the next
            // click starts a new recording.
            recorder.release();
            recorder = null;
            showToast("录音结束");
            refreshAudio();
            return;
        }
        // Without permission the request is made and this click ends there;
        // onRequestPermissionsResult calls back in to start once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Playback is stopped so the player and the microphone are not in use together.
        stopPlaying();
        // The time in the name gives each recording its own file; the external cache is used when
        // available and the internal cache otherwise.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "subjectivity_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // audioPath is replaced only after start succeeds, so a failed start keeps the
            // previous recording.
            audioPath = file.getAbsolutePath();
            showToast("正在录音,再次点击结束");
        } catch (IOException | RuntimeException e) {
            // A failed setup releases the recorder and clears the field, so the next click tries
            // to start again instead of stopping.
            recorder.release();
            recorder = null;
            showToast("无法录音");
        }
    }

    private void togglePlay() {
        // Because stopPlaying rewinds to 0, each press of play starts the recording from the
        // beginning.
        if (player.isPlaying()) {
            stopPlaying();
        } else if (!TextUtils.isEmpty(audioPath)) {
            player.start();
            playPauseImage.setImageResource(R.drawable.pause);
            ((AnimationDrawable) audioAnimImage.getDrawable()).start();
        }
    }

    private void stopPlaying() {
        // Pauses and seeks to 0 instead of calling stop, so the player stays prepared and can
        // start again without another prepare.
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
        playPauseImage.setImageResource(R.drawable.play);
        // The animation is stopped only when the image actually holds an AnimationDrawable.
        if (audioAnimImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) audioAnimImage.getDrawable()).stop();
        }
    }

    private void pickPhotos() {
        // Hands over the current paths as preselected, so the picker returns the whole new
        // selection, which then replaces imagePaths.
        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .maxChooseCount(MAX_IMAGES)
                .selectedPhotos(imagePaths)
                .build();
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Uploads the audio and the images (each to yyyyMMdd/subjectivity/&lt;unique name&gt;), then
     * returns the answer. With nothing to upload it returns at once.
     */
    private void complete() {
        // A running recording is finished first, so its file is complete and audioPath is final
        // before the upload list is built.
        if (recorder != null) {
            toggleRecord();
        }
        uploadFiles.clear();
        // The audio goes first so that onUploaded can read slot 0 as the audio key.
        if (!TextUtils.isEmpty(audioPath)) {
            uploadFiles.add(audioPath);
        }
        uploadFiles.addAll(imagePaths);
        // A text-only answer needs no credentials and returns straight away.
        if (uploadFiles.isEmpty()) {
            returnAnswer();
        } else {
            // showOssInfo carries on once the presenter has the credentials.
            presenter.requestOssInfo();
        }
    }

    @Override
    public void showOssInfo(OSSEntity ossEntity) {
        // The counters are reset for each batch, so pressing "完成" again after a failure starts a
        // clean batch.
        uploadKeys = new String[uploadFiles.size()];
        uploadedCount = 0;
        uploadFailed = false;
        showLoadingDialog();
        OSS oss = MyApplication.getInstance().initOss(ossEntity);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (int i = 0; i < uploadFiles.size(); i++) {
            // Each callback captures its own index, so results land in the slot of their file
            // whatever order they finish in.
            final int index = i;
            String path = uploadFiles.get(i);
            // The key keeps the file's extension, dot included; a recording ending in .aac goes to
            // <day>/subjectivity/<unique name>.aac.
            String key = day + "/subjectivity/" + FileNameUtils.getUniqueName() + path.substring(path.lastIndexOf('.'));
            oss.asyncPutObject(new PutObjectRequest(AppConfig.BUCKET_NAME, key, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Results are posted to the UI thread, so every onUploaded call, and with it
                    // the counters, runs on one thread; the stored key gets a leading slash.
                    runOnUiThread(() -> onUploaded(index, "/" + key));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    runOnUiThread(() -> onUploaded(index, null));
                }
            });
        }
    }

    private void onUploaded(int index, String key) {
        uploadKeys[index] = key;
        if (key == null) {
            uploadFailed = true;
        }
        uploadedCount++;
        // Returns until every file has reported; audio plus two images needs three calls before
        // anything below runs.
        if (uploadedCount < uploadKeys.length) {
            return;
        }
        dismissLoadingDialog();
        // On any failure nothing is written to the question and the screen stays open, so the next
        // "完成" uploads every file again.
        if (uploadFailed) {
            showToast("上传失败,请重试");
            return;
        }
        int first = 0;
        // Slot 0 is the audio key only when a recording exists, as in complete; keys [a, i1, i2]
        // give videoUrl a and imgUrl "i1,i2".
        if (!TextUtils.isEmpty(audioPath)) {
            question.setVideoUrl(uploadKeys[0]);
            first = 1;
        }
        StringBuilder images = new StringBuilder();
        for (int i = first; i < uploadKeys.length; i++) {
            images.append(images.length() > 0 ? "," : "").append(uploadKeys[i]);
        }
        question.setImgUrl(images.toString());
        returnAnswer();
    }

    private void returnAnswer() {
        // Clears the remote keys of removed audio or images, which would otherwise stay as they
        // came in with the question.
        if (TextUtils.isEmpty(audioPath)) {
            question.setVideoUrl("");
        }
        if (imagePaths.isEmpty()) {
            question.setImgUrl("");
        }
        // The text is stored trimmed; the local paths are kept as well, so reopening this screen
        // restores the recording and the images.
        question.setUserAnswer(editText.getText().toString().trim());
        question.setLocalVideoUrl(StringUtils.nullToEmpty(audioPath));
        question.setLocalImgUrl(TextUtils.join(",", imagePaths));
        Intent data = new Intent();
        data.putExtra("entity", question);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Leaving by the title bar sets no result, so the caller gets RESULT_CANCELED and
                // keeps its own copy of the question.
                finish();
                break;
            case R.id.right_layout:
                complete();
                break;
            case R.id.record_layout:
                toggleRecord();
                break;
            case R.id.play_pause_image:
                togglePlay();
                break;
            case R.id.delete_audio_layout:
                // Only the path is dropped; refreshAudio then hides the audio row and the delete
                // button.
                audioPath = null;
                refreshAudio();
                break;
            default:
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the empty add tile opens the picker; a tap on a picked image does nothing here.
        if (TextUtils.isEmpty((String) adapter.getItem(position))) {
            pickPhotos();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The add tile sits at index imagePaths.size(), so this check keeps a child click on it
        // from removing anything.
        if (position < imagePaths.size()) {
            imagePaths.remove(position);
            refreshImages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            // The picker's result replaces the whole list, including images removed inside the
            // picker.
            imagePaths = BGAPhotoPickerActivity.getSelectedPhotos(data);
            refreshImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once granted, the recording the user asked for starts; a denial leaves everything as it
        // was.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleRecord();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback reaches the end, the player rewinds and the button and animation are
        // reset.
        stopPlaying();
    }

    @Override
    public void onCommentSubmitted() {
    }

    @Override
    public void onDestroy() {
        // Recorder and player are released so the microphone and the audio resources are freed
        // when the screen goes away.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
