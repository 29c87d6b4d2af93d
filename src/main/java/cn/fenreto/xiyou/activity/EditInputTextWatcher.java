/*
 * Shows the input screen's clear button while the content field holds text, and hides it when the
 * field is empty; only afterTextChanged does any work.
 */
package cn.fenreto.xiyou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EditInputTextWatcher implements TextWatcher {
    final EditInputActivity activity;

    EditInputTextWatcher(EditInputActivity activity) {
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
        // Reads the field itself rather than the Editable argument. INVISIBLE keeps the button's
        // space in the layout, so the row does not shift.
        if (activity.contentEditText.getText().toString() != null
                && !activity.contentEditText.getText().toString().equals("")) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
