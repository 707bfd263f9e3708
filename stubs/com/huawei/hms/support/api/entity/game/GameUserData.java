// Stand-in for HMS's signed-in player data (see HMSAgent).
package com.huawei.hms.support.api.entity.game;

/**
 * Holds a player's name, id, auth flag and level, fixed at construction.
 */
public class GameUserData {
    private final String displayName;
    private final String playerId;
    private final int isAuth;
    private final int playerLevel;

    public GameUserData(String displayName, String playerId, int isAuth, int playerLevel) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.isAuth = isAuth;
        this.playerLevel = playerLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }
}
