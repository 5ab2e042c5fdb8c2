/*
 * Declares an empty public class with no fields or methods.
 */
package com.ku6.kankan.event;

public class EventVideoDetail {
}
