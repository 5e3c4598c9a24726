/*
 * Orders SwitchLocationEntity items by String.compareTo on their getPinYing() values, which is
 * case-sensitive and throws on a null value.
 */
package com.zennedor.liaisononline.util;

import com.zennedor.liaisononline.entity.SwitchLocationEntity;

import java.util.Comparator;

public class PinYingSortUtil implements Comparator<SwitchLocationEntity> {
    @Override
    public int compare(SwitchLocationEntity o1, SwitchLocationEntity o2) {
        return o1.getPinYing().compareTo(o2.getPinYing());
    }
}
