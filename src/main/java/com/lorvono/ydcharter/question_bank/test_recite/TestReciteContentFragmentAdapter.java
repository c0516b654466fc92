/*
 * Feeds a ViewPager one PageFragment per recite point. Each fragment is created fresh and receives
 * its point through its arguments under "entity". When its view is created, a page registers with
 * a hosting TestReciteContentActivity as its ReciteContentListener, and it unregisters when the
 * view is destroyed. refresh reads that activity's contentVisible flag to decide whether the
 * hidden text shows in full or covered.
 */
package com.lorvono.ydcharter.question_bank.test_recite;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.RecitePointEntity;

import app.util.StringUtils;

import java.util.List;

/**
 * One page per recite point. A page shows the point's text; the part to be recited is shown or
 * covered following the content screen's show/hide switch.
 */
public class TestReciteContentFragmentAdapter extends FragmentStatePagerAdapter {
    public List<RecitePointEntity> points;

    public TestReciteContentFragmentAdapter(FragmentManager fm, List<RecitePointEntity> points) {
        // Only the current page is resumed; neighbouring pages stay at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.points = points;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return points == null ? 0 : points.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // The point travels in the arguments, so a page rebuilt by the state adapter gets the same
        // point back.
        args.putParcelable("entity", points.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    public static class PageFragment extends Fragment implements TestReciteContentActivity.ReciteContentListener {
        public RecitePointEntity point;
        public TextView hideContentView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_recite_content, container, false);
            // The arguments must hold "entity"; the point is read from them on every view
            // creation.
            point = getArguments().getParcelable("entity");
            ((TextView) view.findViewById(R.id.content)).setText(Html.fromHtml(StringUtils.nullToEmpty(point.getContent())));
            hideContentView = view.findViewById(R.id.hide_content);
            // Example: test probability 3, page "12" and empty year types give "考频 3  页码 12".
            StringBuilder info = new StringBuilder("考频 " + point.getTestProbability());
            if (!TextUtils.isEmpty(point.getPageNumber())) {
                info.append("  页码 ").append(point.getPageNumber());
            }
            if (!TextUtils.isEmpty(point.getYearTypes())) {
                info.append("  真题 ").append(point.getYearTypes());
            }
            ((TextView) view.findViewById(R.id.number)).setText(info);
            if (getActivity() instanceof TestReciteContentActivity) {
                ((TestReciteContentActivity) getActivity()).setReciteContentListener(this);
            }
            // Draws the hidden text once right away so the new page matches the current switch.
            refresh();
            return view;
        }

        @Override
        public void refresh() {
            // refresh can be called before the view exists or after onDestroyView, and then it
            // does nothing.
            if (hideContentView == null) {
                return;
            }
            // Outside TestReciteContentActivity the text is always shown uncovered.
            boolean visible = !(getActivity() instanceof TestReciteContentActivity)
                    || ((TestReciteContentActivity) getActivity()).contentVisible;
            // HTML is first reduced to plain text so the covering works on letters, not tags. For
            // example, "<b>ab c</b>" becomes "ab c", which is covered as "＿＿ ＿" with the space
            // kept.
            String hidden = Html.fromHtml(StringUtils.nullToEmpty(point.getHideContent())).toString();
            // Covered text keeps its length, so the user sees how much there is to recall.
            hideContentView.setText(visible ? hidden : hidden.replaceAll("\\S", "＿"));
        }

        @Override
        public void onDestroyView() {
            // Unregisters before the view goes, so the activity stops calling refresh on this
            // page.
            if (getActivity() instanceof TestReciteContentActivity) {
                ((TestReciteContentActivity) getActivity()).unReciteContentListener(this);
            }
            // Clearing the view turns later refresh calls into no-ops.
            hideContentView = null;
            super.onDestroyView();
        }
    }
}
