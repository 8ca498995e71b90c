package com.image.loader.cache.disk;

import android.graphics.Bitmap;

import com.image.loader.utils.CopyListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的磁盘缓存
 */
public interface DiskCache {

    /** 返回 uri 对应的缓存文件（文件不一定存在） */
    File get(String imageUri);

    boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException;

    boolean save(String imageUri, InputStream imageStream, CopyListener listener) throws IOException;
}
