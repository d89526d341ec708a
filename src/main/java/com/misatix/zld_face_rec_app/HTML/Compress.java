/*
 * Extracts a zip archive into a directory in one pass over its entries, copying each file through
 * an 8 KB buffer. Each entry's resolved path is checked against the destination before anything is
 * written for it. Any failure throws IOException, and files written before it stay in place.
 */
package com.misatix.zld_face_rec_app.HTML;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源包解压
 */
public class Compress {

    /**
     * Unpacks every entry of the zip into destDir, keeping the paths the zip holds. Files already
     * there are overwritten and files the zip lacks are kept, so a patch bundle can be laid over a
     * full one.
     */
    public static void unCompressFile(File zipFile, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir.getPath());
        }
        try (InputStream in = new FileInputStream(zipFile);
             ZipInputStream zis = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            // Canonical form, so that the prefix test below compares resolved paths on both sides.
            String destPath = destDir.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve "..", so an entry named "../x" resolves beside destDir
                // and is refused. Adding the separator also refuses a sibling such as "dest2" when
                // destDir is "dest".
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("entry outside " + destDir.getPath() + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.exists() && !target.mkdirs()) {
                        throw new IOException("cannot create " + target.getPath());
                    }
                } else {
                    // Parents are made here because a zip may hold a file entry without entries
                    // for its folders.
                    File parent = target.getParentFile();
                    if (!parent.exists() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent.getPath());
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        int len;
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // only this entry's bytes reach the file.
                        while ((len = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
                // Finishes the current entry before the next one is read.
                zis.closeEntry();
            }
        }
    }
}
