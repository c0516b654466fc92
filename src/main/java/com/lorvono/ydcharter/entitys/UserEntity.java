/*
 * Carries one leaderboard entry's avatar, nickname, correct count and reward as strings, with
 * getters only, and implements Serializable.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

/**
 * 排行榜中的用户
 */
public class UserEntity implements Serializable {
    public String avatar;
    public String nickname;
    /**
     * Kept as a string, not a number, so sorting or arithmetic on it needs parsing first.
     */
    public String correctNum;
    public String reward;
    public String rewardType;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCorrectNum() {
        return correctNum;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }
}
