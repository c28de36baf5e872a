package com.bl.aixzd.network.requests.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A creation template of asset sort.data: its prompt id, title, description, the categories it is
 * listed under (type, e.g. "1,2") and the fields of its form (creaters). The file's root holds the
 * templates in sorts.
 */
public class SortInfo {
    public String promptId;
    public String title;
    public String content;
    public String type;
    public ArrayList<CreaterInfo> creaters;
    public List<SortInfo> sorts;

    /** Whether the template is listed under the category. */
    public boolean isType(String category) {
        return type != null && Arrays.asList(type.split(",")).contains(category);
    }
}
