/*
 * Static helpers that map a directory and a key to a file of the same name, and read, write,
 * delete, test or wipe that file.
 */
package com.dorrafen.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Each key is one file in the directory, holding the value written with Java serialization.
 */
public final class FileUtils {
    /**
     * Throws FileNotFoundException when the key has no file. A wrong T fails with
     * ClassCastException at the caller, not here.
     */
    public static <T> T read(File directory, String key) throws IOException, ClassNotFoundException {
        FileInputStream fileIn = new FileInputStream(new File(directory, key));
        try {
            ObjectInputStream in = new ObjectInputStream(fileIn);
            return (T) in.readObject();
        } finally {
            fileIn.close();
        }
    }

    public static void write(File directory, String key, Object value) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, key)));
        try {
            out.writeObject(value);
        } finally {
            out.close();
        }
    }

    /**
     * Returns false when no file exists for the key.
     */
    public static boolean delete(File directory, String key) {
        return new File(directory, key).delete();
    }

    public static boolean exists(File directory, String key) {
        return new File(directory, key).exists();
    }

    /**
     * &= keeps looping after a failed delete, so every file is tried. The result is true only if
     * all deletes succeed, and true for an empty directory.
     */
    public static boolean clear(File directory) {
        boolean success = true;
        for (File file : directory.listFiles()) {
            success &= file.delete();
        }
        return success;
    }
}
