/*
 * Splits a payment result string on semicolons and keeps only the value of its resultStatus entry.
 * parse must run before getResultStatus returns anything.
 */
package cn.fenreto.xiyou.util;

/**
 * 支付宝支付结果，解析 resultStatus={9000};result={...};memo={...} 形式的结果字符串。
 */
public class AlipayPayResult {

  private final String rawResult;
  private String resultStatus;

  public AlipayPayResult(String rawResult) {
    this.rawResult = rawResult;
  }

  /**
   * 解析结果字符串，取出resultStatus；没有这一项时为null。
   */
  public void parse() {
    if (StringUtil.isEmpty(rawResult)) {
      return;
    }
    for (String item : rawResult.split(";")) {
      int start = item.indexOf("={");
      // start > 0 requires a non-empty key. For example, "resultStatus={9000}" yields 9000, and a
      // later matching entry overwrites an earlier one.
      if (start > 0 && item.endsWith("}") && item.substring(0, start).trim().equals("resultStatus")) {
        resultStatus = item.substring(start + 2, item.length() - 1);
      }
    }
  }

  public String getResultStatus() {
    return resultStatus;
  }
}
