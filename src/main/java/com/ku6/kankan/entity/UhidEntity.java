/*
 * Groups the os, os_Ver and netOperator strings. The only constructor takes all three, so there is
 * no no-argument form. toString prints each value quoted for logging.
 */
package com.ku6.kankan.entity;

public class UhidEntity {
	String os;   
	String os_Ver;
	String netOperator;
	public UhidEntity(String os, String os_Ver, String netOperator) {
		this.os = os;
		this.os_Ver = os_Ver;
		this.netOperator = netOperator;
	}

	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getOs_Ver() {
		return os_Ver;
	}
	public void setOs_Ver(String os_Ver) {
		this.os_Ver = os_Ver;
	}
	public String getNetOperator() {
		return netOperator;
	}
	public void setNetOperator(String netOperator) {
		this.netOperator = netOperator;
	}
	
	
	@Override
	public String toString() {
		return "UhidEntity{" +
				"os='" + os + '\'' +
				", os_Ver='" + os_Ver + '\'' +
				", netOperator='" + netOperator + '\'' +
				'}';
	}
}
