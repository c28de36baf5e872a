package com.bl.aixzd.manager.bean;

import java.util.List;

/**
 * A written essay: its id, length in characters (digits), topic and paragraphs.
 */
public class WriteInfo {
    public String id;
    public String numbers;
    public String topic;
    public List<ParagraphInfo> paragraphs;
}
