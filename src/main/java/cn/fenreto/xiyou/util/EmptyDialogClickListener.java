/*
 * A dialog click listener that does nothing, for buttons that need a listener but no action.
 */
package cn.fenreto.xiyou.util;

import android.content.DialogInterface;

/**
 * 空对话框点击监听实现类。
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener{
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {

  }
}
