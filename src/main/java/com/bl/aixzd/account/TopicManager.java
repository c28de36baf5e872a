package com.bl.aixzd.account;

import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SPUtils;

/**
 * The written essays, each kept as JSON under "topic_" + its page index (1, 2, …), how many pages
 * there are, and the page to show next.
 */
public class TopicManager {

    private static final TopicManager instance = new TopicManager();

    public static TopicManager getInstance() {
        return instance;
    }

    /** The essay stored under the key, or null. */
    public WriteInfo getWriteInfo(String key) {
        String json = (String) SPUtils.get(key, "");
        return json.isEmpty() ? null : GsonUtils.jsonToBean(json, WriteInfo.class);
    }

    public void saveWriteInfo(int index, WriteInfo info) {
        SPUtils.put("topic_" + index, GsonUtils.beanToJson(info));
        if (index > getCount()) {
            SPUtils.put("topic_count", index);
        }
    }

    /** The highest page index stored. */
    public int getCount() {
        return (Integer) SPUtils.get("topic_count", 0);
    }

    public void setCurrentId(int id) {
        SPUtils.put("topic_current", id);
    }

    public int getCurrentId() {
        return (Integer) SPUtils.get("topic_current", 1);
    }
}
