// Stand-in for Meiqia's agent bean (customer-service chat service that can't be had here).
package com.meiqia.core.bean;

public class MQAgent {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
