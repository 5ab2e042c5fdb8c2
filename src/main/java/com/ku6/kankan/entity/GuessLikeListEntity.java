package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 搜索页“猜你喜欢”条目（搜索页只声明其列表字段）
 */
public class GuessLikeListEntity implements Serializable {
}
