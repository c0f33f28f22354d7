package com.oblatia.ecobase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeadPicModel implements Serializable {
    public String picture;
    public String redirect_url;
    public int id;
}
