/*
 * Keeps a process-wide record of open activities so code anywhere can reach the top one, finish
 * chosen ones, or finish them all and end the process. Callers add activities with pushActivity
 * and drop them with removeActivity or one of the finish methods. The stack is a static field
 * shared by every caller. The single instance also holds activitiesOfClass, a scratch list that
 * finishActivitiesOf fills and finishMarkedActivities drains. isAppInBackground stands apart and
 * reads process importance from the system.
 */
package cn.fenreto.xiyou.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * activity 管理类
 */
public class ActivityStackManager {

    /**
     * Filled by finishActivitiesOf and emptied at the end of finishMarkedActivities, so it holds
     * entries only between those two steps.
     */
    List<Activity> activitiesOfClass = new ArrayList<Activity>();//用于记录需要关闭的特定activity
    private static ActivityStackManager instance;//单例模式
    /**
     * Created lazily on the first pushActivity. getTopActivity, finishActivity, finishTopActivity
     * and finishActivitiesOf read it without a null check, so they need that first push to have
     * happened.
     */
    private static Stack<Activity> activityStack;//用于维护activity栈结构

    private ActivityStackManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Finds the running process whose name equals the package name and returns true only when its
     * importance is IMPORTANCE_BACKGROUND. If no such process is listed, the result stays false.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isInBackground = true;
                    Log.i("后台", processInfo.processName);

                } else {
                    isInBackground = false;
                    Log.i("前台", processInfo.processName);

                }
                // Stops at the first matching process, so that one entry alone decides the result.
                break;
            }
        }
        return isInBackground;
    }

    /**
     * 添加指定的Activity到栈中
     */
    public void pushActivity(Activity activity) {

        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Appends at the end, and that last element is what getTopActivity and finishTopActivity
        // treat as the top. Pushing the same activity twice stores it twice.
        activityStack.add(activity);
    }

    /**
     * 退出应用
     */
    public void exitApp(Context context) {

        try {
            // Finishes the activities and clears the stack before restarting the package and
            // stopping the VM. Any exception in these steps is caught and ignored, so the call
            // then just returns.
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }

    }

    /**
     * 结束Class对应的Activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        // Matches only the exact runtime class, so subclasses of cls are skipped. Matches are
        // collected first and removed afterwards, because removing from the stack inside this
        // for-each loop would throw ConcurrentModificationException.
        for (Activity tmpActivity : activityStack) {
            if (tmpActivity.getClass().equals(cls)) {
                activitiesOfClass.add(tmpActivity);
            }
        }
        finishMarkedActivities();
    }

    /**
     * 获取当前Activity（自上而下第一个）
     */
    public Activity getTopActivity() {
        // The top is the most recently pushed entry still present; on an empty stack lastElement
        // throws NoSuchElementException.
        return activityStack.lastElement();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Vector.remove drops only the first equal occurrence before the activity is finished;
            // a null argument does nothing.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束当前Activity（自上而下第一个）
     */
    public void finishTopActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 将Activity从栈（activityStack）里去掉
     */
    public void removeActivity(Activity activity) {

        if (activityStack != null) {
            if (activity != null) {
                activityStack.remove(activity);
            }
        }

    }

    /**
     * 将已标记的activity从栈里移除并结束
     */
    public void finishMarkedActivities() {
        if (activityStack != null) {
            // removeAll drops every occurrence of each marked activity. Clearing the list
            // afterwards makes the next marking start empty.
            activityStack.removeAll(activitiesOfClass);
            for (int i = 0; i < activitiesOfClass.size(); i++) {
                activitiesOfClass.get(i).finish();
            }
            activitiesOfClass.clear();
        }

    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {

        if (activityStack != null) {

            // Finishes each non-null entry from bottom to top, reading the size once, then clears
            // the stack in a single step.
            for (int i = 0, size = activityStack.size(); i < size; i++) {

                if (activityStack.get(i) != null) {

                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }

    }

    public void logActivityStack() {
        if (activityStack != null) {

            for (int i = 0, size = activityStack.size(); i < size; i++) {
                // Each line is the stack size followed directly by the simple class name, e.g.
                // size 3 and MainActivity log as 3MainActivity.
                ToastUtil.log("mActivityStack", activityStack.size()
                        + activityStack.get(i).getClass().getSimpleName());
            }
        }
    }
}
