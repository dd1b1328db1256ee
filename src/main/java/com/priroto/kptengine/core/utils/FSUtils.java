/*
 * File-system helpers for the engine's profile data kept under the app's files directory. The
 * asset-based extraction methods first copy the Profile.zip asset into the files directory,
 * extract from that copy through the unzip helpers, which write each entry with generateFile, and
 * then delete the copy. FilesToExtractFromZip objects carry the selection rules that
 * unzipListOfFile applies to each archive entry. The .atx helpers share the folder
 * fileDirectoryPath/Profile/Profile/Dictionaries and work as a set: the current file is renamed to
 * a _old.atx backup, which is later either renamed back or deleted. Generic copy, delete and
 * recursive directory helpers round out the class.
 */
package com.priroto.kptengine.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.priroto.kptengine.event.AtxFileInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import timber.log.Timber;

public class FSUtils {

    public static final String FILE_NAME_ASD_FILE = "english_in.asd";
    public static final String FILE_NAME_ATX_FILE = "english_in.atx";
    public static final String FILE_EXTENSION_IMV = ".imv";
    public static final String FILE_NAME_ENGLISH_IN_IMV_FILE = "english_in.imv";
    public static final String FILE_NAME_EMOJI_ATC_0_FILE = "emoji_0.atc";
    public static final String FILE_NAME_EMOJI_ATC_1_FILE = "emoji_1.atc";
    public static final String FILE_NAME_EMOJI_ATC_2_FILE = "emoji_2.atc";
    public static final String FILE_NAME_EMOJI_ATD_FILE = "emoji.atd";
    public static final String FILE_NAME_EMOJI_FILE = "default.emj";
    public static final String FILE_NAME_LANGUAGE_BIN = "language.bin";
    public static final String FILE_NAME_LANGUAGE_BIN_TEMP = "language_temp.bin";
    /**
     * These paths are appended to an absolute directory string, which is why each begins with a
     * slash.
     */
    public static final String PROFILE_CONTEXT_PATH = "/Profile/Profile/Context/";
    public static final String PROFILE_DICTIONARIES_PATH = "/Profile/Profile/Dictionaries/";
    public static final String PROFILE_PATH = "/Profile/Profile";
    public static final String EMOJI_DICT_STARTING_NAME = "emoji";

    /**
     * copy file
     *
     * @param context
     *            Valid context
     * @param src
     *            source file asset name
     * @param dst
     *            destination file to copy
     * @return true if the file is copied successfully,false otherwise
     */
    public static boolean copyDataFromAssetsToFile(Context context, String src, File dst) {
        // Copies the asset in 1024-byte chunks and reports any IOException as false, overwriting
        // dst if it already exists.
        try {
            InputStream in = context.getAssets().open(src);
            OutputStream out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces language.bin in an existing profile with the copy from the Profile.zip asset,
     * keeping the old file as language_temp.bin until the new one is confirmed present.
     */
    public static void UnZipAndRestoreLanguageBinFileFromAssests(Context context){
        String destinationPathFiles = context.getFilesDir().getAbsolutePath();
        String currentFolderPath = destinationPathFiles + PROFILE_PATH + "/";

        if( ! new File(currentFolderPath).exists()) // dont update language.bin file if profile is not there
            return;

        String currentLanguageBinFileName = currentFolderPath + FILE_NAME_LANGUAGE_BIN;
        String dupLanguageBinFileFromAssetsTemp = context.getFilesDir().getAbsolutePath() + PROFILE_PATH + "/" + FILE_NAME_LANGUAGE_BIN_TEMP;

        // Moving the current file aside first lets the existence check after extraction tell
        // success from failure; without the rename the old file would make the check pass.
        File currentLangBin = new File(currentLanguageBinFileName);
        if(currentLangBin.exists()){
            currentLangBin.renameTo(new File(dupLanguageBinFileFromAssetsTemp));
        }


        AssetManager assetManager = context.getAssets();
        String filesDirAbsolutePath = context.getFilesDir().getAbsolutePath();
        try {
            // The asset is copied to a real file because ZipFile needs a path on disk.
            InputStream in = assetManager.open("Profile.zip");
            OutputStream out = new FileOutputStream(filesDirAbsolutePath + "/Profile.zip");

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // File collapses the doubled slash, so this is the same folder as currentFolderPath.
        String dstMniPath = context.getFilesDir().getAbsolutePath() + "//Profile/Profile/";
        // unzip writes the first non-directory entry whose name contains language.bin into that
        // folder under the name language.bin, and deletes the output if the write fails.
        unzip(filesDirAbsolutePath + "/Profile.zip",FILE_NAME_LANGUAGE_BIN, dstMniPath);

        // Presence of language.bin now decides whether the backup is discarded or renamed back.
        File languageBindFile = new File(currentLanguageBinFileName);
        if(languageBindFile.exists()){
            Log.e("xrules", "*** languageBinFileDup.exists() ****---->");
            File tempFIle = new File(dupLanguageBinFileFromAssetsTemp);

            // extraction succeeded, the backup is no longer needed
            if(tempFIle.exists())
                tempFIle.delete();
        }else{
            File tempFIle = new File(dupLanguageBinFileFromAssetsTemp);
            File currentLanBinFile = new File(currentLanguageBinFileName);
            // extraction failed, restore the backup
            if(tempFIle.exists())
                tempFIle.renameTo(currentLanBinFile);
        }

       // The temporary zip copy is removed whatever the extraction result.
       File zipObj =  new File(filesDirAbsolutePath + "/Profile.zip");
       if(zipObj.exists()){
           zipObj.delete();
       }
    }
    /**
     * Extract profile files from embedded profile.
     * From the supplied list of filenames the files are selected from the profile based on the filename
     * param filesToExtractFromZipList List of FilesToExtractFromZip
     * @see FilesToExtractFromZip
     */
    public static void extractFilesFromEmbeddedProfile(Context context, ArrayList<FilesToExtractFromZip> filesToExtractFromZipList){

        // Same copy, extract and delete sequence as the language.bin restore, but with
        // caller-supplied selection rules.
        String destinationPathFiles = context.getFilesDir().getAbsolutePath();

        AssetManager assetmanager = context.getAssets();

        try {
            InputStream in = assetmanager.open("Profile.zip");
            OutputStream out = new FileOutputStream(destinationPathFiles + "/Profile.zip");

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
         // If the asset copy failed, opening the zip throws inside unzipListOfFile and is caught
         // there, so nothing is extracted.
         unzipListOfFile(destinationPathFiles + "/Profile.zip", filesToExtractFromZipList);

        File zipObj =  new File(destinationPathFiles + "/Profile.zip");
        if(zipObj.exists()){
            zipObj.delete();
        }
    }

    /**
     * Unzip an addon zip file next to itself and delete the zip
     *
     * @param source
     *            zip file path to unzip
     */
    public static void unzipAddonFile(Context context, String source) throws IOException {
        // The zip is deleted only when unzipAddon does not throw; a failed entry write throws.
        File file = new File(source);
        unzipAddon(source);
        file.delete();
    }
    /**
     * Generate a file from the entry
     *
     * @param dest
     *            destination file to generate
     * @param entry
     *            source entry
     * @param zipfile
     *            source zip file
     */
    public static boolean generateFile(File dest, ZipEntry entry, ZipFile zipfile) {
        // Writes the entry's bytes to dest through 1024-byte buffers, replacing any existing file,
        // and returns false on an IOException.
        try {
            BufferedInputStream is = new BufferedInputStream(
                    zipfile.getInputStream(entry), 1024);
            FileOutputStream os = new FileOutputStream(dest);
            BufferedOutputStream bos = new BufferedOutputStream(os, 1024);
            byte[] data = new byte[1024];
            int length;
            while ((length = is.read(data)) > 0) {
                bos.write(data, 0, length);
            }
            is.close();
            bos.close();
            return true;
        } catch(IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unzip the input file
     *
     * @param source
     *            source zip to unzip
     */
    private static String unzipAddon(String source) throws ZipException, IOException {
        // Extracts every entry into the folder that holds the zip, recreating the archive's
        // directory tree there.
        File file = new File(source);
        ZipFile zipfile = new ZipFile(file);
        File outFile = new File(file.getParentFile().getAbsolutePath());
        outFile.mkdir();
        final Enumeration<? extends ZipEntry> entries = zipfile.entries();
        // Tracked across the loop so the return value is the last entry's name, or null for an
        // archive with no entries.
        String entryName = null;
        ZipEntry entry = null;
        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            entryName = entry.getName();
            File newFile = new File(outFile, entryName);
            // An entry such as "../x" resolves outside the folder and aborts the whole extraction;
            // entries written before it stay on disk.
            if (!isInsideFolder(outFile, newFile)) {
                zipfile.close();
                throw new ZipException("Zip entry outside of target folder: " + entryName);
            }
            // Parents are created first so entries nested in folders can be written.
            newFile.getParentFile().mkdirs();
            if ( !entry.isDirectory() ) {
                if ( !generateFile(newFile, entry, zipfile) ) {
                    // A failed entry write closes the ZipFile and aborts the extraction.
                    zipfile.close();
                    throw new IOException("Failed to extract zip entry: " + entryName);
                }
            } else {
                newFile.mkdirs();
            }
        }
        zipfile.close();
        return entryName;
    }
    /**
     * Unzip the listed files from the input file
     *
     *            zip file to unzip
     */
    public static void unzipListOfFile(String zipfilename, ArrayList<FilesToExtractFromZip> filestoextractList) {
        // For each non-directory entry every rule is tested; a rule matches either by name (entry
        // name contains fileToExtract) or by extension (the entry's last path segment contains
        // fileExtensionToExtract).
        try {
            File zipFile = new File(zipfilename);
            ZipFile zipfile = new ZipFile(zipFile);

            final Enumeration<? extends ZipEntry> entries = zipfile
                    .entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                String fileExtension = null;

                // Despite its name, fileExtension holds the last path segment with its leading
                // separator, lower-cased: "Profile/Dictionaries/English_IN.atx" gives
                // "/english_in.atx". Entries at the archive root have no separator, so only name
                // rules can match them.
                if (entryName.contains(File.separator)) {
                    final int index = entryName.lastIndexOf(File.separator);
                    if (index != -1) {
                        fileExtension = entryName.substring(index,
                                entryName.length()).toLowerCase();
                    }
                }

                if ( !entry.isDirectory() ){
                    for(FilesToExtractFromZip filesToExtractFromZip : filestoextractList) {
                        /* Extracted file mapping to the file name */
                        if( (filesToExtractFromZip.getFileToExtract() != null) &&
                                entryName.contains(filesToExtractFromZip.getFileToExtract())) {
                            // The output is named after the rule, not the entry, so when several
                            // entries contain the name the last one written wins.
                            File newFile = new File(filesToExtractFromZip.getDestinationPath(),filesToExtractFromZip.getFileToExtract());
                            generateFile(newFile, entry, zipfile);
                        }else if( (filesToExtractFromZip.getFileExtensionToExtract() != null) &&
                                (fileExtension !=  null) &&
                                fileExtension.contains(filesToExtractFromZip.getFileExtensionToExtract())) {
                            // The segment keeps its leading slash, so "/data/files/Dictionaries"
                            // plus "/english_in.atx" gives
                            // "/data/files/Dictionaries/english_in.atx".
                            String pathwithFileName = filesToExtractFromZip.getDestinationPath() + fileExtension;
                            File newFile = new File(pathwithFileName);
                            generateFile(newFile, entry, zipfile);
                        }
                    }
                }
            }
            zipfile.close();
        } catch(IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unzip the specific file to destination
     *
     * @param zipSource
     *            zip file to unzip
     * @param dstPath
     *            destination path of the file
     * @param fileName
     *            specific file name
     */
    public static void unzip(final String zipSource, final String fileName,
                             final String dstPath) {
        // Matching is by substring, so with fileName "language.bin" an entry
        // "Profile/Profile/language.bin" matches and is written as dstPath/language.bin.
        try {
            File file = new File(zipSource);
            ZipFile zipfile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                final String entryName = entry.getName();
                if ( !entry.isDirectory() ) {
                    if (entryName.contains(fileName)) {
                        File newFile = new File(dstPath, fileName);
                        if (!generateFile(newFile, entry, zipfile)) {
                            // A partial output is removed so callers can judge success by the
                            // file's existence.
                            newFile.delete();
                        }
                        // Only the first matching entry is extracted.
                        break;
                    }
                }
            }
            zipfile.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete the files directly inside the directory
     *
     * @param srcFile
     *            input directory to clean
     */
    public static void cleanDirectory(File srcFile) {
        // Only regular files directly inside are deleted; subfolders and their contents remain.
        if (srcFile.isDirectory()) {
            for (File child : srcFile.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                }
            }
        }
    }

    /**
     * Unzip the input file
     *
     * @param source
     *            zip file to unzip
     */
    public static void unzip(final String source) {
        // Extracts the whole archive into a folder named Profile beside the zip file.
        ZipFile zipfile = null;
        try {
            File zipSource = new File(source);
            zipfile = new ZipFile(zipSource);

            // Create the profile folder
            File fileDestinationFolder = new File(zipSource.getParentFile(),"Profile");

            if(!fileDestinationFolder.exists()){
                fileDestinationFolder.mkdir();
            }

            final Enumeration<? extends ZipEntry> entries = zipfile
                    .entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                File newFile = new File(fileDestinationFolder,entryName);
                // Unlike unzipAddon, an entry resolving outside the target is skipped silently and
                // extraction continues.
                if (!isInsideFolder(fileDestinationFolder, newFile)) {
                    continue;
                }
                if(!newFile.getParentFile().exists()){
                    newFile.getParentFile().mkdirs(); // Creating new folders
                }
                if ( !entry.isDirectory() ) {
                    // Per-entry write failures are not reported; extraction continues with the
                    // next entry.
                    generateFile(newFile, entry, zipfile);
                } else {
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                }
            }

        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Remove the directory from the filesystem
     *
     * @param path
     *            File path to delete
     */
    public static boolean removeDirectory(File path) {
        // Returns false for null or a plain file and true when the path is already gone.
        if (path == null)
            return false;
        if (!path.exists())
            return true;
        if (!path.isDirectory())
            return false;

        // A null listing is treated as empty, leaving the final delete to decide the result.
        String[] list = path.list();
        File tmpf;

        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                tmpf = new File(path, list[i]);
                if (tmpf.isDirectory()) {
                    // Deletion is depth-first and stops at the first failure, leaving the
                    // remaining entries in place.
                    if ( !removeDirectory(tmpf) )
                        return false;
                } else {
                    if ( !tmpf.delete() )
                        return false;
                }
            }
        }
        // The directory itself can be deleted only once it is empty.
        return path.delete();
    }

    /**
     * Restores the language's _old.atx backup as its current .atx file.
     */
    public static boolean reNameOldAtxFileAsCurrentAtxFile(AtxFileInfo atxFileInfo){
        /* First delete the current Atx file of the language */
        String currentLanguageATXFilePath = atxFileInfo.currentLanguageFileName + ".atx";
        String newFileLocation = atxFileInfo.fileDirectoryPath + "//Profile/Profile/Dictionaries";

        File newLanguageATXFile = new File(newFileLocation + "/" + currentLanguageATXFilePath);
        // The current file is deleted only when a backup exists, so the language is never left
        // with neither file.
        if(newLanguageATXFile.exists() && new File(newFileLocation + "/" + atxFileInfo.currentLanguageFileName + "_old.atx").exists())
            newLanguageATXFile.delete();

        /* Rename _old.ATX file to original ATX File for installed language */
        String oldLangaugeATXFileName = atxFileInfo.currentLanguageFileName + "_old.atx";
        File oldFile = new File(newFileLocation + "/" + oldLangaugeATXFileName);
        File renameNewFile = new File(newFileLocation + "/" + currentLanguageATXFilePath);
        boolean renameStatus = false;
        if(oldFile.exists()){
            // The result of the rename is the method's result.
            renameStatus = oldFile.renameTo(renameNewFile);
            return renameStatus;
        }

        // Returns false when no backup exists; the current file is then left in place.
        return renameStatus;
    }

    /**
     * Returns true only when a backup existed and was deleted.
     */
    public static boolean deleteBackupAtxFile(AtxFileInfo atxFileInfo){
        /* Delete the _old.ATX backup file of the installed language */
        String oldLangaugeATXFileName = atxFileInfo.currentLanguageFileName + "_old.atx";
        String newFileLocation = atxFileInfo.fileDirectoryPath + "//Profile/Profile/Dictionaries";
        File oldFile = new File(newFileLocation + "/" + oldLangaugeATXFileName);
        boolean deleteStatus = false;
        if(oldFile.exists()){
            deleteStatus = oldFile.delete();
            return deleteStatus;
        }

        return deleteStatus;
    }

    /**
     * Moves the file at currentAtxFileLocation to lang_old.atx in the Dictionaries folder,
     * producing the backup the other two .atx helpers restore or delete.
     */
    public static boolean reNameCurrentAtxFileAsOld(AtxFileInfo atxFileInfo, String currentAtxFileLocation){
        /* Create File currently used */
        File fileNametoOldAtxFile = new File(currentAtxFileLocation);
        String oldLangaugeATXFileName = atxFileInfo.currentLanguageFileName + "_old.atx";
        // A single slash here and a doubled one in the other .atx helpers name the same folder
        // once File normalizes the path.
        String newFileLocation = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries";
        File newCurrentOldLanaguageFile = new File(newFileLocation + "/" + oldLangaugeATXFileName);
        boolean renameStatus = false;
        if(fileNametoOldAtxFile.exists()){
            renameStatus = fileNametoOldAtxFile.renameTo(newCurrentOldLanaguageFile);
        }
        // False both when the source file is missing and when the rename fails.
        return renameStatus;
    }

    /**
     * False both when the file is missing and when deletion fails.
     */
    public static boolean deleteTempFile(String tempATXFilePath){
        File tempFile = new File(tempATXFilePath);
        boolean deleteStatus = false;
        if(tempFile.exists()){
            deleteStatus = tempFile.delete();
        }
        return deleteStatus;
    }

    /**
     * Decodes the file as UTF-8 and returns null for a null path or any exception, such as a
     * missing file.
     */
    public static String getStringBufferFromFile(String filePAth) {
        String fileData = null;
        InputStream inputStream;
        int size;
        byte[] buffer;

        if (filePAth == null)
            return null;


        try {
            File file = new File(filePAth);
            Timber.d("Is file exist in the path..." + file.exists());
            inputStream = new FileInputStream(file);
            // available() supplies the buffer size, and the bytes are read in one call.
            size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            fileData = new String(buffer, "UTF-8");
        } catch (Exception e) {
            Timber.e("Exception while getting data from filepath file" + e);
            return null;
        }
        return (fileData);
    }

    /**
     * Copy file from source to destination
     *
     * @param src a valid source file
     * @param dst a valid destination file
     * @throws java.io.IOException
     */
    public static void copyFile(File src, File dst) throws IOException
    {
        // A missing source throws before any stream is opened, so dst is left untouched.
        if (!src.exists())
        {
            throw new IOException("Old location does not exist when transferring "
                    + src.getPath() + " to " + dst.getPath());
        }

        BufferedInputStream is = new BufferedInputStream(new FileInputStream(src));
        // The false flag truncates any existing destination.
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(dst, false));

        try
        {
            int n;
            byte[] buffer = new byte[1024];
            while ((n = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, n);
            }
        }
        catch (IOException e)
        {
            // The read/write error is rethrown with both paths in the message.
            throw new IOException("IOException when transferring " + src.getPath()
                    + " to " + dst.getPath());
        }
        finally
        {
            try
            {
                // Closing the output stream flushes its buffer, so data written so far reaches the
                // file.
                os.close();
                is.close();
            }
            catch (IOException e)
            {
                Log.e("KPT", "Error closing files when transferring " + src.getPath()
                        + " to " + dst.getPath());
            }
        }
    }
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before comparing.
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/a/Profile2" from passing as inside
        // "/a/Profile".
        return target.equals(base) || target.startsWith(base + File.separator);
    }
    private static void ensureParentFolder(File file) {
        // A bare relative name has no parent, so nothing is created.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
    /**
     * Recursively mirrors srcFolder's tree into destFolder, creating destFolder if needed.
     */
    private static void copyFolder(File srcFolder, File destFolder) throws IOException {
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        File[] files = srcFolder.listFiles();
        // A null listing (unreadable or not a directory) copies nothing beyond creating
        // destFolder.
        if (files == null) {
            return;
        }

        for (File file : files) {
            File destFile = new File(destFolder.getAbsolutePath() + File.separator
                    + file.getName());
            if (file.isDirectory()) {
                copyFolder(file, destFile);
            } else {
                copyFile(file, destFile);
            }
        }
    }
    /**
     * Copy file or folder from source to destination
     *
     * @param src a valid source file or folder
     * @param dst a valid destination file or folder
     * @throws java.io.IOException
     */
    public static void copyFileOrFolder(File src, File dst) throws IOException
    {
        // A directory is copied as dst itself rather than into a child of dst.
        if (src.isDirectory())
        {
            copyFolder(src, dst);
        }
        else
        {
            // The destination's parent folders are created so copying a file to a new path works.
            ensureParentFolder(dst);
            copyFile(src, dst);
        }
    }
    /**
     * Copy file from Temp folder path to destination path
     * @param tempFilePath file path of atx file
     * @param newATXFilePathToCopy temp file copy to destination path
     */
    public static boolean copyFileFromTempToActualPath(String tempFilePath, String newATXFilePathToCopy){
        // Turns any IOException from the copy into a false result after logging it.
        boolean copyStatus = false;
        try
        {
            copyFileOrFolder(new File(tempFilePath),new File(newATXFilePathToCopy));
            copyStatus = true;
        }  catch (IOException e)
        {
            Timber.e(e, "copyFileFromTempToDestination Failed");
            e.printStackTrace();
            copyStatus = false;
        }
        return copyStatus;
    }
    /**
     * Deletes, in the folder and its sub-folders, the files whose name starts with the prefix.
     */
    public static void recursivelyDeleteDictionaryFiles(String dirPath, String namePrefix) {
        File[] children = new File(dirPath).listFiles();
        // listFiles returns null when the path is missing or not a directory.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                recursivelyDeleteDictionaryFiles(child.getAbsolutePath(), namePrefix);
            } else if (child.getName().startsWith(namePrefix)) {
                child.delete();
            }
        }
    }

    /**
     * One extraction rule for unzipListOfFile, matching entries by name or by last path segment.
     */
    public static class FilesToExtractFromZip{
        private String fileToExtract;
        private String fileExtensionToExtract;
        /**
         * For a name rule this is the folder receiving the file; for an extension rule the
         * segment, with its leading slash, is appended to it.
         */
        private String destinationPath;
        private boolean isBackupNeededBeforeUpgrade = false;

        public boolean isBackupNeededBeforeUpgrade() {
            return isBackupNeededBeforeUpgrade;
        }

        public void setBackupNeededBeforeUpgrade(boolean backupNeededBeforeUpgrade) {
            isBackupNeededBeforeUpgrade = backupNeededBeforeUpgrade;
        }

        public String getDestinationPath() {
            return destinationPath;
        }

        public void setDestinationPath(String destinationPath) {
            this.destinationPath = destinationPath;
        }

        public String getFileExtensionToExtract() {
            return fileExtensionToExtract;
        }

        public void setFileExtensionToExtract(String fileExtensionToExtract) {
            this.fileExtensionToExtract = fileExtensionToExtract;
        }

        public String getFileToExtract() {
            return fileToExtract;
        }

        public void setFileToExtract(String fileToExtract) {
            this.fileToExtract = fileToExtract;
        }
    }
    /**
     * Reads an asset fully and decodes it as UTF-8, returning null on any exception such as a
     * missing asset.
     */
    public static String getStringBufferFromAssetsFile(Context context,String assetsFile){
        String fileData = null;
        InputStream inputStream;
        int size;
        byte[] buffer;
        try {
            inputStream = context.getAssets().open(assetsFile);
            size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            fileData = new String(buffer, "UTF-8");
        } catch (Exception e) {
            Timber.e("Exception while getting data from assets file" + e);
            return null;
        }
        return (fileData);
    }
    /**
     * Missing files are ignored; the delete result is only logged.
     */
    public static void deleteFile(String filePath){
        File file = new File(filePath);
        boolean  result = false;

        if(file.exists()){
            result = file.delete();
        }
        Timber.d("Deleting file status...."+result);
    }

}
