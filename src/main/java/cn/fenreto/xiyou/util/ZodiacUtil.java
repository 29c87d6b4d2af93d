/*
 * Returns the Chinese name of the western zodiac sign for a month (1–12) and day.
 */
package cn.fenreto.xiyou.util;

public class ZodiacUtil {
	public static String getZodiacSign(int iMonth, int iDay) {
		String zodiac_sign = null;
		// Each branch covers a sign from its start day in one month to its end day in the next,
		// tested in calendar order. Days are not range-checked, so (2, 30) matches the last branch
		// through month 2 with day >= 19. A month outside 1–12 matches nothing and returns null.
		if ((iMonth == 3 && iDay >= 21) || (iMonth == 4 && iDay <= 19)) {
			zodiac_sign = "白羊座";
		} else if ((iMonth == 4 && iDay >= 20) || (iMonth == 5 && iDay <= 20)) {
			zodiac_sign = "金牛座";
		} else if ((iMonth == 5 && iDay >= 21) || (iMonth == 6 && iDay <= 21)) {
			zodiac_sign = "双子座";
		} else if ((iMonth == 6 && iDay >= 22) || (iMonth == 7 && iDay <= 22)) {
			zodiac_sign = "巨蟹座";
		} else if ((iMonth == 7 && iDay >= 23) || (iMonth == 8 && iDay <= 22)) {
			zodiac_sign = "狮子座";
		} else if ((iMonth == 8 && iDay >= 23) || (iMonth == 9 && iDay <= 22)) {
			zodiac_sign = "处女座";
		} else if ((iMonth == 9 && iDay >= 23) || (iMonth == 10 && iDay <= 23)) {
			zodiac_sign = "天秤座";
		} else if ((iMonth == 10 && iDay >= 24) || (iMonth == 11 && iDay <= 22)) {
			zodiac_sign = "天蝎座";
		} else if ((iMonth == 11 && iDay >= 23) || (iMonth == 12 && iDay <= 21)) {
			zodiac_sign = "射手座";
		} else if ((iMonth == 12 && iDay >= 22) || (iMonth == 1 && iDay <= 19)) {
			zodiac_sign = "摩羯座";
		} else if ((iMonth == 1 && iDay >= 20) || (iMonth == 2 && iDay <= 18)) {
			zodiac_sign = "水瓶座";
		} else if ((iMonth == 2 && iDay >= 19) || (iMonth == 3 && iDay <= 20)) {
			zodiac_sign = "双鱼座";
		}

		return zodiac_sign;
	}
}
