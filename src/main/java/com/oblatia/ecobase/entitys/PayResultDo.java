package com.oblatia.ecobase.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayResultDo implements Serializable {
    public String resultStatus;
    public String memo;
}
