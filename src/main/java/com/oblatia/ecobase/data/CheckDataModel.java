package com.oblatia.ecobase.data;

import java.io.Serializable;
import java.util.List;

/**
 * Check-in state of the user: days in a row, days shown in the sign dialog, and the coins each day
 * of the row earns.
 */
public class CheckDataModel implements Serializable {
    public int continuous;
    public int continuous_check;
    public List<Integer> earn_coin;
}
