package com.ku6.kankan.entity;

import java.io.Serializable;

public class MsgCommentZanEntity implements Serializable {
}
