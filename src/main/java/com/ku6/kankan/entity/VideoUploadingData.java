package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * serialVersionUID is fixed at 1L, so copies written earlier stay readable after compatible
 * changes to this class.
 */
public class VideoUploadingData implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String VIDEOENTITY = "videoentity";
	/**
	 * total is kept as a String, separate from the list, and nothing here checks it against the
	 * list size.
	 */
	private String total;
	/**
	 * Starts as an empty ArrayList, so getList is non-null unless setList is given null.
	 */
	private List<VideoUploadingList> list = new ArrayList<VideoUploadingList>();

	/**
	 * @return the total
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * @return the list
	 */
	public List<VideoUploadingList> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<VideoUploadingList> list) {
		// Stores the reference without copying it.
		this.list = list;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static String getVIDEOENTITY() {
		return VIDEOENTITY;
	}

}
