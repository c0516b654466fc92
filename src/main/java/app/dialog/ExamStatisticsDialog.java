/*
 * Shows a score summary for a practice set in a dialog and lets the user share it. onCreate binds
 * the views and runs updateStatistics, which counts submitted questions, splits them into right
 * and wrong with AnswerHelper.isSameAnswer, turns that into a percentage and picks a random hint
 * line from a string array for its range. setInfo guards against views not yet bound, but
 * setQuestions writes to the views at once, so it needs onCreate to have run. The share click
 * reads the computed counters and the shown hint into a share link.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import app.api.ApiConfig;
import app.jalsavio.AnswerHelper;
import app.util.SpUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class ExamStatisticsDialog extends Dialog implements View.OnClickListener {


    public Context context;
    public String name;
    public String content;
    public String userId;
    public TextView nameView;
    public TextView contentView;
    public TextView accuracyView;
    public TextView answeredView;
    public TextView correctView;
    public TextView wrongView;
    public TextView hintView;
    public View shareView;
    /**
     * Iterated without a null check in updateStatistics, so it must be non-null by the time
     * onCreate runs.
     */
    public List<QuestionEntity> questions;

    /**
     * 已答题数
     */
    public int answeredCount;

    /**
     * 答对题数
     */
    public int correctCount;

    /**
     * 答错题数
     */
    public int wrongCount;

    /**
     * 正确率
     */
    public String accuracy = "0";


    public ExamStatisticsDialog(@NonNull Context context, List<QuestionEntity> questions) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.questions = questions;
        // Read from preferences with an empty default; it is only used as an argument of the share
        // link.
        userId = (String) SpUtils.get(context, "userId", "");
    }

    public void setInfo(String name, String content) {
        this.name = name;
        this.content = content;
        // Views are null until onCreate; the stored name and content are applied there in that
        // case.
        if (!TextUtils.isEmpty(name) && nameView != null) {
            nameView.setText(name);
        }
        if (!TextUtils.isEmpty(content) && contentView != null) {
            contentView.setText(content);
        }
    }

    public void setQuestions(List<QuestionEntity> questions) {
        this.questions = questions;
        // Recounts right away and writes to the views, so this must not run before onCreate.
        updateStatistics();
    }


    private void updateStatistics() {
        // Counters are reset so repeated calls do not add to the previous totals.
        answeredCount = 0;
        correctCount = 0;
        wrongCount = 0;
        accuracy = "0";
        for (QuestionEntity questionEntity : questions) {
            // Unsubmitted questions count nowhere, so answeredCount can be smaller than the list
            // size.
            if (questionEntity.isSubmit()) {
                answeredCount++;
                if (AnswerHelper.isSameAnswer(questionEntity.getUserAnswer(), questionEntity.getAnswer())) {
                    correctCount++;
                } else {
                    wrongCount++;
                }
            }
        }
        // correctCount above zero implies answeredCount above zero, so this guard also keeps the
        // division away from zero; with no correct answers the accuracy stays "0".
        if (correctCount > 0) {
            // The division runs in float. For 2 correct of 3 answered, this is shown as
            // "66.67".
            accuracy = new BigDecimal((float) correctCount * 100 / answeredCount).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        accuracyView.setText(accuracy);
        answeredView.setText("已答" + answeredCount + "题");
        correctView.setText("答对" + correctCount + "题");
        wrongView.setText("答错" + wrongCount + "题");

        // pick a random hint text for the accuracy range
        double accuracyDouble = Double.parseDouble(accuracy);
        // Starts empty so that, if no range matched, the hint text is left unchanged.
        String[] array = new String[0];
        // Accuracy lies between 0 and 100, so exactly one branch matches; for example "66.67"
        // takes the 50 to 70 branch.
        if (accuracyDouble >= 0 && accuracyDouble < 30) {
            array = context.getResources().getStringArray(R.array.statisticsZeroThree);
        } else if (accuracyDouble >= 30 && accuracyDouble < 50) {
            array = context.getResources().getStringArray(R.array.statisticsThreefive);
        } else if (accuracyDouble >= 50 && accuracyDouble < 70) {
            array = context.getResources().getStringArray(R.array.statisticsFiveSeven);
        } else if (accuracyDouble >= 70 && accuracyDouble < 90) {
            array = context.getResources().getStringArray(R.array.statisticsSevenNine);
        } else if (accuracyDouble >= 90 && accuracyDouble <= 100) {
            array = context.getResources().getStringArray(R.array.statisticsNineTen);
        }
        if (array != null && array.length > 0) {
            // A new Random on each call, so the hint can change every time the statistics are
            // recomputed.
            int position = new Random().nextInt(array.length);
            hintView.setText(array[position]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_view) {
            // The dialog is closed before the share board opens over the activity.
            cancel();
            String date = new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis());
            // Falls back to "charterwest" when no app type is stored.
            String appType = (String) SpUtils.get(context, "appType", "charterwest");
            // The argument order must match the placeholders in EXAM_STATISTICS_SHARE_URL; the
            // hint comes from the view, so the link carries the hint the user saw.
            UMWeb web = new UMWeb(String.format(ApiConfig.EXAM_STATISTICS_SHARE_URL, appType, name, content, answeredCount, correctCount, wrongCount, accuracy, hintView.getText().toString(), userId, date));
            web.setThumb(new UMImage(context, R.drawable.share_logo));
            web.setTitle("快来围观我的刷题正确率吧~");
            web.setDescription("本次练习已答" + answeredCount + "题,答对" + correctCount + "题,正确率" + accuracy + "%");
            // The cast requires the dialog to have been built with an Activity context; any other
            // context throws ClassCastException here.
            new ShareAction((Activity) context)
                    .withMedia(web)
                    .setDisplayList(
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                    .open(new ShareBoardConfigHelper(context));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_statistics);
        nameView = findViewById(R.id.name);
        // The layout uses an id from the XUI library's resources for this view, so the lookup uses
        // that R class.
        contentView = findViewById(com.xuexiang.xui.R.id.content);
        accuracyView = findViewById(R.id.accuracy);
        answeredView = findViewById(R.id.yida_text);
        correctView = findViewById(R.id.zhengque_text);
        wrongView = findViewById(R.id.cuowu_text);
        hintView = findViewById(R.id.hint_text);
        shareView = findViewById(R.id.share_view);
        shareView.setOnClickListener(this);
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // Runs last so every view it writes to has been found.
        updateStatistics();
    }
}
