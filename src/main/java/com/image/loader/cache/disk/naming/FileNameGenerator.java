package com.image.loader.cache.disk.naming;

/**
 * 由图片 uri 生成缓存文件名
 */
public interface FileNameGenerator {

    String generate(String imageUri);
}
