/*
 * Shows a small popup of comment actions (reply, copy, report, private letter, delete) centred
 * above a tapped view, and reports the chosen action to a TextListener as a string. The
 * constructor reads the stored user and teacher ids and then builds the views. Callers should call
 * updateButtons with the comment's author id before showAtAnchor so the right buttons are visible.
 * They should also call setListener before any button can be tapped, because onClick uses the
 * listener without a null check.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

import app.agreement.TextListener;
import app.util.SpUtils;

/**
 * Each button click is routed through this class's onClick, which forwards a fixed action string
 * and closes the popup.
 */
public class CommentMorePopup extends PopupWindow implements View.OnClickListener {
    public Context context;

    public View popupView;

    public GradientDrawable background;
    public View reportView;
    public TextView copyButton;
    public TextView reportButton;
    public TextView letterButton;
    public View letterView;
    public TextView replyButton;
    public View deleteView;
    public TextView deleteButton;
    public LinearLayout container;
    public String userId;
    public String teacherId;
    public String authorId;
    public TextListener listener;

    public int popupHeight;
    public int popupWidth;

    public CommentMorePopup(Context context) {
        super(context);
        this.context = context;
        // The ids fall back to an empty string when nothing is stored, so later equals calls on
        // userId and teacherId do not hit null.
        userId = (String) SpUtils.get(context, "userId", "");
        teacherId = (String) SpUtils.get(context, "teacherId", "");
        initView(context);
    }

    /**
     * Unlike the Context constructor, this one does not run initView, so the button fields and ids
     * stay unset.
     */
    public CommentMorePopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void initView(Context context) {
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_comment_more, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no focus and no outside-touch dismissal, the popup closes only through a button
        // click or an explicit dismiss call.
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);
        container = popupView.findViewById(R.id.linearLayout);
        // The container's layout background must be a GradientDrawable or this cast throws; a
        // stroke width of 0 removes the border, and the fill is replaced with color_4a.
        background = (GradientDrawable) container.getBackground();
        background.setStroke(0, 0);
        background.setColor(context.getResources().getColor(R.color.color_4a));

        replyButton = popupView.findViewById(R.id.reply);
        copyButton = popupView.findViewById(R.id.copy);
        reportView = popupView.findViewById(R.id.reportView);
        reportButton = popupView.findViewById(R.id.report);
        deleteView = popupView.findViewById(R.id.deView);
        deleteButton = popupView.findViewById(R.id.delete);
        letterView = popupView.findViewById(R.id.letterView);
        letterButton = popupView.findViewById(R.id.letter);

        replyButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        letterButton.setOnClickListener(this);
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    /**
     * Three cases decide visibility. With a teacher id, delete is always shown, and report/letter
     * are shown only when the teacher is not the current user; otherwise they keep their previous
     * state. Without a teacher id, the author sees delete only and everyone else sees report and
     * letter only. For example, userId "7" with authorId "7" hides report and letter. A null
     * authorId never equals userId, so it falls to the last case.
     */
    public void updateButtons(String authorId) {
        this.authorId = authorId;
        if (!TextUtils.isEmpty(teacherId)) {
            deleteView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            if (!teacherId.equals(userId)) {
                reportView.setVisibility(View.VISIBLE);
                reportButton.setVisibility(View.VISIBLE);
                letterView.setVisibility(View.VISIBLE);
                letterButton.setVisibility(View.VISIBLE);
            }
        } else if (userId.equals(authorId)) {
            deleteView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
            letterView.setVisibility(View.GONE);
            letterButton.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
            letterView.setVisibility(View.VISIBLE);
            letterButton.setVisibility(View.VISIBLE);
        }
    }

    public void showAtAnchor(View v) {
        //数据更新，宽高改变
        try {
            // Measure specs of 0 mean UNSPECIFIED, so the view reports its natural wrap-content
            // size.
            popupView.measure(0, 0);
            popupHeight = popupView.getMeasuredHeight();
            popupWidth = popupView.getMeasuredWidth();
        } catch (Exception e) {
            // Fixed fallback size, used only if measuring throws.
            popupHeight = 72;
            popupWidth = 394;

        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centres the popup horizontally on the anchor and places its bottom at the anchor's top
        // edge. Example: anchor at x=100, y=500, width 200, popup 394 by 72 gives x = 100+100-197
        // = 3 and y = 500-72 = 428.
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:
                listener.onTextChanged("reply");
                dismiss();
                break;
            case R.id.copy:
                listener.onTextChanged("copy");
                dismiss();
                break;
            case R.id.report:
                listener.onTextChanged("report");
                dismiss();
                break;
            case R.id.letter:
                listener.onTextChanged("letter");
                dismiss();
                break;
            case R.id.delete:
                // Delete is reported as "del", not "delete", so listeners must match that exact
                // string.
                listener.onTextChanged("del");
                dismiss();
                break;
        }
    }
}
