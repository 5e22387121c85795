/*
 * Plain holder for a single gameRule string.
 */
package com.valmevio.esell.modules.order.model.entity;

public class Orders {

    private String gameRule;

    public String getGameRule() {
        return gameRule;
    }

    public void setGameRule(String gameRule) {
        this.gameRule = gameRule;
    }
}
