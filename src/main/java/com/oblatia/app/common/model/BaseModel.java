package com.oblatia.app.common.model;

import java.io.Serializable;

/**
 * Base of the models that results carry.
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
