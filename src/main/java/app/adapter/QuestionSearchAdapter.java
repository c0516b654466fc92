/*
 * Backs a search-results list of questions. Each row shows a question's text, with each
 * case-insensitive occurrence of the search keyword coloured red, above a nested non-scrolling
 * list of its options. The outer adapter builds a fresh OptionAdapter for each row, and both
 * adapters use the outer ViewHolder type, with the option rows filling only its text view. Callers
 * change the data with setQuestions and setKeyword, and the new values appear on the next getView.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.OptionEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.views.NoScrollTouchListView;

import app.util.StringUtils;

import java.util.List;

public class QuestionSearchAdapter extends BaseAdapter {


    public Context context;
    public List<QuestionEntity> questions;
    public String keyword;
    /**
     * The highlight colour, read once from resources when the adapter is built.
     */
    public int colorRed;

    public QuestionSearchAdapter(Context context, List<QuestionEntity> data, String keyword) {
        this.context = context;
        this.questions = data;
        this.keyword = keyword;
        colorRed = context.getResources().getColor(R.color.color_d0021b);
    }

    public void setQuestions(List<QuestionEntity> data) {
        this.questions = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return (questions != null && questions.size() > 0) ? questions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quesion_search, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            viewHolder.listView = convertView.findViewById(R.id.listView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QuestionEntity item = questions.get(position);
        String showType = StringUtils.toDisplayText(item.getShowType());
        String content = StringUtils.toDisplayText(item.getContent());
        // When showType has display text, the row starts with the year-number type and a
        // separator. Otherwise only the content appears.
        if (!TextUtils.isEmpty(showType)) {
            viewHolder.nameView.setText(item.getYearNumberType() + " . " + content);
        } else {
            viewHolder.nameView.setText(content);
        }

        //关键字变红
        keyword = keyword.toUpperCase();
        // Matching ignores case because both the keyword and this copy are upper-cased. The
        // keyword field keeps its upper-cased form. Once any match is found, the highlighted
        // original text replaces the displayed text.
        String tmpContent = viewHolder.nameView.getText().toString().toUpperCase();
        // The span builder wraps the text in its original case, so the highlights keep the
        // displayed casing. tmpContent is used only to find matches.
        SpannableStringBuilder style = new SpannableStringBuilder(viewHolder.nameView.getText().toString());
        // end holds the absolute index just past the latest match. tmpContent is cut after each
        // match, so each step adds the length of the consumed prefix. For text ABCAB and keyword
        // AB, the first pass consumes 2, giving end=2, a span over 0..2 and rest CAB. The second
        // pass consumes 3, giving end=5, a span over 3..5 and an empty rest, so the loop ends.
        int end = 0;
        // An empty keyword skips highlighting altogether. Matches are taken from left to right and
        // never overlap.
        while (!TextUtils.isEmpty(keyword) && tmpContent.indexOf(keyword) != -1) {
            end += tmpContent.substring(0, tmpContent.indexOf(keyword) + keyword.length()).length();
            tmpContent = tmpContent.substring(tmpContent.indexOf(keyword) + keyword.length());
            style.setSpan(new ForegroundColorSpan(colorRed), end - keyword.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.nameView.setText(style);
        }

        List<OptionEntity> optionList = item.getOptionList();
        // A new options adapter is created on every bind, so a recycled row never keeps another
        // question's options.
        OptionAdapter optionAdapter = new OptionAdapter(optionList);
        viewHolder.listView.setAdapter(optionAdapter);

        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public NoScrollTouchListView listView;
    }


    /**
     * Lists a question's options as option letter, separator and option text, reusing convertView
     * through the outer ViewHolder.
     */
    public class OptionAdapter extends BaseAdapter {

        public List<OptionEntity> options;

        public OptionAdapter(List<OptionEntity> options) {
            this.options = options;
        }

        public void setOptions(List<OptionEntity> data) {
            this.options = data;
        }


        @Override
        public int getCount() {
            return options.isEmpty() ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_option, parent, false);
                holder.nameView = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OptionEntity option = options.get(position);
            holder.nameView.setText(StringUtils.toDisplayText(option.getOptionChar()) + " . " + StringUtils.toDisplayText(option.getOptionContent()));
            return convertView;
        }


    }

}
