// Stand-in for the NetEase IM SDK options (not served): the app only builds and passes it.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
