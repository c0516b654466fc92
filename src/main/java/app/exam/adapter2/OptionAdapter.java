/*
 * Lists the options of one QuestionEntity, each row as "char.content". It marks an option selected
 * when it matches the current answer string. Type 1 questions match the option character against
 * the whole answer; type 2 questions look for the character inside the answer. The question and
 * answer are replaced through setters that do not refresh the list, so the caller must call
 * notifyDataSetChanged afterwards. Night mode is read once in the constructor, but both branches
 * use the same images.
 */
package app.exam.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.OptionEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import app.util.SpUtils;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

    public Context context;
    public QuestionEntity question;
    /**
     * Starts as null. getView calls equals or contains on it for type 1 and type 2 questions, so
     * setAnswer must run before those rows are bound.
     */
    public String answer;
    public LayoutInflater inflater;
    public boolean nightMode = false;

    public OptionAdapter(Context context, QuestionEntity question) {
        this.context = context;
        this.question = question;
        inflater = LayoutInflater.from(context);
        nightMode = (boolean) SpUtils.get(context, "isNight", false);
    }


    /**
     * Only the mark view's background changes, and to the same image in either mode.
     */
    public void applyUnselectedStyle(LinearLayout container, TextView optionView) {
        if (nightMode) {
            optionView.setBackgroundResource(R.mipmap.option_no);
        } else {
            optionView.setBackgroundResource(R.mipmap.option_no);
        }
    }

    public void applySelectedStyle(LinearLayout container, TextView optionView, TextView contentView) {
        if (nightMode) {
            optionView.setBackgroundResource(R.mipmap.option_yes);
        } else {
            optionView.setBackgroundResource(R.mipmap.option_yes);
        }
    }

    public void setQuestion(QuestionEntity question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int selectedCount;
    public int selectedIndex;

    @Override
    public int getCount() {
        // Returns 0 when there is no question or no option list, so getItem and getView are not
        // reached in those cases.
        if (question != null && question.getOptionList() != null && question.getOptionList().size() > 0) {
            return question.getOptionList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return question.getOptionList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = inflater.inflate(R.layout.item_select_options, parent, false);
            holder.container = convertView.findViewById(R.id.linearLayout);
            holder.markView = convertView.findViewById(R.id.optionImage);
            holder.contentView = convertView.findViewById(R.id.optionContent);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        int type = question.getType();
        // 选项
        List<OptionEntity> optionEntityList = question.getOptionList();
        String optionChar = optionEntityList.get(position).getOptionChar();
        String optionContent = optionEntityList.get(position).getOptionContent();
        holder.contentView.setText(optionChar + "." + optionContent);
        // Type 1: an answer of "B" marks only option B.
        if (type == 1) {
            // equals is called on the answer, so a null answer throws here.
            if (answer.equals(optionChar)) {
                applySelectedStyle(holder.container, holder.markView, holder.contentView);
            } else {
                applyUnselectedStyle(holder.container, holder.markView);
            }
        } else if (type == 2) {
            // Type 2 checks for a substring: an answer of "ACD" marks A, C and D and leaves B
            // unmarked. Any other type leaves the mark's background as it was set before.
            if (answer.contains(optionChar)) {
                applySelectedStyle(holder.container, holder.markView, holder.contentView);
            } else {
                applyUnselectedStyle(holder.container, holder.markView);
            }
        }
        return convertView;
    }

    public class OptionViewHolder {
        public LinearLayout container;
        public TextView markView;
        public TextView contentView;
    }
}
