package cn.fenreto.xiyou.adapter;

import android.view.View;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.TaskData;

/**
 * The two buttons of an incoming task row. On a pending task they agree or refuse; on an agreed
 * task they confirm it as done or complain.
 */
class TaskInActionClickListener implements View.OnClickListener {
    private final TaskListAdapter adapter;
    private final int position;

    TaskInActionClickListener(TaskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TaskData task = adapter.tasks.get(position);
        long userId = task.getUserInfo().getId();
        boolean pending = task.getState() == 0;
        if (v.getId() == R.id.task_finish_confirm_btn) {
            if (pending) {
                adapter.fragment.acceptSupport(task.getWishSupportID(), userId, task.getId(), task.getWishTitle());
            } else {
                adapter.fragment.confirmTaskFinished(task.getWishSupportID(), userId, task.getId());
            }
        } else if (pending) {
            adapter.fragment.rejectSupport(task.getWishSupportID(), userId, task.getId());
        } else {
            adapter.fragment.disputeTask(task.getWishSupportID(), task.getId(), userId);
        }
    }
}
