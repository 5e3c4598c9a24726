/*
 * Empty FileProvider subclass whose getUriForFile CameraUtil uses to share new capture files.
 */
package com.lorleria.qybaseutil.qymediachoice.util;

import androidx.core.content.FileProvider;

public class QyFileProvider extends FileProvider {
}
