/*
 * A LinearLayoutManager subclass that only its package or subclasses can construct.
 */
package com.telvato.blindbox3.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {
    protected CenterLayoutManager() {
        super(null);
    }
}
