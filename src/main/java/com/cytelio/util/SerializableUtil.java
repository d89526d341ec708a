package com.cytelio.util;

import com.cytelio.ZldLog.ZldLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in files with Java serialization.
 */
public class SerializableUtil {

    private static final String TAG = "SerializableUtil";

    private SerializableUtil() {
    }

    /**
     * Replaces the file with the object (null included), creating missing folders. A failure is
     * logged and leaves no readable object behind.
     */
    public static void serializeObjectToDisk(String path, Object object) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            ZldLog.e(TAG, "文件夹创建失败：" + parent.getPath());
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            ZldLog.e(TAG, "serializeObjectToDisk", e);
            file.delete();
        }
    }

    /**
     * @return the object stored at path, or null when there is no file or it cannot be read
     */
    public static Object deserializeObjectFromDisk(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            ZldLog.e(TAG, "deserializeObjectFromDisk", e);
            return null;
        }
    }
}
