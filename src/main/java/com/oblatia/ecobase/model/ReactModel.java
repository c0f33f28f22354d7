package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReactModel implements Serializable {
    public String moduleName;
}
