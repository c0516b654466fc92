package g.t.a.u.adapter;

import android.content.Context;

import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.school.view.DragGrid;

import java.util.List;

/**
 * The user's own article modules in the drag grid: the modules shown, in the order the user set.
 */
public class UserGridAdapter extends ExaminationAdapter implements DragGrid.DragAdapter {

    public UserGridAdapter(Context context, List<ExaminationEntity> items) {
        super(context, items);
    }

    /**
     * The modules the user keeps, in grid order.
     */
    public List<ExaminationEntity> getSelectedItems() {
        return getItems();
    }

    @Override
    public void exchange(int from, int to) {
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
