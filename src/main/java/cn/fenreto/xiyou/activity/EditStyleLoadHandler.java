/*
 * Fills the style picker from the server. The JSON list is parsed into StyleData, the names are
 * appended to styleNames, and a checked array of the same length is built. The user's current
 * style string is then matched against the names to pre-check rows and seed selectedStyles. A null
 * or empty style, or the catch-all label, checks row 0 instead, and auth errors go to
 * AuthErrorHandler.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.data.StyleData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class EditStyleLoadHandler extends AsyncHttpResponseHandler {
    final EditStyleActivity activity;

    EditStyleLoadHandler(EditStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] resp) {
        LoadingDialogUtil.dismiss();
        String response = new String(resp);
        ToastUtil.log(activity.className, response);
        if (response.equals("") || response.equals("{}")) {
            ToastUtil.show(activity, "居然可选择的风格呢~");
        } else {
            if (AuthErrorHandler.isAuthError(response)) AuthErrorHandler.handleServerError(activity, response);
            else {
                Gson gson = new Gson();
                // StyleListType carries the generic ArrayList<StyleData> type, which Gson cannot
                // get from a plain class literal because of type erasure.
                ArrayList<StyleData> styles = gson.fromJson(response, new StyleListType(this).getType());
                for (int index = 0; index < styles.size(); index++) {
                    // A name's index in styleNames is the row position that checked and the click
                    // listener rely on.
                    activity.styleNames.add(styles.get(index).getName());
                }
                activity.adapter.notifyDataSetChanged();
                // The array is sized after the names are appended; Java already sets a new boolean
                // array to false, so the loop below repeats the default.
                activity.checked = new boolean[activity.styleNames.size()];
                for (int index = 0; index < activity.styleNames.size(); index++) {
                    activity.checked[index] = false;
                }
                if (activity.style == null || activity.style.equals("都感兴趣") || activity.style.equals("")) {
                    activity.checked[0] = true;
                } else {
                    // The stored value is comma-separated, for example "A,B" becomes ["A","B"].
                    // Each part must equal a name exactly, with no trimming, for its row to be
                    // checked.
                    activity.styleOptions=activity.style.split(",");
                    // A string of only commas, such as ",", splits into an empty array, and this
                    // guard skips it.
                    if(activity.styleOptions.length>0){
                        for(int index=0;index<activity.styleOptions.length;index++){
                            for(int j=0;j<activity.styleNames.size();j++){
                                if(activity.styleNames.get(j).equals(activity.styleOptions[index])){
                                    activity.checked[j]=true;
                                    // Options that match no name are ignored, so they never enter
                                    // selectedStyles.
                                    activity.selectedStyles.add(activity.styleOptions[index]);
                                }
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
