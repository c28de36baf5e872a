package com.bl.aixzd.manager.bean;

import java.util.List;

/**
 * A paragraph of an essay: its text, length (digits), the requirement it was written for, and its
 * versions (newest first).
 */
public class ParagraphInfo {
    public int id;
    public boolean isShowChange;
    public String require;
    public String paragraph;
    public String number;
    public List<ParagraphInfo> changes;
}
