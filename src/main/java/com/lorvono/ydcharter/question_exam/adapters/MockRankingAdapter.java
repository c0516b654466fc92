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

/**
 * One row per ranked user. The rank comes from the adapter position, so the data must already be
 * sorted best first.
 */
public class MockRankingAdapter extends BaseQuickAdapter<MockRankEntity, BaseViewHolder> {

    public Context context;

    public MockRankingAdapter(Context context, @Nullable List<MockRankEntity> data) {
        super(R.layout.item_mock_ranking, data);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, MockRankEntity item) {
        // Positions 0 to 2 use the ranking_one, ranking_tow and ranking_three mipmaps on
        // R.id.image instead of a number.
        if (helper.getAdapterPosition() == 0) {
            helper.u(R.id.ranking_text, false);
            helper.S(R.id.image, true);
            helper.r(R.id.image, R.mipmap.ranking_one);
        } else if (helper.getAdapterPosition() == 1) {
            helper.u(R.id.ranking_text, false);
            helper.S(R.id.image, true);
            helper.r(R.id.image, R.mipmap.ranking_tow);
        } else if (helper.getAdapterPosition() == 2) {
            helper.u(R.id.ranking_text, false);
            helper.S(R.id.image, true);
            helper.r(R.id.image, R.mipmap.ranking_three);
        } else {
            helper.S(R.id.ranking_text, true);
            helper.u(R.id.image, false);
            // The shown rank is 1-based. For example, position 3 shows "4".
            helper.O(R.id.ranking_text, "" + (helper.getAdapterPosition() + 1));
        }
        String user_icon = item.getAvatar();
        SimpleDraweeView head_image = (SimpleDraweeView) helper.k(R.id.head_image);
        // Avatar paths are relative to ApiConfig.IMAGE_HOST.
        head_image.setImageURI(Uri.parse(ApiConfig.IMAGE_HOST + user_icon));

        helper.O(R.id.name, StringUtils.displayText(item.getNickname()));
        helper.O(R.id.time, item.getUseTime()+"分钟");
        helper.O(R.id.score,StringUtils.formatNumber(item.getUserScore(),"#.#")+"分");
    }

}
