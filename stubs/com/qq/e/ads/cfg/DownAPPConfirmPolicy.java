// Stand-in for the GDT ad SDK, which is not to be had.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
