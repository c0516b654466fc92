/*
 * Full-width options dialog pinned to the top of the screen, with collect and report actions plus
 * two areas that only close it. onCreate wires all four views to onClick. onClick closes the
 * dialog for each of them. For collect and report it first passes the string "collect" or "report"
 * to the CommunityMoreListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

public class CommunityMoreDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public LinearLayout container;
    public View viewOne, viewTwo;
    public TextView collectView, reportView;
    public CommunityMoreListener listener;

    public CommunityMoreDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // view and viewTwo only close the dialog and make no listener call.
            case R.id.view:
            case R.id.viewTwo:
                cancel();
                break;
            case R.id.collect:
                // There is no null check, so a listener must be set before collect or report is
                // tapped.
                listener.onOptionSelected("collect");
                cancel();
                break;
            case R.id.report:
                listener.onOptionSelected("report");
                cancel();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_community_more);
        Window window = getWindow();//得到dialog的window
        window.setGravity(Gravity.TOP);//dialog顶部弹出
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度铺满全屏
        window.setAttributes(lp);
        container = findViewById(R.id.linearLayout);
        // The container background must be a GradientDrawable; it is recolored to solid white with
        // no border.
        GradientDrawable drawable = (GradientDrawable) container.getBackground();
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(context, R.color.white));
        viewOne = findViewById(R.id.view);
        viewTwo = findViewById(R.id.viewTwo);
        collectView = findViewById(R.id.collect);
        reportView = findViewById(R.id.report);
        viewOne.setOnClickListener(this);
        viewTwo.setOnClickListener(this);
        collectView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    public void setClickListener(CommunityMoreListener listener) {
        this.listener = listener;
    }

    public interface CommunityMoreListener {
        void onOptionSelected(String option);
    }
}
