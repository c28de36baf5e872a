package com.bl.aixzd.network.requests.bean;

/**
 * The template categories, presentation ones and document ones, in the same shape as the
 * templates.
 */
public class OfficeTypeBean extends OfficeBean {
}
