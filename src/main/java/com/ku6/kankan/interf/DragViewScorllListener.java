/*
 * A single callback that receives one int value named height.
 */
package com.ku6.kankan.interf;

public interface DragViewScorllListener {
    void scorllXTo(int height);
}
