package com.oblatia.ecobase.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReChargeDo implements Serializable {
    public String order_sn;
    public int pay_method;

    public static class ReChargeDoJson implements Serializable {
        public ReChargeDo NativeMap;
    }
}
