package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleValidCheckModel implements Serializable {
    public int checked_result;
}
