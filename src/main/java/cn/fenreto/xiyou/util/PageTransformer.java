package cn.fenreto.xiyou.util;

import android.view.View;

/**
 * 页面切换动画接口（support-v4 r7 的 ViewPager 没有 PageTransformer）。
 */
public interface PageTransformer {

  /**
   * @param position 页面相对当前页的位置，0为当前页，-1、1为左右相邻页
   */
  void transformPage(View page, float position);
}
