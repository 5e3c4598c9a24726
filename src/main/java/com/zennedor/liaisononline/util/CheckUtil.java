/*
 * Tells whether a list is non-null and holds at least one element.
 */
package com.zennedor.liaisononline.util;

import java.util.List;

public class CheckUtil {
    /**
     * 列表不为空且有数据
     */
    public static boolean checkList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
