package com.image.loader.cache.disk.naming;

/**
 * 以 uri 的 hashCode 作文件名
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
