/*
 * Keeps the templates parsed once from asset sort.data, the tools parsed on first getTools from
 * asset tools.data, and the user's collected templates as a JSON list in SPUtils under
 * "COLLECT_DATA". Collected entries are matched by promptId, and a tool counts as collected when
 * its id, as text, equals a collected promptId. The collected list is reread from SPUtils on every
 * use, and each change rewrites it whole and posts a "COLLECT_DATA" refresh.
 */
package com.bl.aixzd.account;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.hwangjr.rxbus.RxBus;

import java.util.List;

/**
 * The creation templates of asset sort.data, read once; the assistant tools of asset tools.data;
 * and the collected templates ("COLLECT_DATA"), which a tool collects under its id as prompt id.
 */
public class SortInfoManager {

    private static SortInfoManager instance;
    private final List<SortInfo> sorts;
    private List<ToolsBean> tools;

    private SortInfoManager() {
        // Runs once, on the first getInstance, inside that synchronized method.
        sorts = GsonUtils.jsonToBean(FileUtil.readJson(XzdApplication.appContext, "sort.data"), SortInfo.class).sorts;
    }

    public static synchronized SortInfoManager getInstance() {
        if (instance == null) {
            instance = new SortInfoManager();
        }
        return instance;
    }

    public List<SortInfo> getSorts() {
        return sorts;
    }

    /** The template with this prompt id, or null. */
    public SortInfo getSortInfo(String promptId) {
        // Linear scan; the first match wins, so a duplicated prompt id resolves to the earliest
        // template.
        for (SortInfo sort : sorts) {
            if (sort.promptId.equals(promptId)) {
                return sort;
            }
        }
        return null;
    }

    /** The tools, each selected when its template is collected. */
    public synchronized List<ToolsBean> getTools() {
        // Parsed once; the same list objects are returned and their selected flags overwritten on
        // later calls.
        if (tools == null) {
            tools = GsonUtils.jsonToList(FileUtil.readJson(XzdApplication.appContext, "tools.data"), ToolsBean.class);
        }
        // Recomputed on every call, e.g. the tool with id 12 is selected when a collected template
        // has promptId "12".
        List<SortInfo> collected = getCollects();
        for (ToolsBean tool : tools) {
            tool.selected = find(collected, "" + tool.id) != null;
        }
        return tools;
    }

    public void addCollect(int id) {
        List<SortInfo> collected = getCollects();
        // Adds only a known template that is not yet collected, so repeated adds store no
        // duplicate.
        SortInfo sort = getSortInfo("" + id);
        if (sort != null && find(collected, sort.promptId) == null) {
            collected.add(sort);
            saveCollects(collected);
        }
    }

    public void removeCollect(int id) {
        List<SortInfo> collected = getCollects();
        // Searches the saved list, not the templates, so an entry is removable even if sort.data
        // no longer has it.
        SortInfo sort = find(collected, "" + id);
        if (sort != null) {
            collected.remove(sort);
            saveCollects(collected);
        }
    }

    private static List<SortInfo> getCollects() {
        // A missing key yields "[]", so the result is an empty list.
        return GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
    }

    private static void saveCollects(List<SortInfo> collected) {
        // Saved before the event is posted, so listeners reading "COLLECT_DATA" see the new list.
        SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(collected));
        RxBus.get().post("refresh", new RefreshEvent("COLLECT_DATA"));
    }

    private static SortInfo find(List<SortInfo> list, String promptId) {
        for (SortInfo sort : list) {
            if (sort.promptId.equals(promptId)) {
                return sort;
            }
        }
        return null;
    }
}
