/*
 * Extracts a zip archive into the directory that holds it. unzip walks the entries and asks
 * NetworkUtils.validateZipEntry to resolve each name against that directory. It creates
 * directories and hands file entries to generateFile, which copies bytes in 1024-byte chunks. It
 * returns the last entry's name, returns null if a file copy fails, and throws SecurityException
 * when an entry is rejected.
 */
package com.priroto.xploree.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipFileUtils {

    /**
     * Reports IO failure as false instead of throwing, so unzip can stop and return null; an
     * existing target file is overwritten.
     */
    private static boolean generateFile(File targetFile, ZipEntry zipEntry, ZipFile zipFile)
    {
        try {
            //use buffered stream
            InputStream zipStream = zipFile.getInputStream(zipEntry);
            InputStream inputStream = new BufferedInputStream(zipStream, 1024);
            FileOutputStream targetStream = new FileOutputStream(targetFile);
            OutputStream outputStream = new BufferedOutputStream(targetStream, 1024);
            //loop and read the stream till inputStream is empty
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            inputStream.close();
            // Closing the buffered output flushes its last partial chunk; without this close the
            // end of the file would be lost.
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String unzip(String path) throws ZipException, IOException, SecurityException {

        File archive = new File(path);
        ZipFile zipfile = new ZipFile(archive);
        // The extraction root is the archive's parent directory; mkdir leaves it alone if it
        // already exists.
        File canonicalParentFile = new File(archive.getParentFile().getAbsolutePath());
        canonicalParentFile.mkdir();
        File targetFile = null;
        String template = null;

        for (Enumeration<?> e = zipfile.entries(); e.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            String entryName = entry.getName();
            // Overwritten on each entry, so the result is the last entry's name: entries "site/"
            // then "site/index.html" return "site/index.html". An empty archive returns null.
            template = entryName;
            // A null result means the entry name was rejected; the archive is closed before the
            // throw.
            targetFile = NetworkUtils.validateZipEntry(entryName, canonicalParentFile);
            if(targetFile==null)
            {
                zipfile.close();
                throw new SecurityException("ZIP entry tried to write outside destination directory");
            }
            // Parent directories are created first, so files nested under a folder that has no
            // entry of its own still extract.
            targetFile.getParentFile().mkdirs();

            if (!entry.isDirectory()) {
                // A failed copy returns null at once, and any later entries are not extracted.
                if(!generateFile(targetFile, entry, zipfile))
                    return null;
            } else {
                targetFile.mkdirs();
            }
        }
        zipfile.close();
        return template;
    }
}
