package com.bl.aixzd.chat.api;

import java.util.List;

/**
 * Result of a text review: status 0 clean, 1 sensitive words (keywords), 2 rejected, other = the
 * check failed.
 */
public interface TextCheckCallback {
    void checkText(int status, List<String> keywords, String desc);
}
