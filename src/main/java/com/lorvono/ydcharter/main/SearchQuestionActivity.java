/*
 * Searches exam questions by keyword in the local ExamDatabase, and keeps up to ten recent
 * keywords as one comma-joined string in SpUtils, under a key ending in appType. A search can
 * start from the search button, the keyboard's search action or a tap on a history entry. Each of
 * these first checks the stored login id and sends the user to LoginActivity when it is empty. A
 * search saves the keyword, hides the history panel, shows the result panel and fills the list,
 * whose items open LookParserQuestionActivity with the chosen question. The close button brings
 * the history panel back and clears the keyword.
 */
package com.lorvono.ydcharter.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.views.NoScrollListView;

import app.database.exam.ExamDatabase;
import app.adapter.QuestionSearchAdapter;
import g.t.a.u.adapter.SearchHistoryAdapter;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索真题
 */
public class SearchQuestionActivity extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    @BindView(R.id.left_layout) public LinearLayout leftLayout;
    @BindView(R.id.edit_text) public EditText editText;
    @BindView(R.id.close_layout) public LinearLayout closeLayout;
    @BindView(R.id.search_text) public TextView searchText;
    @BindView(R.id.listView) public ListView listView;
    @BindView(R.id.clear_text) public TextView clearText;
    @BindView(R.id.searchList) public NoScrollListView searchList;
    @BindView(R.id.search_layout) public LinearLayout searchLayout;
    @BindView(R.id.search_record_layout) public LinearLayout searchRecordLayout;
    @BindView(R.id.content_layout) public RelativeLayout contentLayout;

    public List<QuestionEntity> questionResults;
    public QuestionSearchAdapter questionAdapter;
    public Intent intent;
    public String keyword;
    public String loginUserId;
    public StateView resultStateView;
    public SearchHistoryAdapter historyAdapter;
    public String[] historyArray; //历史记录数组
    /**
     * historyList holds keywords newest first. saveSearchHistory and the clear dialog keep it
     * matched to the saved string.
     */
    public List<String> historyList; //历史记录列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_question;
    }

    @Override
    public void initView() {
        historyList = new ArrayList<>();
        // One Intent is reused for every redirect to LoginActivity.
        intent = new Intent();
        editText.setHint("\u8f93\u5165\u5173\u952e\u8bcd\u6216\u771f\u9898\u7f16\u53f7\u8fdb\u884c\u641c\u7d22");
        // The cast needs the layout backgrounds to be GradientDrawable shapes; any other drawable
        // type throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) searchLayout.getBackground();
        gradientDrawable.setStroke(0, getResources().getColor(R.color.white));
        gradientDrawable.setColor(getResources().getColor(R.color.white));

        GradientDrawable textViewDrawable = (GradientDrawable) clearText.getBackground();
        textViewDrawable.setColor(getResources().getColor(R.color.white));
        textViewDrawable.setStroke(2, getResources().getColor(R.color.color_main));

        setStateView(resultStateView = StateView.inject(contentLayout), false);

        //读取本地保存的历史记录
        String questionHistory = (String) SpUtils.get(this, "questionSearch" + appType, "");

        if (!TextUtils.isEmpty(questionHistory)) {
            // The saved string is split on commas, so a saved value "x,y" gives two entries.
            historyArray = questionHistory.split(",");
            for (int i = 0; i < historyArray.length; i++) {
                historyList.add(historyArray[i]);
            }
        }
        historyAdapter = new SearchHistoryAdapter(this, historyList, "questionSearch" + appType);
        searchList.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        editText.setOnEditorActionListener(this);
        clearText.setOnClickListener(this);
        searchList.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is read again on every resume, so a login made in LoginActivity counts once this
        // screen comes back.
        loginUserId = (String) SpUtils.get(this, "userId", "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.search_text://搜索
                if (TextUtils.isEmpty(loginUserId)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    //防止重复提交
                    if (editText.getText().toString().equals(keyword)) {
                        return;
                    }
                    keyword = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5185\u5bb9");
                    } else {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        //保存搜索内容到本地
                        saveSearchHistory(keyword);
                        searchRecordLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        searchQuestions(keyword);
                    }
                }
                break;
            case R.id.close_layout://清空编辑框内容
                // Clearing keyword lets the same text be searched again after closing.
                keyword = "";
                editText.setText("");
                searchRecordLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            case R.id.clear_text://删除历史记录
                if (historyList.size() <= 0) {
                    showToast("\u65e0\u5386\u53f2\u8bb0\u5f55");
                } else {
                    new MaterialDialog.Builder(this)
                            .content("\u786e\u5b9a\u8981\u6e05\u9664\u5386\u53f2\u8bb0\u5f55\u5417?")
                            .positiveText("\u786e\u5b9a")
                            .negativeText("\u53d6\u6d88")
                            .onPositive((dialog, which) -> {
                                // The saved string and the list in memory are both emptied, so
                                // they stay matched.
                                SpUtils.put(SearchQuestionActivity.this, "questionSearch" + appType, "");
                                historyList.clear();
                                historyAdapter.setNames(historyList);
                                historyAdapter.notifyDataSetChanged();
                            }).show();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning false in every case leaves the action unconsumed, so the editor's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(loginUserId)) {
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                return false;
            }
            //防止重复提交
            if (editText.getText().toString().equals(keyword)) {
                return false;
            }
            keyword = editText.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
            } else {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService((Context.INPUT_METHOD_SERVICE));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                saveSearchHistory(keyword);
                searchRecordLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                searchQuestions(keyword);
            }
        }
        return false;
    }

    /**
     * 保存最近一次的搜索记录
     */
    private void saveSearchHistory(String searchHistory) {
        // An existing match is moved to the front instead of being added twice; only the first
        // match is removed. With ten entries and a new keyword, index 9 is dropped and the keyword
        // becomes index 0. With ten entries that already include the keyword, removing the match
        // leaves nine, so nothing else is dropped.
        if (historyList.size() > 0) {
            // 如果历史记录列表大于0 遍历历史记录列表
            for (int i = 0; i < historyList.size(); i++) {
                // 判断列表中有无历史记录
                if (historyList.get(i).equals(searchHistory)) {
                    //存在历史记录则在列表中将这条记录删除
                    historyList.remove(i);
                    break;
                }
            }
            //如果此时历史搜索列表中的数量已经达到了10条 则说明存在一条比这条记录还老的搜索记录，则删除最后一条
            if (historyList.size() == 10) {
                historyList.remove(9);
                //将这条新搜索的记录放到第一位
                historyList.add(0, searchHistory);
            } else {
                historyList.add(0, searchHistory);
            }
        } else {
            // 历史记录列表为空时直接存入此记录
            historyList.add(0, searchHistory);
        }
        // Entries are joined with commas and no trailing comma, so [b, a] gives "b,a", the format
        // initView splits.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < historyList.size(); i++) {
            if (i == historyList.size() - 1) {
                buffer.append(historyList.get(i));
            } else {
                buffer.append(historyList.get(i) + ",");
            }
        }
        //保存历史记录到本地
        SpUtils.put(this, "questionSearch" + appType, buffer.toString());

        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this, historyList, "questionSearch" + appType);
            searchList.setAdapter(historyAdapter);
        } else {
            historyAdapter.setNames(historyList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索题目
     */
    private void searchQuestions(String content) {
        // Uses exam type 16, the same value passed to LookParserQuestionActivity as examType.
        questionResults = ExamDatabase.getInstance().queryQuestions(16, content, 0);

        // A null or empty result shows the empty state and leaves the adapter's earlier contents
        // as they were.
        if (questionResults != null && questionResults.size() > 0) {
            resultStateView.showContent();
            if (questionAdapter == null) {
                questionAdapter = new QuestionSearchAdapter(this, questionResults, keyword);
                listView.setAdapter(questionAdapter);
            } else {
                questionAdapter.setQuestions(questionResults);
                questionAdapter.setKeyword(keyword);
                questionAdapter.notifyDataSetChanged();
            }
        } else {
            resultStateView.showEmpty();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.searchList://搜索记录
                if (TextUtils.isEmpty(loginUserId)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    // The tapped keyword becomes the current keyword and moves to the top of the
                    // history.
                    keyword = (String) historyAdapter.getItem(position);
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                    } else {
                        // The text now equals keyword, so pressing search again right away is
                        // ignored by the repeat check.
                        editText.setText(keyword);
                        saveSearchHistory(keyword);
                        searchRecordLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // The result adapter is emptied before the query, so an empty result
                        // leaves no earlier matches behind.
                        if (questionAdapter != null) {
                            questionAdapter.setQuestions(null);
                            questionAdapter.setKeyword("");
                            questionAdapter.notifyDataSetChanged();
                        }
                        searchQuestions(keyword);
                    }
                }
                break;
            case R.id.listView://搜索结果
                if (TextUtils.isEmpty(loginUserId)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The results list only has items after searchQuestions has created
                    // questionAdapter.
                    QuestionEntity question = (QuestionEntity) questionAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("examType", 16);
                    bundle.putParcelable("questionEntity", question);
                    openActivityWithBundle(LookParserQuestionActivity.class, bundle);
                }
                break;
        }
    }
}
