package com.ku6.kankan.permission.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The steps a permission guide shows, in order.
 */
public class GuideSteps implements Serializable {
    public ArrayList<String> steps = new ArrayList<>();
}
