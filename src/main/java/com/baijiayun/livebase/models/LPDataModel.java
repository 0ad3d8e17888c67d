package com.baijiayun.livebase.models;

import java.io.Serializable;

/**
 * Base of the data models that Gson fills from server messages. Serializable, so a model can
 * travel in an Intent extra.
 */
public class LPDataModel implements Serializable {
}
