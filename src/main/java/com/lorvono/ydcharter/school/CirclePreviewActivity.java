/*
 * Shows a preview of a circle post built from the title, content, vote options and image paths
 * passed in the launching intent's extras. initView reads those extras, gives the main list a
 * comment adapter with no data and hands the work of showing the post to initHeadView.
 * initHeadView inflates a header into that adapter and fills it from the extras plus the user's
 * stored avatar, nickname and hospital or school name. The vote and image sections are made
 * visible only when their lists are non-empty. initData wires the back button, whose click closes
 * the screen.
 */
package com.lorvono.ydcharter.school;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.adapters.CommentListAdapter;
import com.lorvono.ydcharter.school.adapters.CircleImageAdapter;
import com.lorvono.ydcharter.school.adapters.CircleVotePreviewAdapter;

import app.api.ApiConfig;
import app.util.SpUtils;

import java.util.ArrayList;

/**
 * 圈子预览
 */

public class CirclePreviewActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Hosts the header that carries the post; it is created with null for its comment data.
     */
    public CommentListAdapter commentAdapter;
    public View headView;
    public TextView circleTitle;
    public TextView contentText;
    public SimpleDraweeView avatarImage;
    public TextView userName;
    public TextView userContent;
    public RecyclerView imageRecyclerView;
    public LinearLayout voteLayout;
    public RecyclerView voteRecyclerView;
    public Button voteButton;
    /**
     * Vote option texts from the extras; a null or empty list leaves the vote section and button
     * hidden.
     */
    public ArrayList<String> voteList;
    //标题
    public String title1;
    //内容
    public String content;
    /**
     * Image paths from the extras; the image list is shown only when this is non-empty.
     */
    public ArrayList<String> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_preview;
    }

    @Override
    public void initView() {
        title.setText("预览");

        // Missing keys come back as null strings or lists; the header code below checks the two
        // lists for null but passes the strings straight to setText.
        Bundle extras = getIntent().getExtras();
        title1 = extras.getString("title");
        content = extras.getString("content");
        voteList = extras.getStringArrayList("voteList");
        imageList = extras.getStringArrayList("imageList");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Passing null instead of a list means the screen's only content is the header added in
        // initHeadView.
        commentAdapter = new CommentListAdapter(this, null);
        recyclerView.setAdapter(commentAdapter);

        //设置头布局
        initHeadView();
    }

    /**
     * 设置头布局
     */
    private void initHeadView() {
        // Inflated without a parent because the adapter, not a view group, takes ownership of the
        // header on the next line.
        headView = LayoutInflater.from(this).inflate(R.layout.include_circle_head, null);
        commentAdapter.addHeaderView(headView);
        circleTitle = headView.findViewById(R.id.circle_title);
        avatarImage = headView.findViewById(R.id.draweeView);
        userName = headView.findViewById(R.id.userName);
        userContent = headView.findViewById(R.id.userContent);
        contentText = headView.findViewById(R.id.content);
        imageRecyclerView = headView.findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setHasFixedSize(true);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //投票栏
        voteLayout = headView.findViewById(R.id.vote_layout);
        voteRecyclerView = headView.findViewById(R.id.voteRecyclerView);
        voteRecyclerView.setHasFixedSize(true);
        voteRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //投票按钮
        voteButton = headView.findViewById(R.id.voteButton);

        circleTitle.setText(title1);
        contentText.setText(content);
        // The stored avatar is a path relative to ApiConfig.imageBaseUrl, which is prefixed to
        // form the image URI.
        String avatar = (String) SpUtils.get(this, "avatar", "");
        Uri uri = Uri.parse(ApiConfig.imageBaseUrl + avatar);
        avatarImage.setImageURI(uri);
        //昵称
        String nickName = (String) SpUtils.get(this, "nickName", "");
        userName.setText(nickName);

        // appType comes from BaseActivity: the two named app types show the stored hospital name,
        // every other type shows the school name. In both cases the time is fixed at "1秒前" (one
        // second ago) because the post is only being previewed.
        if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            //设置医院名称
            String hospitalName = (String) SpUtils.get(this, "hospitalName", "");
            // With a stored name such as "City Hospital" the line reads "City Hospital 1秒前"; with
            // none stored it is just "1秒前".
            if (TextUtils.isEmpty(hospitalName)) {
                userContent.setText("1秒前");
            } else {
                userContent.setText(hospitalName + " 1秒前");
            }
        } else {
            String schoolName = (String) SpUtils.get(this, "schoolName", "");
            if (TextUtils.isEmpty(schoolName)) {
                userContent.setText("1秒前");
            } else {
                userContent.setText(schoolName + " 1秒前");
            }
        }

        // The vote area and button are only ever switched to visible here, so with no votes they
        // keep whatever visibility the layout gives them.
        if (voteList != null && voteList.size() > 0) {
            voteLayout.setVisibility(View.VISIBLE);
            voteButton.setVisibility(View.VISIBLE);
            //动态设置投票按钮的背景色
            GradientDrawable gradientDrawable = (GradientDrawable) voteButton.getBackground();
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(ContextCompat.getColor(this, R.color.color_ff2a20));

            CircleVotePreviewAdapter circleVoteAdapter = new CircleVotePreviewAdapter(this, voteList);
            voteRecyclerView.setAdapter(circleVoteAdapter);
        }

        if (imageList != null && imageList.size() > 0) {
            imageRecyclerView.setVisibility(View.VISIBLE);
            CircleImageAdapter circleImageAdapter = new CircleImageAdapter(this, imageList);
            // The paths arrive exactly as the caller passed them, so the adapter is told they are
            // full URLs.
            circleImageAdapter.setFullUrl(true);
            imageRecyclerView.setAdapter(circleImageAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Without this registration, taps on left_layout never reach onClick and the back button
        // does nothing.
        leftLayout.setOnClickListener(this);
    }
}
