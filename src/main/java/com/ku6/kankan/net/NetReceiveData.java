/*
 * Groups two public static nested data classes; one has token and status fields.
 */
package com.ku6.kankan.net;

/**
 * 接受返回数据封装
 */
public class NetReceiveData {

    public static class TestEntity{
        public String token;
        public int status;
    }

	/**
	 * 首页顶部导航的数据封装类
	 */
	public static class HomePageEntity{
	}

}
