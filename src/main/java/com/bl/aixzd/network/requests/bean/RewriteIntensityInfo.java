package com.bl.aixzd.network.requests.bean;

/**
 * One rewrite intensity the user can pick, and whether it is picked.
 */
public class RewriteIntensityInfo {
    private int rewriteIntensity;
    private boolean select;

    public int getRewriteIntensity() {
        return rewriteIntensity;
    }

    public void setRewriteIntensity(int rewriteIntensity) {
        this.rewriteIntensity = rewriteIntensity;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
