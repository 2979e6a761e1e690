/*
 * Gson model of one coin price option: a corner label, an integer pay amount and a boolean amount
 * flag.
 */
package com.belvivia.shanyi.api2;

import com.google.gson.annotations.SerializedName;

public class CoinPrice {

    /**
     * The amount key is read as a boolean, so it is a flag rather than a quantity.
     */
    @SerializedName("amount")
    private boolean amount;
    @SerializedName("corner_text")
    private String cornerText;
    @SerializedName("pay_amount")
    private int payAmount;


    public String getCornerText() {
        return cornerText;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public boolean isAmount() {
        return amount;
    }
}
