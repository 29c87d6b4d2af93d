/*
 * Checks ZodiacUtil.getZodiacSign(month, day) at sign boundaries: the boundary day already belongs
 * to the next sign, the day before keeps the old one, and month 13 yields null.
 */
package cn.fenreto.xiyou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/**
 * Robolectric runs a plain Application here in place of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZodiacUtilTest {

	@Test
	public void signChangesOnTheInclusiveBoundaries() {
		assertEquals("双鱼座", ZodiacUtil.getZodiacSign(3, 20));
		assertEquals("白羊座", ZodiacUtil.getZodiacSign(3, 21));
		assertEquals("摩羯座", ZodiacUtil.getZodiacSign(1, 19));
		assertEquals("水瓶座", ZodiacUtil.getZodiacSign(1, 20));
		assertNull(ZodiacUtil.getZodiacSign(13, 1));
	}
}
