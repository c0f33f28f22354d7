package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * Sale configuration answer (tae_config), kept whole by the config holder.
 */
public class ConfigModel implements Serializable {
}
