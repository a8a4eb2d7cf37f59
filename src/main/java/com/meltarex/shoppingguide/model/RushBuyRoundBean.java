/*
 * Serializable holder for a rush-buy round. IndexDdqPresenter sends round in its query, and a null
 * round is sent as an empty value, which asks the server for the current round.
 */
package com.meltarex.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次，round 为空表示当前场次
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }
}
