package com.oblatia.ecobase.proxy.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseProxyDo implements Serializable {
    public String tltle;
}
