/*
 * Gson type token that captures ArrayList<TaskData>, so getType() gives the list type for parsing
 * task pages.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.TaskData;

import java.util.ArrayList;

class TaskListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<TaskData>> {
    final InvestmentListResponseHandler owner;

    TaskListTypeToken(InvestmentListResponseHandler owner) {
        this.owner = owner;
    }
}
