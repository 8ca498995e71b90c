/*
 * Disk store for the image loader. It maps each image URI to a file through a FileNameGenerator
 * and moves to a reserve directory when the main one can't be created. Both save methods write to
 * "<name>.tmp" first and rename it only after a full, successful write. A failed or stopped write
 * therefore never leaves a file under the final name, and the temporary file is deleted. get only
 * works out the path and never checks that the file exists.
 */
package com.image.loader.cache.disk.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存的基础实现
 */
public abstract class BaseDiskCache implements DiskCache {

    /**
     * PNG is lossless, so the compressQuality value of 100 has no effect unless the format is
     * changed.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    protected final File cacheDir;
    protected final File reserveCacheDir;

    protected final FileNameGenerator fileNameGenerator;

    /**
     * Used both as the output stream's buffer and as the copy chunk size.
     */
    protected int bufferSize = 32 * 1024; // 32 Kb

    protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    protected int compressQuality = 100;

    /**
     * @param cacheDir 父目录
     */
    public BaseDiskCache(File cacheDir) {
        this(cacheDir, null);
    }

    /**
     * @param cacheDir      父目录
     * @param reserveCacheDir 保留目录
     */
    public BaseDiskCache(File cacheDir, File reserveCacheDir) {
        // Uses the library's default file name generator when none is given.
        this(cacheDir, reserveCacheDir, DefaultConfigurationFactory.createFileNameGenerator());
    }

    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        // reserveCacheDir may be null, which turns off the fallback; the other two arguments must
        // not be null.
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }

        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File get(String imageUri) {
        // Returns the path whether or not a file exists there, and may create the cache directory
        // as a side effect. The caller must check exists().
        return generateFile(imageUri);
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {

        File imageFile = generateFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean loaded = false;
        // If the temporary file can't be opened, the exception is thrown before the try, so there
        // is nothing to clean up.
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        try {
            loaded = bitmap.compress(compressFormat, compressQuality, os);
        } finally {
            IoUtils.closeSilently(os);
            // A failed rename counts as a failure, so the temporary file is deleted and false is
            // returned.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        // The bitmap is recycled after both true and false results, so the caller must not draw it
        // afterwards. If compress throws, this line is skipped.
        bitmap.recycle();
        return loaded;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, CopyListener listener) throws IOException {
        boolean save = false;
        File imageFile = generateFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                // Returns false when the listener asks to stop, and the partial temporary file is
                // then deleted below.
                save = IoUtils.copyStream(imageStream, os, listener, bufferSize);
            } finally {
                IoUtils.closeSilently(os);
            }
        } finally {
            // The input stream is always closed here, even on failure, so the caller must not
            // reuse it.
            IoUtils.closeSilently(imageStream);
            if (save && !tmpFile.renameTo(imageFile)) {
                save = false;
            }
            if (!save) {
                tmpFile.delete();
            }
        }
        return save;
    }

    /**
     * 返回指定uri对应的缓存文件，缓存目录不可用时使用保留目录
     *
     * @param imageUri 原地址
     * @return 生成的文件
     */
    protected File generateFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        // mkdirs is tried on every call while the main directory is missing. If neither directory
        // can be made, the path still points into cacheDir, and a later save fails there with
        // FileNotFoundException.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }

}
