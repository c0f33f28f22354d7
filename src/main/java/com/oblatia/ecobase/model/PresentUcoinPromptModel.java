package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PresentUcoinPromptModel implements Serializable {
    public int show_role;
    public int show_times;
    public int type;
}
