package com.telvato.blindbox3.widget;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Settles a scrolled list with the item nearest its centre in the centre.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
