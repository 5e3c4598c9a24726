/*
 * Immutable pair of a step's display name and its state code, both fixed in the constructor and
 * only read through the getters.
 */
package com.zennedor.liaisononline.view.stepview;

/**
 * 步骤：state 1 已完成，0 进行中，-1 未完成；最后一步 2 已结束，-2 未结束
 */
public class StepBean {
    private final String name;
    private final int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
