/*
 * Stores strings as files in an ACache folder under the context's cache directory, one file per
 * key. get hands out one shared instance and replaces it only when that folder path differs from
 * the stored one. put and getAsString are synchronized on the instance, so through it a read never
 * overlaps a write. A null value deletes the key's file, and a missing file reads back as null.
 */
package sc.com.zuimeimm.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A small key/value cache: each key is a file in the app's cache folder.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the key's hashCode as decimal text, so keys with equal hash codes share
        // one file; a null key throws here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        File f = file(key);
        if (value == null) {
            f.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            // A failed write is only logged, and put returns normally.
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            // The buffer is sized from the length at open time; the loop stops at end of stream
            // and decodes only the bytes read.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
