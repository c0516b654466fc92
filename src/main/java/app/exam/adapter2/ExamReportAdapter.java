/*
 * Lists exam papers. Each row shows the paper's name above a non-scrolling grid of answer cells
 * built from that paper's question list. Row views are recycled through the holder, but the nested
 * grid's adapter is replaced on every bind, so the grid always reflects the current paper.
 */
package app.exam.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.PaperMiddleEntity;
import com.lorvono.ydcharter.views.NoScrollGridView;

import java.util.List;

public class ExamReportAdapter extends BaseAdapter {

    public Context context;
    public List<PaperMiddleEntity> papers;

    public ExamReportAdapter(Context context, List<PaperMiddleEntity> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_report, parent, false);
            holder.nameView = convertView.findViewById(com.xuexiang.xui.R.id.content);
            holder.gridView = convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        holder.nameView.setText(papers.get(position).getName());
        // The list may be null, which the check below handles.
        List<ExamEntity> questions = papers.get(position).getQuestionList();
        // A fresh AnswerSheetAdapter is built on every bind. A null or empty question list clears
        // the grid's adapter.
        if (questions != null && questions.size() > 0) {
            AnswerSheetAdapter adapter = new AnswerSheetAdapter(context, questions);
            holder.gridView.setAdapter(adapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing the previous paper's
            // cells.
            holder.gridView.setAdapter(null);
        }
        return convertView;
    }

    public class ReportViewHolder {
        public TextView nameView;
        public NoScrollGridView gridView;
    }
}
