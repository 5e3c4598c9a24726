/*
 * Holds only a nested static DataBean that declares no fields or methods, so its instances carry
 * no values.
 */
package com.zennedor.liaisononline.entity;

public class LeveL2Entity {
    public static class DataBean {
    }
}
