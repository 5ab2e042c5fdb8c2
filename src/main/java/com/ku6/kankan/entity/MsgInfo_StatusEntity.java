/*
 * Empty placeholder type with no fields or methods.
 */
package com.ku6.kankan.entity;

public class MsgInfo_StatusEntity {
}
