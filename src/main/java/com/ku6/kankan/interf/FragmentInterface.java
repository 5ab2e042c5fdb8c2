/*
 * A single callback that receives an arbitrary Object from its caller.
 */
package com.ku6.kankan.interf;

public interface FragmentInterface {
    void sendto(Object data);
}
