/*
 * Both lists start empty rather than null, so the getters give an empty list unless parsing sets
 * the field otherwise.
 */
package com.bl.aixzd.network.requests.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The office templates: presentations and documents.
 */
public class OfficeBean {
    private List<OfficeDTO> ppts = new ArrayList<>();
    private List<OfficeDTO> words = new ArrayList<>();

    public List<OfficeDTO> getPpts() {
        return ppts;
    }

    public List<OfficeDTO> getWords() {
        return words;
    }
}
