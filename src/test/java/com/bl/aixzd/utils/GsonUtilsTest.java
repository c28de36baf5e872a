/*
 * Checks that GsonUtils.jsonToBean returns null, rather than throwing, for cut-off JSON, an HTML
 * error page and a field of the wrong type.
 */
package com.bl.aixzd.utils;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GsonUtilsTest {

    static class Bean {
        int code;
        String message;
    }

    @Test
    public void badJsonGivesNull() {
        assertNull(GsonUtils.jsonToBean("{\"code\":", Bean.class));
        assertNull(GsonUtils.jsonToBean("<html>502 Bad Gateway</html>", Bean.class));
        assertNull(GsonUtils.jsonToBean("{\"code\":\"abc\"}", Bean.class));
    }
}
