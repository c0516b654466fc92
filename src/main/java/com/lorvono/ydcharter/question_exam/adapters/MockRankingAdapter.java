/*
 * Fills each row of the mock-exam ranking list with a rank marker, the user's avatar, nickname,
 * time used in minutes and score. The first three adapter positions show a medal image. Every
 * later position shows its position plus one as text.
 */
package com.lorvono.ydcharter.question_exam.adapters;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.MockRankEntity;

import app.api.ApiConfig;
import app.util.StringUtils;

import java.util.List;

public class MockRankingAdapter extends BaseQuickAdapter<MockRankEntity, BaseViewHolder> {

    public Context context;

    public MockRankingAdapter(Context context, @Nullable List<MockRankEntity> data) {
        super(R.layout.item_mock_ranking, data);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, MockRankEntity item) {
        // Both views are set in every branch because rows are recycled; a reused top-three row
        // would otherwise keep its medal when bound at a lower rank. setGone with false hides the
        // view completely.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.ranking_text, false);
            helper.setVisible(R.id.image, true);
            helper.setImageResource(R.id.image, R.mipmap.ranking_one);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setGone(R.id.ranking_text, false);
            helper.setVisible(R.id.image, true);
            helper.setImageResource(R.id.image, R.mipmap.ranking_tow);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setGone(R.id.ranking_text, false);
            helper.setVisible(R.id.image, true);
            helper.setImageResource(R.id.image, R.mipmap.ranking_three);
        } else {
            helper.setVisible(R.id.ranking_text, true);
            helper.setGone(R.id.image, false);
            // Ranks are derived from position, not from the entity, so the list must already be
            // sorted; position 3 shows "4".
            helper.setText(R.id.ranking_text, "" + (helper.getAdapterPosition() + 1));
        }
        String user_icon = item.getAvatar();
        SimpleDraweeView head_image = helper.getView(R.id.head_image);
        // The avatar value is appended directly to the image host, so it is expected to be a path
        // relative to that host.
        head_image.setImageURI(Uri.parse(ApiConfig.IMAGE_HOST + user_icon));

        helper.setText(R.id.name, StringUtils.displayText(item.getNickname()));
        helper.setText(R.id.time, item.getUseTime()+"分钟");
        // The score is formatted with the "#.#" pattern, and "分" is appended.
        helper.setText(R.id.score,StringUtils.formatNumber(item.getUserScore(),"#.#")+"分");
    }

}
