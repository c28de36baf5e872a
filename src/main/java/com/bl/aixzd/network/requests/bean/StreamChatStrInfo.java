package com.bl.aixzd.network.requests.bean;

/**
 * One message of a streamed answer: code 200 with the next piece of the answer, or an error
 * code with its message.
 */
public class StreamChatStrInfo {
    public int code;
    public String message;
    public String answer;

    public String getAnswer() {
        return answer;
    }
}
