package com.bl.aixzd.network.requests.bean;

import java.io.Serializable;

/**
 * One field of a writing template: a text input, or (type 1) a grid of options in infos. Its value
 * fills slot promptIndex of the request's conditions.
 */
public class CreaterInfo implements Serializable {
    public String title;
    public boolean isShowStar;
    public String hintStr;
    public boolean isLimitNumber;
    public int limit;
    public boolean isNumber;
    public int promptIndex;
    public int inputHeight;
    public int type;
    public String[] infos;
}
