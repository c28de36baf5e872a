package com.bl.aixzd.network.requests.bean;

/**
 * One rewrite level the user can pick (text, icon, the change type sent), and whether it is picked.
 */
public class OriginalExtraInfo {
    private String extraText;
    private int extraImg;
    private int changeType;
    private boolean select;

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public int getExtraImg() {
        return extraImg;
    }

    public void setExtraImg(int extraImg) {
        this.extraImg = extraImg;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
