/*
 * Clears an EditText's hint while it has focus and restores the given hint when focus leaves.
 */
package cn.fenreto.xiyou.util;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框提示文字工具类。
 */
public class EditHintUtil {

  /**
   * 输入框获得焦点时隐藏提示文字，失去焦点时恢复为hint。
   */
  public static void bindHint(final EditText editText, final String hint) {
    // This replaces any focus listener already set on the view.
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        editText.setHint(hasFocus ? "" : hint);
      }
    });
  }
}
