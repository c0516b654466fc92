/*
 * Binds course section rows: cover, title, duration, comment count, a studied marker, and either a
 * lock icon or a download button. Whether a row is locked depends on isIsOk and the entry's
 * LockEntity. Unlocked rows take their download icon from downloadMap, which the caller sets
 * through setDownloadMap.
 */
package com.lorvono.ydcharter.course.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.LockEntity;

import app.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 课程适配器
 */
public class CourseSectionAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    // 下载Map 表
    public Map<String, DownloadEntity> downloadMap;

    public CourseSectionAdapter(Context context, @Nullable List<CourseEntity> list) {
        super(R.layout.item_course_section, list);
        this.context = context;
    }

    /**
     * Keys are course entity ids; the map is kept by reference, so rows already on screen change
     * only when they are bound again.
     */
    public void setDownloadMap(Map<String, DownloadEntity> map) {
        downloadMap = map;
    }

    /**
     * Chooses the download icon for an unlocked row, and registers a tap on downLayout only when
     * the entry is not yet downloaded.
     */
    private void setDownloadState(BaseViewHolder helper, CourseEntity entity) {
        // 是否下载
        if (downloadMap != null) {
            // An id found in the map counts as downloaded: the completed icon is shown and no tap
            // is registered. A null map counts as nothing downloaded.
            if (downloadMap.containsKey(entity.getId())) {
                // 完成
                helper.setBackgroundRes(R.id.down_image, R.mipmap.download_complete);
            } else {
                helper.setBackgroundRes(R.id.down_image, R.mipmap.download_conduct);
                helper.addOnClickListener(R.id.downLayout);
            }
        } else {
            helper.setBackgroundRes(R.id.down_image, R.mipmap.download_conduct);
            helper.addOnClickListener(R.id.downLayout);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CourseEntity entity) {
        // 封面
        String url = StringUtils.nullToEmpty(entity.getVideoImg());
        // A null cover becomes an empty string, so Uri.parse gets a non-null value.
        Uri uri = Uri.parse(url);
        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        draweeView.setImageURI(uri);

        // 标题
        helper.setText(R.id.name, StringUtils.nullToEmpty(entity.getName()));

        // 时长
        helper.setText(R.id.time, StringUtils.nullToEmpty(entity.getDuration()));

        // 评论个数
        helper.setText(R.id.commentNumber, entity.getCommentNum() + " 评论");

        if (entity.isIsStudy()) {
            helper.setVisible(R.id.study_layout, true);
        } else {
            // In this view holder setVisible(false) would make a view invisible, while
            // setGone(false) makes it gone; passing false to setGone removes the studied marker
            // from the layout.
            helper.setGone(R.id.study_layout, false);
        }

        // 是否购买
        if (entity.isIsOk()) {
            // A bought row is still locked when its lock has an H5 URL or a count above zero; with
            // no lock object, or with an empty URL and a count of zero or less, it is unlocked and
            // shows the download button. A row not bought is always locked.
            LockEntity lock = entity.getLock();
            if (lock != null) {
                if (TextUtils.isEmpty(lock.getH5Url())) {
                    if (lock.getNum() > 0) {
                        helper.setVisible(R.id.lock_image, true);
                        helper.setGone(R.id.downLayout, false);
                    } else {
                        helper.setGone(R.id.lock_image, false);
                        helper.setVisible(R.id.downLayout, true);
                        setDownloadState(helper, entity);
                    }
                } else {
                    helper.setVisible(R.id.lock_image, true);
                    helper.setGone(R.id.downLayout, false);
                }
            } else {
                helper.setGone(R.id.lock_image, false);
                helper.setVisible(R.id.downLayout, true);
                setDownloadState(helper, entity);
            }
        } else {
            helper.setVisible(R.id.lock_image, true);
            helper.setGone(R.id.downLayout, false);
        }
    }


}
