package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * Answer of the check-in call, passed on as a whole to the sign views.
 */
public class SignModel implements Serializable {
}
