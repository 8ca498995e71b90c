package com.image.loader.utils;

/**
 * 复制进度的监听
 */
public interface CopyListener {

    /**
     * @return false 时中止复制
     */
    boolean onBytesCopied(int current, int total);
}
