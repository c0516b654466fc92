/*
 * Lets the user fill in exam profile details (English level, politics and English scores, intended
 * area and target major) and submits them. initView puts the user id in the submission map and
 * asks the presenter for the stored profile. showExamInfo keeps that result, which supplies the
 * option lists, and pre-fills the map and the labels from any saved entry. Each row tap opens a
 * single-column picker whose callback writes both the label text and the map value. The confirm
 * button checks that all five labels are non-empty and sends the map through saveUserInfo, and
 * onSaveSuccess returns RESULT_OK and closes.
 */
package com.lorvono.ydcharter.question_exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.UserExamInfoEntity;

import app.user.UserExamContract;
import app.user.UserExamPresenter;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockPerfectDataActivity extends BaseActivity<UserExamPresenter> implements UserExamContract.View2 {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.user_english)
    public TextView userEnglish;
    @BindView(R.id.english_layout)
    public LinearLayout englishLayout;
    @BindView(R.id.politics_score_text)
    public TextView politicsScoreText;
    @BindView(R.id.politics_score_layout)
    public LinearLayout politicsScoreLayout;
    @BindView(R.id.english_score_text)
    public TextView englishScoreText;
    @BindView(R.id.english_score_layout)
    public LinearLayout englishScoreLayout;
    @BindView(R.id.area_text)
    public TextView areaText;
    @BindView(R.id.area_layout)
    public LinearLayout areaLayout;
    @BindView(R.id.target_subject)
    public TextView targetSubject;
    @BindView(R.id.target_subject_layout)
    public LinearLayout targetSubjectLayout;
    @BindView(R.id.affirm)
    public Button affirm;
    /**
     * Rebuilt on each row tap, so only the latest picker is held.
     */
    public OptionsPickerView optionsPicker;
    public UserExamInfoEntity userExamInfo;
    public ArrayList<UserExamInfoEntity> englishLevelList;//四六级
    public ArrayList<UserExamInfoEntity> majorList;//目标专业
    public ArrayList<UserExamInfoEntity> areaList;//报考地区
    /**
     * Shared by both score pickers and built on first use as "1" to "100", so index i holds score
     * i + 1.
     */
    public List<String> scoreList;//分数选项
    public UserExamPresenter presenter;
    /**
     * Form values for saveUserInfo, keyed by "userId" plus the same strings that are passed to
     * showOptionsPicker as keyWord.
     */
    public Map<String, Object> map = new HashMap<>();

    @Override
    public void onSaveSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showExamInfo(UserExamInfoEntity userExamInfo) {
        // Kept because the option lists used by the English level, area and major rows come from
        // it. Until it is loaded, tapping those rows does nothing.
        this.userExamInfo = userExamInfo;
        // The saved entry is optional; when it is absent, nothing is pre-filled and the map keeps
        // only userId until picks are made.
        UserExamInfoEntity userExamInfoEntity = userExamInfo.getUserExam();
        if (userExamInfoEntity != null) {//有数据回显
            //将数据存入Map用于提交
            {
                // Pre-filled values go in under the same keys the pickers write, so a later pick
                // simply overwrites one of them.
                map.put("examMajorId", userExamInfoEntity.getExamMajorId());
                map.put("examAreaId", userExamInfoEntity.getExamAreaId());
                map.put("politicsScore", userExamInfoEntity.getPoliticsScore());
                map.put("englishScore", userExamInfoEntity.getEnglishScore());
                map.put("englishLevel", userExamInfoEntity.getEnglishLevel());
            }
            {//数据回显
                userEnglish.setText(StringUtils.nullToEmpty(userExamInfoEntity.getEnglishLevelName()));
                politicsScoreText.setText(userExamInfoEntity.getPoliticsScore() + "");
                englishScoreText.setText(userExamInfoEntity.getEnglishScore() + "");
                areaText.setText(StringUtils.nullToEmpty(userExamInfoEntity.getExamAreaName()));
                targetSubject.setText(StringUtils.nullToEmpty(userExamInfoEntity.getExamMajorName()));

            }
        }

    }

    @Override
    public void initView() {
        title.setText("完善报考资料");
        // userId goes in before loading, so it is part of every save whether or not a saved entry
        // exists.
        map.put("userId", userId);
        presenter.loadExamInfo(userId);
    }

    @Override
    public void initData() {
        // All five rows and both buttons route to this activity's onClick, which dispatches on the
        // view id.
        leftLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        politicsScoreLayout.setOnClickListener(this);
        englishScoreLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        targetSubjectLayout.setOnClickListener(this);
        affirm.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mock_perfect_data;
    }

    @Override
    public UserExamPresenter getPresenter() {
        // Kept in a field as well as returned, because initView and the confirm button call it
        // directly.
        presenter = new UserExamPresenter();
        presenter.attachView(this);
        return presenter;
    }

    //设置选择器
    private void showOptionsPicker(String keyWord, String pickerTitle) {
        // option1 is the chosen index in the list that setPicker receives below for the same
        // keyWord. With a score picker, option1 = 49 stores "50". The English-level check stands
        // outside the else-if chain, but the keys differ, so at most one branch runs.
        optionsPicker = new OptionsPickerBuilder(this, (option1, option2, options3, v) -> {
            if (TextUtils.equals(keyWord, "englishLevel")) {//四六级
                userEnglish.setText(englishLevelList.get(option1).getName());
                map.put(keyWord, englishLevelList.get(option1).getId());
            }
            if (TextUtils.equals(keyWord, "examMajorId")) {//目标专业
                targetSubject.setText(majorList.get(option1).getName());
                map.put(keyWord, majorList.get(option1).getId());
            } else if (TextUtils.equals(keyWord, "examAreaId")) {//意向报考区域
                areaText.setText(areaList.get(option1).getName());
                map.put(keyWord, areaList.get(option1).getId());
            } else if (TextUtils.equals(keyWord, "politicsScore")) {//政治分数
                politicsScoreText.setText(scoreList.get(option1));
                map.put(keyWord, scoreList.get(option1));
            } else if (TextUtils.equals(keyWord, "englishScore")) {//英语分数
                englishScoreText.setText(scoreList.get(option1));
                map.put(keyWord, scoreList.get(option1));
            }
        })
                .setTitleText(pickerTitle)
                .setContentTextSize(20)
                .setDividerColor(0xffcccccc)
                .setSelectOptions(0, 0)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xff444444)
                .setTitleColor(0xffcccccc)
                .setCancelColor(0xffffff00)
                .setSubmitColor(0xffffff00)
                .setTextColorCenter(0xff000000)
                .isCenterLabel(false)
                .setOutSideColor(0x00ffffff).build();
        // The list handed over here must be the same one the callback above indexes for this
        // keyWord, or the stored id would not match the label.
        if (TextUtils.equals(keyWord, "englishLevel")) {//四六级
            optionsPicker.setPicker(englishLevelList);
        } else if (TextUtils.equals(keyWord, "examMajorId")) {//目标专业
            optionsPicker.setPicker(majorList);
        } else if (TextUtils.equals(keyWord, "examAreaId")) {//意向报考区域选择
            optionsPicker.setPicker(areaList);
        } else if (TextUtils.equals(keyWord, "politicsScore")) {//政治分数
            optionsPicker.setPicker(scoreList);
            optionsPicker.setSelectOptions(50);
        } else if (TextUtils.equals(keyWord, "englishScore")) {//英语分数
            optionsPicker.setPicker(scoreList);
            optionsPicker.setSelectOptions(50);
        }
        optionsPicker.show();
        // The selection is set again after show(); this later call leaves index 49, the score
        // "50", highlighted in both score pickers.
        if (TextUtils.equals(keyWord, "politicsScore")) {//政治分数
            optionsPicker.setSelectOptions(49);
        } else if (TextUtils.equals(keyWord, "englishScore")) {//英语分数
            optionsPicker.setSelectOptions(49);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.left_layout://返回按钮
                finish();
                break;
            case R.id.english_layout://四六级选择
                // The option list is read from userExamInfo again on each tap, so it reflects the
                // latest showExamInfo result; a null or empty list opens no picker.
                englishLevelList = userExamInfo == null ? null : userExamInfo.getEnglishLevelList();
                //弹出选择器
                if (englishLevelList != null && englishLevelList.size() > 0) {
                    showOptionsPicker("englishLevel", "四六级");
                }
                break;
            case R.id.politics_score_layout://选择政治分数
                // Built only once and then reused by both score rows.
                if (scoreList == null || scoreList.size() <= 0) {
                    scoreList = new ArrayList<>();
                    for (int i = 1; i < 101; i++) {
                        scoreList.add(i + "");
                    }
                }
                showOptionsPicker("politicsScore", "政治分数");
                break;
            case R.id.english_score_layout://选择英语分数
                if (scoreList == null || scoreList.size() <= 0) {
                    scoreList = new ArrayList<>();
                    for (int i = 1; i < 101; i++) {
                        scoreList.add(i + "");
                    }
                }
                showOptionsPicker("englishScore", "英语分数");
                break;
            case R.id.area_layout://意向地区
                areaList = userExamInfo == null ? null : userExamInfo.getAreaList();
                //弹出选择器
                if (areaList != null && areaList.size() > 0) {
                    showOptionsPicker("examAreaId", "意向报考区域");
                }
                break;
            case R.id.target_subject_layout://目标专业
                majorList = userExamInfo == null ? null : userExamInfo.getExamMajorList();
                //弹出选择器
                if (majorList != null && majorList.size() > 0) {
                    showOptionsPicker("examMajorId", "目标专业");
                }
                break;
            case R.id.affirm://确认
                // Validation reads the visible labels rather than the map, so a pre-filled label
                // counts as chosen. Checking stops at the first empty field with its own toast, in
                // the order English level, politics score, English score, area, major.
                if (TextUtils.isEmpty(userEnglish.getText().toString())) {
                    showToast("请选择英语等级");
                    return;
                }
                if (TextUtils.isEmpty(politicsScoreText.getText().toString())) {
                    showToast("请选择政治分数");
                    return;
                }
                if (TextUtils.isEmpty(englishScoreText.getText().toString())) {
                    showToast("请选择英语分数");
                    return;
                }
                if (TextUtils.isEmpty(areaText.getText().toString())) {
                    showToast("请选择意向报考区域");
                    return;
                }
                if (TextUtils.isEmpty(targetSubject.getText().toString())) {
                    showToast("请选择目标专业");
                    return;
                }
                // The map now holds userId plus whatever was pre-filled or picked for each of the
                // five keys.
                presenter.saveUserInfo(map);
                break;
        }
    }


}
