package com.image.loader.core;

import com.image.loader.cache.disk.naming.FileNameGenerator;
import com.image.loader.cache.disk.naming.HashCodeFileNameGenerator;

public class DefaultFactory {

    public static FileNameGenerator createFileNameGenerator() {
        return new HashCodeFileNameGenerator();
    }
}
