/*
 * Toggles style choices in a list where row 0 is an exclusive catch-all and the other rows allow
 * up to three picks. It keeps the checked array and the selectedStyles list in step, and refreshes
 * the adapter after each change.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.util.ToastUtil;

import android.view.View;
import android.widget.AdapterView;

class EditStyleItemClickListener implements AdapterView.OnItemClickListener {
    final EditStyleActivity activity;

    EditStyleItemClickListener(EditStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Choosing row 0 clears every other choice; for example, with rows 1 and 3 checked, only
        // row 0 stays checked and selectedStyles becomes empty.
        if (position == 0) {
            activity.selectedStyles.clear();
            for (int i = 0; i < activity.checked.length; i++) {
                activity.checked[i] = false;
            }
            activity.checked[0] = true;
            activity.adapter.notifyDataSetChanged();
        } else {
            // Only the flag is cleared, since this listener never adds row 0's name to
            // selectedStyles.
            if (activity.checked[0]) activity.checked[0] = false;
            if (!activity.checked[position]) {
                // With three styles already picked, a fourth tap only shows a toast and leaves the
                // row unchecked.
                if (activity.selectedStyles.size() < 3) {
                    activity.selectedStyles.add(activity.styleNames.get(position));
                    activity.checked[position] = true;
                    activity.adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(activity, "最多只能选三个哦~");
                }
            } else {
                // Unchecking is skipped when the row's name is not in selectedStyles.
                if (activity.selectedStyles.indexOf(
                        activity.styleNames.get(position)) != -1) {
                    activity.selectedStyles.remove(activity.styleNames.get(position));
                    activity.checked[position] = false;
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
