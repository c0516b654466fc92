/*
 * Lists the monthly mock papers from the paper presenter and routes each tap by the paper's state.
 * requestPaper runs in initView, again after a counted share in onLockChecked, and on every
 * onRestart, so the list shows papers handed in or unlocked since it was last loaded. showPaper
 * replaces the adapter data each time. A finished paper opens its mock report. A locked one opens
 * the lock's H5 page or a share dialog. An open one first fetches its sections, and
 * showPaperInfoList then passes them with the tapped paper to the intro screen.
 */
package com.lorvono.ydcharter.question_bank.previous_paper_exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;
import com.lorvono.ydcharter.tcm_practitioner.adapters.PracticeTestAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.api.ApiConfig;
import app.dialog.LockShareDialog;
import app.paper.PaperContract;
import app.paper.PaperPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度模考: the mock papers (type 2) with their exam times. A paper under the paperMonth lock is
 * unlocked by sharing; an open one shows its intro (examType 11), a handed-in one its mock report.
 */
public class MonthPaperActivity extends BaseActivity<PaperPresenterImpl> implements PaperContract.PaperView {
    public RecyclerView recyclerView;
    public PracticeTestAdapter adapter;
    public LockShareDialog shareDialog;
    /**
     * The paper tapped last, whose sections showPaperInfoList answers.
     */
    public PaperEntity paper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_preview;
    }

    @Override
    public PaperPresenterImpl getPresenter() {
        presenter = new PaperPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.month_paper);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PracticeTestAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The list starts empty and fills when showPaper receives the presenter's reply.
        presenter.requestPaper(userId, appType, 1);
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showPaper(PaperEntity entity) {
        adapter.setNewData(entity.getPaperMapList());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The paper is kept because its sections arrive later in showPaperInfoList, which sends
        // this same field on.
        paper = this.adapter.getItem(position);
        LockEntity lock = paper.getLock();
        Bundle bundle = new Bundle();
        // Any finish value other than -1 counts as handed in and goes to the report before any
        // lock is checked.
        if (paper.getFinish() != -1) {
            bundle.putInt("examType", 11);
            bundle.putString("paperRecordId", paper.getPaperRecordId());
            openActivityWithBundle(MockReportActivity.class, bundle);
        } else if (lock != null && !TextUtils.isEmpty(lock.getH5Url())) {
            bundle.putString("h5Url", lock.getH5Url());
            openActivityWithBundle(ShareWebActivity.class, bundle);
        } else if (lock != null && lock.getNum() > 0) {
            showShareDialog(lock);
        } else {
            // The intro screen opens only once the section list comes back.
            presenter.requestPaperInfoList(userId, paper.getId());
        }
    }

    @Override
    public void showPaperInfoList(List<PaperInfoEntity> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("examType", 11);
        bundle.putSerializable("entity", paper);
        bundle.putParcelableArrayList("listEntity", new ArrayList<>(list));
        openActivityWithBundle(PaperInfoActivity.class, bundle);
    }

    private void showShareDialog(LockEntity lock) {
        String type = lock.getLockType();
        // The platform is worked out once and captured by the dialog. An unknown lock type leaves
        // it null, and confirming then does nothing.
        SHARE_MEDIA platform = "weChatGroup".equals(type) ? SHARE_MEDIA.WEIXIN
                : "weChatCircle".equals(type) ? SHARE_MEDIA.WEIXIN_CIRCLE : "tentGroup".equals(type) ? SHARE_MEDIA.QQ : null;
        shareDialog = new LockShareDialog(this) {
            @Override
            public void onConfirm() {
                if (platform != null) {
                    // appType fills the first and last format arguments, with the lock's other id
                    // and type in between.
                    UMWeb web = new UMWeb(String.format(ApiConfig.LOCK_SHARE_URL, appType, lock.getOtherId(), lock.getType(), appType));
                    web.setTitle(lock.getShareTitle());
                    web.setThumb(new UMImage(MonthPaperActivity.this, R.drawable.share_logo));
                    web.setDescription(lock.getShareDescribe());
                    // This activity is the share callback, so onResult below runs when a share
                    // completes.
                    new ShareAction(MonthPaperActivity.this).withMedia(web).setPlatform(platform).setCallback(MonthPaperActivity.this).share();
                }
            }

            @Override
            public void onClose() {
                dismiss();
            }
        };
        shareDialog.show();
        // The button names how many shares the lock still needs. An unknown type keeps the
        // dialog's own text.
        if ("weChatGroup".equals(type)) {
            shareDialog.setButtonText("分享 " + lock.getNum() + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(type)) {
            shareDialog.setButtonText("分享 " + lock.getNum() + " 次朋友圈解锁");
        } else if ("tentGroup".equals(type)) {
            shareDialog.setButtonText("分享 " + lock.getNum() + " 个QQ班级群解锁");
        }
    }

    /**
     * A finished share is counted against the paperMonth lock.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        // Asks the presenter to count the share, and the answer arrives in onLockChecked.
        presenter.checkModuleLock(userId, appType);
    }

    /**
     * The lock is the whole module's, so the papers come again with what is left of it.
     */
    @Override
    public void onLockChecked() {
        // Closes the dialog opened by the last locked-paper tap before the list is reloaded.
        shareDialog.dismiss();
        presenter.requestPaper(userId, appType, 1);
    }

    /**
     * A paper handed in meanwhile reads 查看解析 and opens its report, so the papers come again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        presenter.requestPaper(userId, appType, 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
