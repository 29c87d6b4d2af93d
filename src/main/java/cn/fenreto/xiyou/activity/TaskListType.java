/*
 * Gives Gson the full ArrayList<TaskData> type, which a plain class literal would lose to erasure.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.TaskData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class TaskListType extends TypeToken<ArrayList<TaskData>> {
    final TasksListResponseHandler owner;

    TaskListType(TasksListResponseHandler owner) {
        this.owner = owner;
    }
}
