/*
 * Copies an image file into app-owned storage under a generated name and returns the new path, or
 * null when the copy does not happen. Three Context-taking entry points build the file name from a
 * caller-supplied type label and either the current millisecond time or the source file name. They
 * pick the destination by SDK level and storage state, then hand off to the String-only
 * copyImgFile, which resolves the directory, creates it if needed and streams the bytes.
 * getImgPathFileName reduces a stored path to its image file name for display.
 */
package com.welbelia.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.joda.time.DateTime;

public class FileUtil {

    private static String TAG = "FileUtil";

    /**
     * From R up the file is copied into the app files directory; below R the file is copied under
     * the app-name folder.
     */
    public static String copyImgFilePath(Context appContext,String sourceLocation,String type) {

        DateTime dateTime = new DateTime();
        // The name is the type label, an underscore and the epoch milliseconds, always ending in
        // .jpg; for type "id" at 12345 ms this gives "id_12345.jpg".
        String timeStamp = String.format("%1$s_%2$s.jpg",type,dateTime.getMillis());
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The target directory is chosen here and the file is copied into it
            String targetLocation;
            SysRes.getApplicationName(appContext);
            String state = Environment.getExternalStorageState();
            File targetDirectory;
            // Shared external storage is used only when mounted; otherwise the internal files
            // directory is used, so the copy can still succeed without external media.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                targetDirectory = appContext.getExternalFilesDir(null);
            } else {
                targetDirectory = appContext.getFilesDir();
            }
            targetLocation = targetDirectory.toString();
            return copyImgFile(sourceLocation, timeStamp, targetLocation);
        } else {
            // Below R only the application name is passed on, and the copy method resolves it to a
            // folder under the external storage root.
            String destinationLocation = SysRes.getApplicationName(appContext);
            return copyImgFile(sourceLocation, timeStamp, destinationLocation);
        }
    }

    /**
     * Returns "N/A" for null or empty input, the last path segment when it contains "jpeg", "jpg"
     * or "png" anywhere, and the whole path otherwise; "/a/b/photo.png" gives "photo.png", while
     * "/a/b/notes.txt" is returned unchanged.
     */
    public static String getImgPathFileName(String path){
        if (TextUtils.isEmpty(path)){
            return "N/A";
        } else {
            String[] imgArray = path.split("/");
            // imgArray.length-1 is filename
            if (TextUtils.isEmpty(imgArray[imgArray.length-1]) || !(imgArray[imgArray.length-1].contains("jpeg")
                    || imgArray[imgArray.length-1].contains("jpg")
                            || imgArray[imgArray.length-1].contains("png"))){
                return path;
            } else {
                return imgArray[imgArray.length-1];
            }
        }
    }
    public static String copyImgFileType(Context appContext,String sourceLocation,String type,String fileType) {
        String timeStamp;
        String[] imgArray = sourceLocation.split("/");
        // The image-extension test is a substring match on the last segment, the same one
        // getImgPathFileName uses.
        if (TextUtils.isEmpty(imgArray[imgArray.length-1]) || !(imgArray[imgArray.length-1].contains("jpeg")
                || imgArray[imgArray.length-1].contains("jpg") || imgArray[imgArray.length-1].contains("png"))){
            DateTime dateTime = new DateTime();
            // With no usable image name in the source, the caller's fileType becomes the
            // extension, so type "card" with fileType "webp" at 12345 ms gives "card_12345.webp".
            timeStamp = String.format("%1$s_%2$s." + fileType ,type,dateTime.getMillis());
        } else {
           // An existing image name is kept after the type prefix, so type "card" and source
           // "/x/a.jpg" give "card_a.jpg"; copying the same source twice therefore targets the
           // same file.
           timeStamp = String.format("%1$s_%2$s",type,imgArray[imgArray.length-1]);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String destinationLocation;
            SysRes.getApplicationName(appContext);
            String state = Environment.getExternalStorageState();
            File targetDirectory;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                targetDirectory = appContext.getExternalFilesDir(null);
            } else {
                targetDirectory = appContext.getFilesDir();
            }
            destinationLocation = targetDirectory.toString();
            return copyImgFile(sourceLocation, timeStamp, destinationLocation);
        } else {
            String destinationLocation = SysRes.getApplicationName(appContext);
            return copyImgFile(sourceLocation, timeStamp, destinationLocation);
        }
    }


    public static String copyImgFile(Context appContext,String sourceLocation,String type) {

        DateTime dateTime = new DateTime();
        // Same flow as copyImgFilePath, but the generated name always ends in .png.
        String timeStamp = String.format("%1$s_%2$s.png",type,dateTime.getMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String destinationLocation;
            SysRes.getApplicationName(appContext);
            String state = Environment.getExternalStorageState();
            File targetDirectory;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                targetDirectory = appContext.getExternalFilesDir(null);
            } else {
                targetDirectory = appContext.getFilesDir();
            }
            destinationLocation = targetDirectory.toString();
            return copyImgFile(sourceLocation, timeStamp, destinationLocation);
        } else {
            String destinationLocation = SysRes.getApplicationName(appContext);
            return copyImgFile(sourceLocation, timeStamp, destinationLocation);
        }
    }

    /**
     * Returns the target path, or null when the source is missing or the copy throws.
     */
    public static String copyImgFile(String sourceLocation,String timeStamp,String destinationLocation){

        File sourceLocations;
        File targetDir;
        File targetLocation;
        // From R up, destinationLocation is taken as a full directory path; below R it is a folder
        // name placed under the external storage root plus "/CardApp/".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sourceLocations= new File(sourceLocation);
            targetDir= new  File(destinationLocation);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            targetLocation= new File(targetDir, timeStamp);
        } else {
            File sdcard = Environment.getExternalStorageDirectory();
            sourceLocations= new File(sourceLocation);
            targetDir = new  File(sdcard.toString()+"/CardApp/" + destinationLocation);
            targetLocation= new File(targetDir, timeStamp);
        }

        // mkdirs creates any missing parent folders; the result is not checked, so a failure shows
        // up later as an exception from the output stream.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        L.v(TAG, "sourceLocation: " + sourceLocations, new Object[0]);
        L.v(TAG, "targetLocation: " + targetLocation, new Object[0]);
        try {
            if (sourceLocations.exists()) {
                InputStream in = new FileInputStream(sourceLocations);
                // FileOutputStream truncates any existing file at the target, so a name collision
                // replaces the earlier copy.
                OutputStream out = new FileOutputStream(targetLocation);
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read reports end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                L.v(TAG, "Copy file successful.",new Object[0]);
                L.v(TAG, "原圖片：" + sourceLocation, new Object[0]);
            } else {
                L.v(TAG, "Copy file failed. Source file missing.", new Object[0]);
                return null;
            }
        } catch(NullPointerException e){
            L.e(e);
            return null;
        } catch (Exception e) {
            L.e(e);
            return null;
        }

        // The returned path is built from the resolved target directory and the generated name.
        return targetLocation.getPath();
    }
}
