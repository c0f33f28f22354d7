package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * Answer of the coin home call (sign-in section), passed on as a whole to the sign views.
 */
public class UCoinSignInModel implements Serializable {
}
