package com.bl.aixzd.network.requests.bean;

/**
 * One scored item of a review: its name, the score and the full score.
 */
public class ScoreBean {
    private String id;
    private String name;
    private String score;
    private String fullScore;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getFullScore() {
        return fullScore;
    }

    /** For example "80/100". */
    public String getScoreAndFullScore() {
        return score + "/" + fullScore;
    }
}
