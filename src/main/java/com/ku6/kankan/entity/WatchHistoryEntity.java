/*
 * Holds a single private String result and declares no methods.
 */
package com.ku6.kankan.entity;

public class WatchHistoryEntity {

	private String result;

}
