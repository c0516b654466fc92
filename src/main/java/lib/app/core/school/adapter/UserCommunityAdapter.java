package lib.app.core.school.adapter;

import android.content.Context;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.school.view.DragGrid;

import g.t.a.u.adapter.CommunityAdapter;

import java.util.List;

/**
 * The user's own community modules in the drag grid, in the order the user set.
 */
public class UserCommunityAdapter extends CommunityAdapter implements DragGrid.DragAdapter {

    public UserCommunityAdapter(Context context, List<CommunityEntity> items) {
        super(context, items);
    }

    @Override
    public void exchange(int from, int to) {
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
