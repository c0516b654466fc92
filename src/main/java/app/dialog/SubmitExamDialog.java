/*
 * Abstract non-cancelable prompt with a single button, built from dialog_submit_exam; clicking
 * submit runs the subclass's onSubmit and then dismisses the dialog. The text setters write into
 * views looked up in onCreate, so they must be called after the dialog is created, for example
 * after show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

/**
 * 作用：统一标题和内容，只有一个确认按钮的提示框
 */

public abstract class SubmitExamDialog extends Dialog implements View.OnClickListener {


    public TextView title, content, submitButton;
    public Context context;

    public SubmitExamDialog(Context ctxt) {
        super(ctxt, R.style.MyDialog);
    }

    public abstract void onSubmit();


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // onSubmit runs before dismiss, so it still sees the dialog showing.
                onSubmit();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_submit_exam);
        setCancelable(false);
        bindViews();
        bindListeners();
    }

    // 绑定点击事件
    private void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    //初始化控件
    public void bindViews() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        submitButton = findViewById(R.id.submit);
    }


    /**
     * 设置对话框自定义内容 文本
     */
    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * 设置对话框标题内容
     */
    public void setTitle(String text) {
        // An overload of Dialog.setTitle(CharSequence): a String argument resolves here and sets
        // the layout's title view, not the window title.
        title.setText(text);
    }

    /**
     * 设置对话框 修改按钮显示文本
     */
    public void setSubmitText(String text) {
        submitButton.setText(text);
    }


}
