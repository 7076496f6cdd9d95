package com.telvato.blindbox3.mvp.model;

import java.io.Serializable;

/**
 * Models travel between screens in bundles, so each one is Serializable.
 */
public class BaseModel implements Serializable {
}
