/*
 * Shows a full-width popup listing subjects in a vertical RecyclerView backed by
 * SelectSubjectAdapter, which also holds the current keyword. Tapping an item sets the adapter's
 * keyword to that item's keyword and redraws the list. If a SubjectSelectListener is registered,
 * the tap also passes the item on and closes the popup. Tapping the separate R.id.view area closes
 * the popup, and updateData swaps in a new keyword and list.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.AppSubjectEntity;
import com.lorvono.ydcharter.popupwindows.adapter.SelectSubjectAdapter;

import java.util.List;

public class SubjectSelectPopup extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    public Context context;

    public RecyclerView recyclerView;
    public List<AppSubjectEntity> subjects;
    public SelectSubjectAdapter adapter;
    public String keyword;
    public SubjectSelectListener listener;

    /**
     * The keyword and subjects must be assigned before initView, because the adapter is created
     * from them there.
     */
    public SubjectSelectPopup(Context context, String keyword, List<AppSubjectEntity> subjects) {
        super(context);
        this.context = context;
        this.keyword = keyword;
        this.subjects = subjects;
        initView();
    }

    public void initView() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_select_subject, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);
        View view = popupView.findViewById(R.id.view);
        recyclerView = popupView.findViewById(R.id.recyclerView);
        // Fixed size means item changes do not make the RecyclerView re-measure itself.
        recyclerView.setHasFixedSize(true);
        //不显示阴影
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //声明一个LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SelectSubjectAdapter(context, keyword, subjects);
        recyclerView.setAdapter(adapter);
        // R.id.view acts as a dismiss area outside the list.
        view.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The new keyword and the new list are both handed to the adapter.
     */
    public void updateData(String keyword, List<AppSubjectEntity> subjects) {
        this.keyword = keyword;
        // The popup's fields are updated as well, so they stay in step with what the adapter
        // shows.
        this.subjects = subjects;
        if (adapter != null) {
            adapter.setKeyword(keyword);
            adapter.setNewData(subjects);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is the one this popup registered, so each item is an
        // AppSubjectEntity.
        AppSubjectEntity item = (AppSubjectEntity) adapter.getItem(position);
        if (this.adapter != null) {
            this.adapter.setKeyword(item.getKeyword());
            // The whole list is redrawn so that every row reflects the newly selected keyword.
            this.adapter.notifyDataSetChanged();
        }
        // With no listener registered, the popup stays open and only the keyword changes.
        if (listener != null) {
            listener.onSubjectSelected(item);
            dismiss();
        }
    }

    /**
     * Despite its name, this registers the subject-level callback, not the adapter's item click
     * listener.
     */
    public void setOnItemClickListener(SubjectSelectListener listener) {
        this.listener = listener;
    }

    public interface SubjectSelectListener {
        void onSubjectSelected(AppSubjectEntity subjectEntity);
    }
}
