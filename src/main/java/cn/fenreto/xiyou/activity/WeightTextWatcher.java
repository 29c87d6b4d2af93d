/*
 * Copies the weight field's full text into EditInputActivity.weightValue after every change, so
 * the stored value follows the field, including an empty string after the field is cleared.
 */
package cn.fenreto.xiyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入体重时记下当前数值，保存时据此校验
 */
class WeightTextWatcher implements TextWatcher {
    final EditInputActivity activity;

    WeightTextWatcher(EditInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.weightValue = s.toString();
    }
}
