package com.bl.aixzd.network.requests.bean;

import java.io.Serializable;

/**
 * One office template (name, picture, category) or, in the category list, one category.
 */
public class OfficeDTO implements Serializable {
    private String name;
    private String img;
    private String cateid;
    private String catename;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCatename() {
        return catename;
    }
}
