/*
 * Stores string pairs as a Properties file named DMCache in the app's files directory. No state is
 * kept in memory: each read loads the whole file, and each put or remove loads it, changes one
 * entry and rewrites it. Each call to get returns a new instance on the same file.
 */
package com.dm.library.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 简单的键值缓存，保存在应用的 files 目录下的一个文件里
 */
public class DMCache {

    private final File file;

    private DMCache(File file) {
        this.file = file;
    }

    public static DMCache get(Context context) {
        // The location depends only on context.getFilesDir(), so every instance made from one app
        // reads and writes the same file.
        return new DMCache(new File(context.getFilesDir(), "DMCache"));
    }

    /**
     * Returns null for a key that is absent, and also when the file does not exist yet.
     */
    public synchronized String getAsString(String key) {
        return load().getProperty(key);
    }

    public synchronized void put(String key, String value) {
        Properties properties = load();
        // A null value deletes the key; remove uses this path.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        save(properties);
    }

    public synchronized void remove(String key) {
        put(key, null);
    }

    private Properties load() {
        Properties properties = new Properties();
        // A missing file gives an empty set, which is what a first put starts from.
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                // A read error is logged, and whatever was loaded so far is returned.
                DMLog.d("DMCache", e.getMessage());
            }
        }
        return properties;
    }

    private void save(Properties properties) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Truncates and rewrites the file; with a null comment, Properties.store writes just a
            // date line and then the entries.
            properties.store(out, null);
        } catch (IOException e) {
            DMLog.d("DMCache", e.getMessage());
        }
    }
}
