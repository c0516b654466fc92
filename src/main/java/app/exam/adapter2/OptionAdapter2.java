/*
 * Shows the options of one QuestionEntity as list rows: each row shows "char.content" text, plus a
 * marker background and a text colour picked from the question type, the selected answer and
 * whether answers are revealed. Callers set selectedAnswer before rows of type 1 or 2 are drawn,
 * because getView calls equals or contains on it. Callers also toggle showAnswer and then redraw.
 * Night mode is read once in the constructor, and every style method branches on it. ViewHolder
 * caches the three row views so recycled rows skip findViewById.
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
import app.util.StringUtils;

import java.util.List;

public class OptionAdapter2 extends BaseAdapter {

    public Context context;
    public QuestionEntity question;
    public LayoutInflater inflater;
    /**
     * Holds the chosen option letters. Type 1 rows match it with equals and type 2 rows with
     * contains, so for type 2 it can hold several letters, e.g. "AC".
     */
    public String selectedAnswer;
    public int lastPosition;
    /**
     * While false, rows show only the selected or neutral markers; once true, getView also marks
     * right, wrong and missed options.
     */
    public boolean showAnswer = false;
    public int optionIndex;
    public boolean isNight = false;

    public OptionAdapter2(Context context, QuestionEntity question) {
        this.context = context;
        this.question = question;
        this.inflater = LayoutInflater.from(context);
        // Read once here, so a later change to the "isNight" preference does not restyle an
        // adapter that already exists; the Boolean cast expects that key to hold a Boolean.
        isNight = (Boolean) SpUtils.getParam(context, "isNight", false);
    }

    @Override
    public int getCount() {
        // A null or empty option list gives zero rows, so getItem and getView are never asked for
        // a position when there are no options.
        if (this.question.getOptionList() != null && this.question.getOptionList().size() > 0) {
            return this.question.getOptionList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; it relies on the list asking only for positions below getCount.
        return this.question.getOptionList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setQuestion swaps in a question
        // with different options.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated once and its views are stored in a holder kept in the tag;
        // recycled rows take the holder back from the tag instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_options, parent, false);
            ViewHolder.setLayout(holder, convertView.findViewById(R.id.linearLayout));
            ViewHolder.setImage(holder, convertView.findViewById(R.id.optionImage));
            ViewHolder.setContent(holder, convertView.findViewById(R.id.optionContent));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int questionType = question.getType();
        List<OptionEntity> optionEntityList = question.getOptionList();
        String optionChar = optionEntityList.get(position).getOptionChar();
        String optionContent = optionEntityList.get(position).getOptionContent();
        // Option char "B" with content "Paris" shows as "B.Paris".
        ViewHolder.getContent(holder).setText(optionChar + "." + optionContent);

        // The formatted answer is compared per option: by equality for type 1 and by substring for
        // type 2.
        String correctAnswer = StringUtils.formatAnswer(question.getAnswer());
        // Type 1 cases: a selected option turns green or wrong-red only after reveal, and shows
        // the selected marker before. An unselected option turns green on reveal if it is the
        // correct one, else it stays neutral. Types other than 1 and 2 only get their text set
        // here.
        if (questionType == 1) {
            if (selectedAnswer.equals(optionChar)) {
                if (this.showAnswer) {
                    if (correctAnswer.equals(optionChar)) {
                        setSelectedRightStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    } else {
                        setWrongStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    }
                } else {
                    setSelectedStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                }
            } else {
                if (this.showAnswer) {
                    if (correctAnswer.equals(optionChar)) {
                        setSelectedRightStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    } else {
                        setNeutralStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    }
                } else {
                    setNeutralStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                }
            }
        } else if (questionType == 2) {
            // Type 2 trace: with selected "AC", correct "AB" and showAnswer true, A gets
            // setSelectedRightStyle, C gets setWrongStyle, B (missed) gets setCorrectStyle and D
            // stays neutral.
            if (selectedAnswer.contains(optionChar)) {
                if (this.showAnswer) {
                    if (!correctAnswer.contains(optionChar)) {
                        setWrongStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    } else {
                        setSelectedRightStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    }
                } else {
                    setSelectedStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                }
            } else {
                if (this.showAnswer) {
                    if (correctAnswer.contains(optionChar)) {
                        setCorrectStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    } else {
                        setNeutralStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                    }
                } else {
                    setNeutralStyle(ViewHolder.getLayout(holder), ViewHolder.getImage(holder), ViewHolder.getContent(holder));
                }
            }
        }
        return convertView;
    }

    /**
     * Uses the error marker and red text; the night variants use a darker red and an "_n" marker.
     */
    public void setWrongStyle(LinearLayout layout, TextView optionImage, TextView optionContent) {
        if (this.isNight) {
            optionImage.setBackgroundResource(R.mipmap.option_error_error_n);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_cd5452));
        } else {
            optionImage.setBackgroundResource(R.mipmap.option_error_error);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_ff5553));
        }
    }

    /**
     * Marks a correct option the user did not pick. The marker differs from setWrongStyle, but the
     * text colours are the same as there.
     */
    public void setCorrectStyle(LinearLayout layout, TextView optionImage, TextView optionContent) {

        if (this.isNight) {
            optionImage.setBackgroundResource(R.mipmap.option_error_right_n);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_cd5452));
        } else {
            optionImage.setBackgroundResource(R.mipmap.option_error_right);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_ff5553));
        }

    }

    /**
     * The marker is the same in both modes; only the text colour changes with night mode.
     */
    public void setNeutralStyle(LinearLayout layout, TextView optionImage, TextView optionContent) {
        if (this.isNight) {
            optionImage.setBackgroundResource(R.mipmap.option_no);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_9b));
        } else {
            optionImage.setBackgroundResource(R.mipmap.option_no);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_4a));
        }
    }

    /**
     * Only swaps the reference; the list shows the new options only after notifyDataSetChanged is
     * called.
     */
    public void setQuestion(QuestionEntity question) {
        this.question = question;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    //选中选中后正确答案的样式
    public void setSelectedRightStyle(LinearLayout layout, TextView optionImage, TextView optionContent) {
        // Used both for a correctly picked option and, in type 1, for the correct option the user
        // left unpicked.
        if (this.isNight) {
            optionImage.setBackgroundResource(R.mipmap.option_right_n);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_5ea35c));
        } else {
            optionImage.setBackgroundResource(R.mipmap.option_right);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_4fcc26));
        }
    }

    /**
     * Shows the pick before reveal; the text colours match setNeutralStyle, so only the marker
     * tells a selected row apart.
     */
    public void setSelectedStyle(LinearLayout layout, TextView optionImage, TextView optionContent) {
        if (this.isNight) {
            optionImage.setBackgroundResource(R.mipmap.option_yes);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_9b));
        } else {
            optionImage.setBackgroundResource(R.mipmap.option_yes);
            optionContent.setTextColor(this.context.getResources().getColor(R.color.color_4a));
        }
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    /**
     * Caches one row's container, marker and text views; the static accessors take the holder as
     * their first argument.
     */
    public static class ViewHolder {
        public LinearLayout layout;
        public TextView image;
        public TextView content;

        public static LinearLayout getLayout(ViewHolder holder) {
            return holder.layout;
        }

        /**
         * Returns the view it was given; getView ignores that return value.
         */
        public static LinearLayout setLayout(ViewHolder holder, LinearLayout layout) {
            holder.layout = layout;
            return layout;
        }

        public static TextView getImage(ViewHolder holder) {
            return holder.image;
        }

        public static TextView setImage(ViewHolder holder, TextView image) {
            holder.image = image;
            return image;
        }

        public static TextView getContent(ViewHolder holder) {
            return holder.content;
        }

        public static TextView setContent(ViewHolder holder, TextView content) {
            holder.content = content;
            return content;
        }
    }
}
