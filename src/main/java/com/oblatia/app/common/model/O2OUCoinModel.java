package com.oblatia.app.common.model;

import java.io.Serializable;

/**
 * The user's coin account as the O2O (eco) pages show it: the balance, the coins that can be
 * used now, the money they are worth and the links to the coin pages.
 */
public class O2OUCoinModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Coin balance. */
    public int coin;
    /** Coins usable for the current order. */
    public int usable_coin;
    /** Money the usable coins are worth (text, e.g. "1.50"). */
    public String coin_money;
    /** Short text shown next to the balance. */
    public String tips;
    /** Page of the coin details. */
    public String redirect_url;
    /** Coins expiring soon. */
    public int expiring_coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getUsable_coin() {
        return usable_coin;
    }

    public void setUsable_coin(int usable_coin) {
        this.usable_coin = usable_coin;
    }

    public String getCoin_money() {
        return coin_money;
    }

    public void setCoin_money(String coin_money) {
        this.coin_money = coin_money;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public int getExpiring_coin() {
        return expiring_coin;
    }

    public void setExpiring_coin(int expiring_coin) {
        this.expiring_coin = expiring_coin;
    }
}
