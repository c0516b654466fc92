/*
 * Colours a grid of numbered cells, one per question, for an answer sheet. Each cell shows the
 * question's exam position plus one. Its background fill says whether the question is unanswered,
 * answered with getCorrect() equal to 0, or answered with any other value. Each state has a day
 * colour and a night colour. Night mode is read once in the constructor, so a later change to the
 * preference only shows in a newly built adapter.
 */
package app.exam.adapter2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;

import app.util.SpUtils;
import app.util.StringUtils;

import java.util.List;

public class AnswerSheetAdapter extends BaseAdapter {

    public Context context;
    public List<ExamEntity> answers;
    public boolean nightMode = false;

    public AnswerSheetAdapter(Context context, List<ExamEntity> answers) {
        this.context = context;
        this.answers = answers;
        // The stored "isNight" preference defaults to false and is cast straight to boolean.
        nightMode = (boolean) SpUtils.get(context, "isNight", false);
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        if (convertView == null) {
            holder = new AnswerViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
            holder.numberView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }
        ExamEntity entity = answers.get(position);
        // The addition happens before the concatenation, so an exam position of 0 is shown as "1",
        // not "01".
        holder.numberView.setText(entity.getExamPosition() + 1 + "");
        String userAnswer = StringUtils.clean(entity.getUserAnswer());
        // mutate() gives this cell its own drawable state, so recolouring it does not recolour
        // other cells that share the background. The background must be a GradientDrawable, or the
        // cast throws.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.numberView.getBackground().mutate();
        // An answer that is blank after StringUtils.clean counts as unanswered, whatever
        // getCorrect() returns.
        if (TextUtils.isEmpty(userAnswer)) {
            if (nightMode) {

                gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_424146));
            } else {
                gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_d1));
            }
        } else {
            // Only a value of exactly 0 picks the first answered colour pair; any other value
            // picks the second.
            if (entity.getCorrect() == 0) {
                if (nightMode) {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_124811));
                } else {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_68d4aa));
                }
            } else {
                if (nightMode) {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_802e38));
                } else {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_e36067));
                }
            }
        }
        return convertView;
    }

    public class AnswerViewHolder {
        public TextView numberView;
    }
}
