/*
 * Returns a per-device identifier: Build.SERIAL when that is non-null, otherwise a random id kept
 * in a file named uuid at the external storage root. The fallback id is cached in memory after its
 * first read. The file is written only when it is missing, so the same id comes back across
 * launches while the file survives.
 */
package com.welronex.netiptv.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceId {

    /**
     * Set on the first fallback read and reused for the rest of the process; getDeviceId is
     * synchronized so that two threads can't both create the file.
     */
    private static String cachedUuid = null;

    public static void logStorageDirectories() {

        String info ="getDownloadCacheDirectory = " + Environment.getDownloadCacheDirectory().getAbsolutePath();

        Logger.info("redline", info);

        info = "getDataDirectory = " + Environment.getDataDirectory().getAbsolutePath();
        Logger.info("redline", info);


        info = "getExternalStorageDirectory = " + Environment.getExternalStorageDirectory().getAbsolutePath();
        Logger.info("redline", info);

        // The returned File is concatenated through toString; nothing here creates that directory.
        info = "getExternalStoragePublicDirectory = " + Environment.getExternalStoragePublicDirectory("pub_test");
        Logger.info("redline", info);


        info = "getRootDirectory(): " + Environment.getRootDirectory().toString();
        Logger.info("redline", info);


    }


    public static synchronized String getDeviceId(Context context){
        if (Build.SERIAL!=null){
            return Build.SERIAL;
        }


        if (cachedUuid == null) {
            logStorageDirectories();
            File uuidFile = new File(Environment.getExternalStorageDirectory(), "uuid");
            try {
                if (!uuidFile.exists()) writeUuidFile(uuidFile);//not exists, write
                cachedUuid = readUuidFile(uuidFile);
            } catch (Exception ex) {
                // Any storage or I/O failure becomes an unchecked RuntimeException, so no null
                // reaches the caller.
                throw new RuntimeException(ex);
            }
        }

        Logger.info("redline", "uuid = "+cachedUuid);
        return cachedUuid;
    }

    //Read uuid from file storage
    private static String readUuidFile(File uuidFile) throws IOException {
        RandomAccessFile rf = new RandomAccessFile(uuidFile, "r");
        // Reads the whole file, whose length must fit an int, and decodes it in the default
        // charset, the same one writeUuidFile used to encode it.
        byte[] bytes = new byte[(int) rf.length()];
        rf.readFully(bytes);
        rf.close();
        return new String(bytes);
    }

    //Write uuid to file storage
    private static void writeUuidFile(File uuidFile) throws IOException {
        FileOutputStream out = new FileOutputStream(uuidFile);
        // Yields 32 lowercase hex characters: the 36-character UUID text with its four dashes
        // removed.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Logger.info("redline", "uuid gen = "+uuid);
        out.write(uuid.getBytes());
        out.close();
    }


}
