package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 首页信息（搜索页只声明其字段）
 */
public class HomePageInfoEntity implements Serializable {
}
