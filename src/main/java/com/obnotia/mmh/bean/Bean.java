package com.obnotia.mmh.bean;

import java.io.Serializable;

/**
 * Base of the records the server sends, so that they can be passed in a Bundle.
 */
public class Bean implements Serializable {
}
