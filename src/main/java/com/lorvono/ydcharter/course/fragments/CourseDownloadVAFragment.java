/*
 * Lists cached course downloads for one subject and file type in an expandable list, and opens a
 * download's detail screen on tap. newInstance stores the subject id and file type in the
 * arguments, and initData reads them back and attaches the state view. onResume reloads the rows
 * from the local greenDAO database each time the fragment comes back to the foreground. The
 * adapter is built from the first non-empty result and refilled after that, while the state view
 * switches between content and empty.
 */
package com.lorvono.ydcharter.course.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.course.DownloadVAActivity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;

import app.course.download.adapter.DownloadGroupAdapter;
import app.database.DatabaseManager;

import java.util.List;

public class CourseDownloadVAFragment extends BaseFragment {

    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    public List<DownloadEntity> downloadList;

    public String classifyId;
    public int fileType;

    public DownloadGroupAdapter adapter;

    /**
     * The subject id is stored under the key "subjectId", which is the key initData reads into
     * classifyId.
     */
    public static CourseDownloadVAFragment newInstance(String classifyId, int fileType) {
        CourseDownloadVAFragment fragment = new CourseDownloadVAFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", classifyId);
        bundle.putInt("fileType", fileType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_download_av, container, false);
    }

    @Override
    public void initView() {
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        classifyId = bundle.getString("subjectId");
        fileType = bundle.getInt("fileType");
        // The state view is injected over relativeLayout, and loadDownloads later switches it
        // between content and empty.
        stateView = StateView.inject(relativeLayout);
        initStateView(stateView, false);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child is the DownloadEntity the adapter holds at that position, and it is passed
        // whole as a Serializable under "entity".
        DownloadEntity download = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", download);
        openActivityWithBundle(DownloadVAActivity.class, bundle);
        return false;
    }

    @Override
    public void onResume() {
        // Reloading on every resume, not once in initData, lets cached rows added or removed while
        // the fragment was away show up when it returns.
        super.onResume();
        // 刷新缓存内容
        loadDownloads();
    }

    /**
     * The query matches rows of type "course" for the current user, app type, subject and file
     * type, sorted by CourseSort and then ParentSort, so a row with CourseSort 1 comes before
     * every row with CourseSort 2 whatever its ParentSort.
     */
    private void loadDownloads() {
        // 1. 获取数据库中单个类型缓存数据
        // 2. 筛选出当前查询的分类数据
        // 3. 刷新通知adapter
        downloadList = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder()
                .where(DownloadEntityDao.Properties.UserId.eq(userId),
                        DownloadEntityDao.Properties.AppType.eq(appType),
                        DownloadEntityDao.Properties.Type.eq("course"),
                        DownloadEntityDao.Properties.SubjectId.eq(classifyId),
                        DownloadEntityDao.Properties.FileType.eq(fileType))
                .orderAsc(DownloadEntityDao.Properties.CourseSort, DownloadEntityDao.Properties.ParentSort).build().list();

        if (downloadList != null && downloadList.size() > 0) {
            // 显示内容
            stateView.showContent();
            // The adapter is created only when a non-empty result arrives, and later loads reuse
            // it.
            if (adapter == null) {
                adapter = new DownloadGroupAdapter(getContext(), downloadList);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.setEntities(downloadList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // 无缓存数据
            stateView.showEmpty();
            // An empty result is still handed to an existing adapter so the rows from the previous
            // load are cleared; with no adapter there is nothing to clear.
            if (adapter != null) {
                adapter.setEntities(downloadList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
