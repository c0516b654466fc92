/*
 * Binds one ranking row per UserEntity from item_rankings: a place marker, the formatted nickname,
 * an avatar loaded from ApiConfig.imageUrl plus the user's avatar path, and a right-hand value.
 * The showReward flag, fixed for the whole list, makes that value either a reward with its icon or
 * a correct-answer count.
 */
package com.lorvono.ydcharter.rankings.adapters;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.UserEntity;

import app.util.StringUtils;
import app.api.ApiConfig;

import java.util.List;

public class RankingsAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    public Context context;

    public boolean showReward;

    public RankingsAdapter(Context context, @Nullable List<UserEntity> data, boolean showReward) {
        super(R.layout.item_rankings, data);
        this.context = context;
        this.showReward = showReward;
    }

    @Override
    public void convert(BaseViewHolder helper, UserEntity item) {
        int position = helper.getAdapterPosition();
        // The first three places show a medal image instead of the number
        if (position == 0) {
            // Here setGone(id, false) makes a view GONE and setVisible(id, false) makes it
            // INVISIBLE. Each branch sets both views because rows are recycled and would otherwise
            // keep the previous row's state.
            helper.setGone(R.id.ranking_text, false);
            helper.setVisible(R.id.image, true);
            helper.setImageResource(R.id.image, R.mipmap.ranking_one);
        } else if (position == 1) {
            helper.setGone(R.id.ranking_text, false);
            helper.setVisible(R.id.image, true);
            helper.setImageResource(R.id.image, R.mipmap.ranking_tow);
        } else if (position == 2) {
            helper.setGone(R.id.ranking_text, false);
            helper.setVisible(R.id.image, true);
            helper.setImageResource(R.id.image, R.mipmap.ranking_three);
        } else {
            helper.setVisible(R.id.ranking_text, true);
            helper.setGone(R.id.image, false);
            // Places are shown 1-based, so adapter position 3 displays "4".
            helper.setText(R.id.ranking_text, (position + 1) + "");
        }
        helper.setText(R.id.name, StringUtils.formatText(item.getNickname()));
        String imageUrl = item.getAvatar();
        SimpleDraweeView headImage = helper.getView(R.id.head_image);
        // The avatar path is appended directly to the base URL string, so it has to be relative to
        // it.
        headImage.setImageURI(Uri.parse(ApiConfig.imageUrl + imageUrl));
        if (showReward) {
            helper.setVisible(R.id.imageView, true);
            helper.setText(R.id.question_number, "+" + item.getReward());
            String rewardType = item.getRewardType();
            // Reward types "0" and "1" pick the icon; any other value leaves whatever icon the
            // recycled view last showed.
            if ("0".equals(rewardType)) {
                helper.setImageResource(R.id.imageView, R.mipmap.ranking_currency);
            } else if ("1".equals(rewardType)) {
                helper.setImageResource(R.id.imageView, R.mipmap.red);
            }
        } else {
            helper.setGone(R.id.imageView, false);
            // Without rewards, the row shows the user's correct-answer count followed by a unit
            // suffix.
            helper.setText(R.id.question_number, item.getCorrectNum() + " 道题");
        }
    }
}
