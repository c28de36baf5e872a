package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * The param of an AI text request.
 */
public class ParamsInfos {
    public String content;
    public String promptId;
    public String changeType;
    public boolean isSecProduce;
    public int intensity;
    public List<String> conditions;
}
