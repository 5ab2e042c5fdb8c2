/*
 * Holds one report option as two strings, a name and a report type, both null until their setters
 * run.
 */
package com.ku6.kankan.entity;

public class ReportInfoEntity {
	private String name;
	private String report_type;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getReport_type() {
		return report_type;
	}
	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}

}
