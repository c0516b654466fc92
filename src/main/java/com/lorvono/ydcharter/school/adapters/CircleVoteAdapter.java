/*
 * Renders vote options in one of two modes. Before results, each row shows a checkbox that is
 * checked only at `selectedPosition`. With `showResult`, the checkbox is hidden and the row shows
 * a progress bar and percentage from `voteNum` out of `totalVotes`, plus `select_image` for
 * options the user voted for. The progress fill colour cycles through four tints by row position.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.util.StringUtils;

import java.util.List;

/**
 * 投票adapter
 */
public class CircleVoteAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {
    /**
     * -1 means nothing is chosen yet; the value is compared with the holder's adapter position.
     */
    public int selectedPosition = -1;
    public boolean showResult;//是否显示结果
    /**
     * The shared denominator, used both as the progress bar maximum and for the percentage.
     */
    public int totalVotes;
    public Context context;
    /**
     * Four fill tints, picked by position modulo 4.
     */
    public int[] progressColors = {R.color.color_FCEEED, R.color.color_FDF4EF, R.color.color_FAF8E9, R.color.color_F6FAEC};

    public CircleVoteAdapter(Context context, @Nullable List<CommunityEntity> data) {
        super(R.layout.item_circle_vote, data);
        this.context = context;
    }

    /**
     * Builds a two-layer drawable: a white background and a coloured fill wrapped in a
     * ClipDrawable that is clipped from the left. Tagging the layers with the background and
     * progress ids lets ProgressBar find the fill layer and set its clip level from the progress
     * value. All corner radii are zero, so the corners are square.
     */
    private void setProgressBackground(ProgressBar progressBar, int abstractPosition) {
        //圆角半径
        float[] roundArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        RoundRectShape roundRect = new RoundRectShape(roundArray, null, null);
        //进度条
        ShapeDrawable proShape = new ShapeDrawable();
        proShape.setShape(roundRect);
        proShape.getPaint().setStyle(Paint.Style.FILL);
        // Example: row position 5 gives 5 % 4 = 1, so the fill uses the second tint.
        proShape.getPaint().setColor(ContextCompat.getColor(context, progressColors[abstractPosition % 4]));

        ClipDrawable clipDrawable = new ClipDrawable(proShape, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        //背景色
        RoundRectShape roundRect1 = new RoundRectShape(roundArray, null, null);
        ShapeDrawable proShape1 = new ShapeDrawable();
        proShape1.setShape(roundRect1);
        proShape1.getPaint().setStyle(Paint.Style.FILL);
        proShape1.getPaint().setColor(ContextCompat.getColor(context, R.color.white));

        //将进度条背景和前景图像整合一起；
        Drawable[] drawArray = {proShape1, clipDrawable};
        LayerDrawable proDrawable = new LayerDrawable(drawArray);
        proDrawable.setId(0, android.R.id.background);   //索引0，对应进度条的背景色
        proDrawable.setId(1, android.R.id.progress);     //索引1，对应进度条的前景色
        progressBar.setProgressDrawable(proDrawable);
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityEntity item) {
        helper.setText(R.id.name, item.getTitle());
        if (showResult) {
            helper.setGone(R.id.checkbox, false);
            helper.setVisible(R.id.percent, true);
            helper.setVisible(R.id.progressBar, true);

            int percentNum = item.getVoteNum();
            ProgressBar progressBar = helper.getView(R.id.progressBar);
            // The drawable is rebuilt on every bind so a recycled bar always gets the tint for its
            // current position.
            setProgressBackground(progressBar, helper.getAdapterPosition());
            helper.setProgress(R.id.progressBar, percentNum, totalVotes);
            if (percentNum > 0) {
                // Example: 3 votes out of 8 gives 37.5, which is formatted with the pattern "#.#"
                // and shown as a percentage.
                float percent = (float) percentNum / (float) totalVotes * 100;
                helper.setText(R.id.percent, StringUtils.formatNumber(percent, "#.#") + "%");
            } else {
                helper.setText(R.id.percent, "0%");
            }
            if (item.isIsVote()) {
                helper.setVisible(R.id.select_image, true);
            } else {
                helper.setGone(R.id.select_image, false);
            }
        } else {
            helper.setVisible(R.id.checkbox, true);
            // Only the row at `selectedPosition` is checked; every other row is unchecked
            // explicitly to reset recycled checkboxes.
            if (helper.getAdapterPosition() == selectedPosition) {
                helper.setChecked(R.id.checkbox, true);
            } else {
                helper.setChecked(R.id.checkbox, false);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }
}
