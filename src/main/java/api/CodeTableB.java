/*
 * Holds a second set of non-final static int codes: numbered literal values, then fields that each
 * copy one AppConfig.ResultCodes value when the class initializes.
 */
package api;

/* 数值代码表 */
public class CodeTableB {
	
	/**
	 * Plain literals with no derivation in this class; being non-final, any code can reassign
	 * them.
	 */
	public static int code1 = 1519;
	public static int code2 = 513;
	public static int code3 = 1918;
	public static int code4 = 1313;
	public static int code5 = 5954;
	public static int code6= 5254;
	public static int code7= 51954;
	public static int code8 = 194;
	public static int code9=    2314;
	public static int code10=2121;
	public static int code11= 2116;
	public static int code12= 1613;
	public static int code13= 51;
	public static int code14 = 916;
	public static int code15 = 2016;
	public static int code16 = 2013;
	public static int code17 = 913;
	public static int code18 = 315;
	public static int code19 = 1315;
	public static int code20 = 1815;
	public static int code21 = 11;

	/* 按 resultCode 比较的返回码，与发出方的 AppConfig.ResultCodes 取同一值 */
	public static int REQUEST_WISH_CREATE = AppConfig.ResultCodes.nearResult;
	public static int REQUEST_WISH_EDIT = AppConfig.ResultCodes.newTaskResult;
	public static int REQUEST_WISH_DELETE = AppConfig.ResultCodes.nearRefreshResult;
	public static int RESULT_CHECK_CHANGED = AppConfig.ResultCodes.RESULT_CHECKED;
	public static int RESULT_REFRESH = AppConfig.ResultCodes.RESULT_ATTENTION_CHANGED;
	public static int REQUEST_PROFILE_EDIT = AppConfig.ResultCodes.DATA_SAVED;
	public static int REQUEST_PASSWORD = AppConfig.ResultCodes.tasksResult;
	public static int REQUEST_BLACKLIST = AppConfig.ResultCodes.tasksAllResult;
	public static int RESULT_FOCUS_CHANGED = AppConfig.ResultCodes.focusChanged;
	public static int RESULT_FOCUS_CHANGED_ALT = AppConfig.ResultCodes.SEARCH_USERS;
	
	
public CodeTableB() {
	
}
}
