// Stand-in for AppUpdate by azhon (not served by any registry): the library's own FileProvider, so its
// authority (Constant.AUTHORITIES = package + ".fileProvider") does not clash with the app's provider.
package com.azhon.appupdate.config;

import androidx.core.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
