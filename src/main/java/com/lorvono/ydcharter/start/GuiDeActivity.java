/*
 * Shows a two-page image introduction behind a policy agreement dialog that appears as soon as the
 * view is built. Refusing the policy reports the refusal and ends the process. Agreeing closes the
 * dialog, reports the grant, calls init2 on the application and, on API 23 and above, asks for
 * external-storage write permission. The experience button appears only once the user reaches the
 * second page. Tapping it records isFirst as false, opens a main screen chosen by appType and
 * finishes this activity.
 */
package com.lorvono.ydcharter.start;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.umeng.commonsdk.UMConfigure;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.util.SpUtils;
import app.dialog.AgreementDialog;
import app.database.exam.ExamDatabase;
import app.ui.pager.ViewPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuiDeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.experience)
    public Button experience;

    public List<View> pageViews;
    public Bitmap bitmap;
    public boolean isAgreed;
    public AgreementDialog policyDialog;

    /**
     * Builds the dialog and stores it in policyDialog before showing it, so onAgree can reach the
     * same instance through getPolicyDialog.
     */
    private void showPolicyDialog() {
        policyDialog = new AgreementDialog(this);
        policyDialog.setOnAuthorizationOnclickListener(new AgreementDialog.AuthorizationListener() {
            @Override
            public void onDisagree() {
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
                // Killing the process right after reporting the refusal ends the app, so nothing
                // after this call runs.
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onAgree() {
                getPolicyDialog(GuiDeActivity.this).cancel();
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
                MyApplication.getInstance().init2();
                // Runtime permission requests exist only from API 23 on; below that, permissions
                // are granted at install time. The result comes back tagged with request code 123.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(GuiDeActivity.this, new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
                }
            }
        });
        policyDialog.show();
    }

    @Override
    public void initView() {
        showPolicyDialog();
        pageViews = new ArrayList<>();
        // The cast requires the button's background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        GradientDrawable bg = (GradientDrawable) experience.getBackground();
        bg.setColor(getResources().getColor(R.color.color_f8e81c));
        // Exactly two pages are built: index 0 gets introductory_one and index 1 gets
        // introductory_two. The bitmap field keeps only the last decoded image.
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            switch (i) {
                case 0:
                    bitmap = decodeBitmap(getResources(), R.mipmap.introductory_one);
                    imageView.setImageBitmap(bitmap);
                    break;
                case 1:
                    bitmap = decodeBitmap(getResources(), R.mipmap.introductory_two);
                    imageView.setImageBitmap(bitmap);
                    break;
            }
            pageViews.add(imageView);
        }
        // The adapter keeps the list's order, so page 0 is the first image and page 1 is the
        // second.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(vpAdapter);

        // The returned instance is discarded; the call is made only for what getInstance does when
        // invoked.
        ExamDatabase.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public Bitmap decodeBitmap(Resources resources, int resId) {
        // RGB_565 stores 2 bytes per pixel and has no alpha channel. A 1080x1920 image therefore
        // takes about 4.1 MB instead of the roughly 8.3 MB it would need as ARGB_8888.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // 获取资源图片
        InputStream is = resources.openRawResource(resId);
        // The finally block closes the stream whether decoding returns or throws. A failure while
        // closing is swallowed so it cannot replace the decoded result. decodeStream returns null
        // when the data cannot be decoded.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the experience button is handled here; any other id gets only the superclass
        // handling.
        switch (view.getId()) {
            case R.id.experience:
                enterMainActivity();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // With two pages, the button is hidden on page 0 and shown on page 1, so the user sees the
        // first image before the button appears.
        if (position == 0) {
            experience.setVisibility(View.GONE);
        } else {
            experience.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        viewPager.addOnPageChangeListener(this);
        experience.setOnClickListener(this);
    }

    /**
     * If appType matches none of the five values, no screen is opened but the guide still
     * finishes.
     */
    private void enterMainActivity() {
        SpUtils.put(this, "isFirst", false);
        ExamDatabase.getInstance();

        if (TextUtils.equals("west", appType)) {
            openActivity(WestMainActivity.class);
        }  else if (TextUtils.equals("east", appType)){
            openActivity(TcmMainActivity.class);
        } else if (TextUtils.equals("nursing", appType)) {
            openActivity(NurseMainActivity.class);
        } else if (TextUtils.equals("charterwest", appType)) {
            openActivity(CharterMainActivity.class);
        } else if (TextUtils.equals("pharmacist", appType)) {
            openActivity(PharmacistMainActivity.class);
        }
        finish();
    }

    /**
     * Returns null if called before showPolicyDialog has assigned the field.
     */
    public static AgreementDialog getPolicyDialog(GuiDeActivity guideAc) {
        return guideAc.policyDialog;
    }
}
