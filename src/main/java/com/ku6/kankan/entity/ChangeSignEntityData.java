/*
 * An empty serializable type that declares no fields or methods of its own.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class ChangeSignEntityData implements Serializable {
}
