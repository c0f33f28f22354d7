package com.oblatia.ecomain.model;

import java.io.Serializable;

/**
 * The answer of the channel item API, passed on whole to the channel item view.
 */
public class ChannelItemModel implements Serializable {
}
