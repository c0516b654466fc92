/*
 * Binds each top-level comment row: avatar, name, text, praise count and colour, teacher badge, a
 * location-and-time line, and a nested non-scrolling list of replies. Tapping the praise area is
 * reported through the base adapter's child-click handling. Tapping a reply goes through
 * OnItemChildClickListener2 with both the comment's position and the reply's position. appType,
 * read once when the adapter is built, decides whether the second line shows a hospital or a
 * school name.
 */
package com.lorvono.ydcharter.course.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommentEntity;

import app.util.SpUtils;
import app.util.StringUtils;
import app.api.ApiConfig;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public Context context;

    /**
     * Read from preferences once in the constructor with "charterwest" as the default, so a later
     * change to the stored value does not affect this adapter.
     */
    public String appType;

    /**
     * Replaced on every convert call, so it only ever refers to the reply adapter of the row bound
     * most recently.
     */
    public CommentChildListAdapter childAdapter;

    public OnItemChildClickListener2 itemChildClickListener;

    public CommentListAdapter(Context context, @Nullable List<CommentEntity> list) {
        super(R.layout.item_comment_list, list);
        this.context = context;

        // 应用类型
        appType = (String) SpUtils.get(context, "appType", "charterwest");
    }

    @Override
    public void convert(final BaseViewHolder holder, CommentEntity entity) {
        // 用户头像
        SimpleDraweeView draweeView = holder.getView(R.id.draweeView);
        // The avatar path is appended to ApiConfig.IMAGE_URL, and an image-processing query asks
        // for a 100 by 100 fill-resized thumbnail.
        String url = ApiConfig.IMAGE_URL + entity.getAvatar() + "?x-oss-process=image/resize,m_fill,h_100,w_100";
        draweeView.setImageURI(Uri.parse(url));

        // 用户名
        holder.setText(R.id.name, entity.getUsername());

        // 用户评论
        holder.setText(R.id.content, entity.getContent());

        // 点赞数
        holder.setText(R.id.praise_number, "赞同(" + entity.getPraiseNum() + ")");

        // 赞同
        if (entity.isIsPraise()) {
            // Green marks a comment the current user has already praised; otherwise the count is
            // grey.
            holder.setTextColor(R.id.praise_number, ContextCompat.getColor(context, R.color.color_5eb408));
        } else {
            holder.setTextColor(R.id.praise_number, ContextCompat.getColor(context, R.color.color_9b));
        }

        // 老师
        String parentId = StringUtils.nullToEmpty(entity.getTeacherId());
        ImageView teacherImage = holder.getView(R.id.teacher_image);
        TextView textView = holder.getView(R.id.school_text);

        // The teacher badge shows only when the teacher id parses to a number above zero; an empty
        // id hides it, and a non-numeric one throws.
        if (!TextUtils.isEmpty(parentId) && Long.parseLong(parentId) > 0L) {
            teacherImage.setVisibility(View.VISIBLE);
        } else {
            teacherImage.setVisibility(View.GONE);
        }

        // For "charterwest" and "pharmacist" the line reads hospital name plus creation time;
        // every other app type uses the exam school name. In both cases an empty name leaves only
        // the time.
        if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            String hospitalName = StringUtils.nullToEmpty(entity.getHospitalName());
            if (TextUtils.isEmpty(hospitalName)) {
                textView.setText(entity.getCreateTimeStr());
            } else {
                textView.setText(hospitalName + " " + entity.getCreateTimeStr());
            }
        } else {
            // 学校名字
            String schoolName = StringUtils.nullToEmpty(entity.getExamSchoolName());
            if (TextUtils.isEmpty(schoolName)) {
                textView.setText(entity.getCreateTimeStr());
            } else {
                textView.setText(schoolName + " " + entity.getCreateTimeStr());
            }
        }

        // The praise area's taps go to the base adapter's item-child click listener, not to
        // OnItemChildClickListener2.
        holder.addOnClickListener(R.id.praise_layout);

        // 回复评论
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Replies are shown in full inside the outer list: vertical scrolling is turned off so the
        // nested list does not scroll on its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        List<CommentEntity> list = entity.getChildList();

        // The reply list is hidden when it is null or empty, but an adapter is still built and
        // attached below.
        if (list != null && !list.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // A new reply adapter is built on each bind, so a recycled row never shows another
        // comment's replies.
        childAdapter = new CommentChildListAdapter(context, list);
        recyclerView.setAdapter(childAdapter);

        // 条目点击
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (itemChildClickListener != null) {
                // The outer position is read at click time from the captured holder, so it
                // reflects where the row is then rather than where it was bound.
                itemChildClickListener.onItemChildClick(adapter, view, holder.getAdapterPosition(), position);
            }
        });
    }

    /**
     * Reports a tap on a reply with the reply adapter, the tapped view, the parent comment's
     * position and the reply's position.
     */
    public interface OnItemChildClickListener2 {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position, int childPosition);
    }

    /**
     * 回复评论 item 设置点击事件
     */
    public void setOnItemChildItemClickListener(OnItemChildClickListener2 itemChildClickListener) {
        // Set to null to stop reply taps from being reported; the click lambda checks for null
        // before calling it.
        this.itemChildClickListener = itemChildClickListener;
    }

}
