// Stand-in for Meiqia's message bean (customer-service chat service that can't be had here).
package com.meiqia.core.bean;

/**
 * This stub keeps only four fields, while Meiqia's message bean carries more.
 */
public class MQMessage {
    private long id;
    private String content_type;
    private String content;
    private String agent_nickname;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String contentType) {
        this.content_type = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAgent_nickname() {
        return agent_nickname;
    }

    public void setAgent_nickname(String agentNickname) {
        this.agent_nickname = agentNickname;
    }
}
