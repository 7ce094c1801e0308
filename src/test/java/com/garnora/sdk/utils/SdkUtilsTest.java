package com.garnora.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garnora.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void spUtilsReadsEachValueAsTheTypeOfItsDefault() {
        SdkManager.init(RuntimeEnvironment.getApplication());
        SPUtils.Instance.put("is_login", true);
        SPUtils.Instance.put("token", "abc");
        SPUtils.Instance.put("mark", 120);

        assertEquals(Boolean.TRUE, SPUtils.Instance.get("is_login", false));
        assertEquals("abc", SPUtils.Instance.get("token", ""));
        assertEquals(120, SPUtils.Instance.get("mark", 0));
        assertEquals("none", SPUtils.Instance.get("absent", "none"));

        SPUtils.Instance.put("token", null);
        assertEquals("", SPUtils.Instance.get("token", ""));
        SPUtils.Instance.remove("is_login");
        assertEquals(Boolean.FALSE, SPUtils.Instance.get("is_login", false));
    }

    @Test
    public void pricesAreRoundedHalfUpWithTheYuanSign() {
        assertEquals("¥85.00", NumberUtil.Instance.formatPrice("85"));
        assertEquals("¥0.30", NumberUtil.Instance.formatPrice(0.1 + 0.2));
        assertEquals("¥12.35", NumberUtil.Instance.formatPrice("12.345"));
        assertEquals("¥300", NumberUtil.Instance.formatPrice("300", 0));
        assertEquals("100.00元", NumberUtil.Instance.formatPrice(100, "元", true));
        assertEquals("¥0.00", NumberUtil.Instance.formatPrice("abc"));
        assertEquals(12.35, NumberUtil.Instance.formatPriceNotAddSymbol("12.345"), 0);
        assertEquals("138****5678", NumberUtil.hideMobile("13812345678"));
        assertEquals("12345", NumberUtil.hideMobile("12345"));
    }

    @Test
    public void datesAreRewrittenBetweenPatterns() {
        assertEquals("2017-03-01", DateUtil.fullDateToshortDate("2017-03-01 12:30:45"));
        assertEquals("2017-03-01 12:30:00",
                DateUtil.fullDateToshortDate("2017-03-01 12:30", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("not a date", DateUtil.fullDateToshortDate("not a date"));
        assertNull(DateUtil.fullDateToshortDate(null));
    }
}
