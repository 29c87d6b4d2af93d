/*
 * Fills OtherDataActivity's profile screen from the server's JSON reply about another user. Gson
 * parses the body into UserData, which is stored on the activity and then read to set each view:
 * name, age, gender icon and badge background, photo pager, location and login time, profile
 * texts, popularity, wealth and level. Auth errors go to AuthErrorHandler instead, and an empty or
 * "{}" body leaves the screen untouched.
 */
package cn.fenreto.xiyou.activity;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.AuthErrorHandler;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.StringUtil;
import cn.fenreto.xiyou.util.TimeFormatter;
import cn.fenreto.xiyou.util.ToastUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OtherDataLoadHandler extends AsyncHttpResponseHandler {

    final OtherDataActivity activity;

    OtherDataLoadHandler(OtherDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statuCode, Header[] headers, byte[] responseBody) {
        LoadingDialogUtil.dismiss();
        String result = new String(responseBody);
        // The raw body is logged under the activity's tag before any check, so auth errors and
        // empty replies are logged too.
        ToastUtil.log(activity.tag, result);
        if (!StringUtil.isEmpty(result) && !result.equals("{}")) {

            if (!AuthErrorHandler.isAuthError(result)) {
                Gson gson = new Gson();
                UserData userData = gson.fromJson(result,
                        UserData.class);
                // Everything below reads from activity.userData, so this assignment must come
                // first.
                activity.userData = userData;
                activity.nameText.setText(activity.userData.getNickname());
                activity.ageText.setText(activity.userData.getAge() + "岁");
                // Only "f" gets the girl icon, matching the background check further down, so any
                // other value gets the boy icon and the boy background.
                if (!activity.userData.getGender().equals("f")) {
                    activity.sexImage.setImageResource(R.drawable.sex_boy_icon_w);
                } else {
                    activity.sexImage.setImageResource(R.drawable.sex_girl_icon_w);
                }
                // Clearing first keeps a reload from appending duplicates. The list string is
                // comma separated, so "a,b" gives two entries; an empty string still yields one
                // empty entry, since String.split returns the whole input when no separator is
                // found.
                activity.photoUrls.clear();
                String[] photos = activity.userData.getImgList().split(",");
                for (int i = 0; i < photos.length; i++) {
                    activity.photoUrls.add(photos[i]);
                }
                // refreshPhotos runs only after photoUrls holds the new list.
                activity.refreshPhotos();
                activity.andromedaText.setText(activity.userData.getAndromeda());
                activity.distanceText.setText(activity.userData.getCityName());
                activity.updateTimeText.setText(TimeFormatter.format(activity.userData.getLastLoginTime
                        ()));
                activity.noText.setText(activity.userData.getNo() + "");
                activity.jobText.setText(activity.userData.getJob());
                activity.hometownText.setText(activity.userData.getHometown());
                activity.characterText.setText(activity.userData.getCharacter());
                activity.outlookText.setText(activity.userData.getOutline());
                activity.introductionText.setText(activity.userData.getIntroduction());

                if (!activity.userData.getPopularCoinValue().equals("")) {
                    // The cast applies to the parsed value before the multiply, so the fraction is
                    // dropped first: "12.7" becomes 12 and shows as 120. An empty string shows 0,
                    // while other non-numeric text makes parseDouble throw.
                    activity.popularityText.setText(((int) Double.parseDouble(activity.userData
                            .getPopularCoinValue
                                    ()) * 10) + "");
                } else {
                    activity.popularityText.setText("0");
                }

                if (!activity.userData.getRichCoinValue().equals("")) {
                    // Same rule as popularity: "3.5" truncates to 3 and shows as 30.
                    activity.richText.setText(((int) Double.parseDouble(activity.userData
                            .getRichCoinValue())) * 10 + "");
                } else {
                    activity.richText.setText("0");
                }

                activity.levelText.setText(activity.userData.getUserLevel() + "");

                if (activity.userData.getGender().equals("f")) {
                    activity.sexAgeLayout.setBackgroundResource(R.drawable
                            .data_sex_age_bg_girl);
                } else {
                    activity.sexAgeLayout.setBackgroundResource(R.drawable
                            .data_sex_age_bg_boy);
                }
            } else {
                AuthErrorHandler.handleServerError(activity, result);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(activity, "网络请求失败，请稍后重试！");
    }
}
