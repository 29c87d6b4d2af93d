/*
 * Holds app-wide int codes as non-final static fields, so any caller can read or reassign them: a
 * numbered block of literal values, then request codes, two of which are copied from
 * AppConfig.RequestCodes when the class initializes.
 */
package api;

/* 数值代码表 */
public class CodeTableA {

	public static int code1 = 1915;
	public static int code2 = 1815;
	public static int code3 = 1819;
	public static int code4 = 135;
	public static int code5 = 135;
	public static int code6 = 5459;
	public static int code7 = 5452;
	public static int code8 = 54519;
	public static int code9 = 194;
	public static int code10 = 1423;
	public static int code11 = 1416;
	public static int code12 = 2121;
	public static int code13 = 1317;
	public static int code14 = 1316;
	public static int code15 = 1621;
	public static int code16 = 15;
	public static int code17 = 169;
	public static int code18 = 1620;
	public static int code19 = 1320;
	public static int code20 = 139;
	public static int code21 = 153;
	public static int code22 = 1518;
	public static int code23 = 418;
	public static int code24 = 101;

	/* 请求码 */
	public static int REQUEST_WISH_DETAIL = 209;
	/**
	 * Copied once at class initialization, so a later write to REQUEST_WISH_DETAIL leaves this
	 * field unchanged.
	 */
	public static int wishDetailCode = REQUEST_WISH_DETAIL;
	public static int REQUEST_MY_DATA = 210;
	public static int otherDataRequestCode = AppConfig.RequestCodes.OTHER_DATA;
	public static int REQUEST_RECHARGE = AppConfig.RequestCodes.RECHARGE;

	public CodeTableA() {

	}
}
