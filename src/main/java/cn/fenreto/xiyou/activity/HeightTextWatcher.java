/*
 * Copies the height field's text into the edit activity after every change, so the value checked
 * on save is whatever the field held last, including an empty string.
 */
package cn.fenreto.xiyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入身高时记下当前数值，保存时据此校验
 */
class HeightTextWatcher implements TextWatcher {
    final EditInputActivity activity;

    HeightTextWatcher(EditInputActivity activity) {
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
        activity.heightValue = s.toString();
    }
}
