/*
 * Enumerates the media kinds that the picker configuration and loaded entries are tagged with.
 */
package com.lorleria.qybaseutil.qymediachoice.config;

import java.io.Serializable;

/*
* 多媒体类型
* */
public enum MediaType implements Serializable {
    ALL(),
    IMAGE(),
    VIDEO(),
    MUSIC(),
    ;
}
