package com.c.a.b;

/**
 * Stand-in for the outside image loader's display options: holds Universal Image Loader's options.
 * Built by f_2.
 */
public class DisplayImageOptions {

    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }
}
