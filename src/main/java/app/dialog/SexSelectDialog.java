/*
 * Picks a sex with two rows: value "0" marks the boy row and "1" the girl row, by showing that
 * row's check image and hiding the other. onCreate inflates the layout, initViews then looks up
 * the views and whitens the container, and setListeners wires the two rows. Tapping a row stores
 * its value, updates the images, reports the value to the listener and dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvono.ydcharter.R;

/**
 * 性别选择
 */
public class SexSelectDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public LinearLayout container;
    public RelativeLayout boyLayout;
    public RelativeLayout girlLayout;
    public ImageView boyImage;
    public ImageView girlImage;

    public GradientDrawable background;
    public SexSelectListener listener;
    /**
     * Becomes "0" or "1" when a row is tapped; setSex can store any string.
     */
    public String sex;

    public SexSelectDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Must run after initViews, because the two rows are null until they are looked up.
     */
    private void setListeners() {
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
    }

    public void initViews() {
        container = findViewById(R.id.linearLayout);
        background = (GradientDrawable) container.getBackground();
        background.setStroke(0, 0);
        background.setColor(context.getResources().getColor(R.color.white));
        boyLayout = findViewById(R.id.boy_layout);
        girlLayout = findViewById(R.id.girl_layout);
        boyImage = findViewById(R.id.boy_image);
        girlImage = findViewById(R.id.girl_image);
    }

    /**
     * Uses the image views, so it has to be called after onCreate has run initViews, that is after
     * show. A value other than "0" or "1" is stored but leaves both images unchanged.
     */
    public void setSex(String sex) {
        this.sex = sex;
        if ("0".equals(sex)) {
            boyImage.setVisibility(View.VISIBLE);
            girlImage.setVisibility(View.GONE);
        } else if ("1".equals(sex)) {
            boyImage.setVisibility(View.GONE);
            girlImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is called here without a null check, so setSexClickListener must be called
     * before a row can be tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boy_layout: {
                sex = "0";
                boyImage.setVisibility(View.VISIBLE);
                girlImage.setVisibility(View.GONE);
                // The listener gets the value before dismiss runs, while the images already show
                // the new choice.
                listener.onSexSelected(sex);
                dismiss();
                break;
            }
            case R.id.girl_layout: {
                sex = "1";
                boyImage.setVisibility(View.GONE);
                girlImage.setVisibility(View.VISIBLE);
                listener.onSexSelected(sex);
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_sex);
        initViews();
        setListeners();
    }

    public interface SexSelectListener {
        void onSexSelected(String sex);
    }

    public void setSexClickListener(SexSelectListener listener) {
        this.listener = listener;
    }
}
