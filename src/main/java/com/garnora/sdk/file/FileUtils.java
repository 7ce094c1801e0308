/*
 * Creates and deletes files and directories, logging each outcome and reporting it as a boolean or
 * a path. createFile and createDir place names under a MeMeBox folder of external storage, while
 * createFileByPath takes a full path. All three do nothing unless external storage is mounted, and
 * all three fail when the target already exists. createTempFile and the two delete helpers skip
 * the storage check. deleteDirectory recurses, using deleteFileByPath for plain files and itself
 * for subfolders.
 */
package com.garnora.sdk.file;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 操作文件和文件夹
 */
public class FileUtils {

    public static final String TAG = "FileUtils";

    // 创建文件
    public static boolean createFile(String fileName) {
        // External storage must report MEDIA_MOUNTED; otherwise nothing is touched and false is
        // returned.
        if (!SDCardisMouted()) {
            Log.i(TAG, "未检测到SD卡");
            return false;
        } else {
            // Example: "a/b.txt" becomes the external storage root plus "/MeMeBox/a/b.txt", and
            // folder a is created below if missing.
            fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeMeBox/" + fileName;
            File file = new File(fileName);
            if (file.exists()) {
                Log.i(TAG, "创建单个文件" + fileName + "失败，目标文件已存在！");
                return false;
            } else if (fileName.endsWith(File.separator)) {
                Log.i(TAG, "创建单个文件" + fileName + "失败，目标文件不能为目录！");
                return false;
            } else {
                // Missing parent folders are made first because createNewFile does not create
                // them.
                if (!file.getParentFile().exists()) {
                    Log.i(TAG, "目标文件所在目录不存在，准备创建它");
                    if (!file.getParentFile().mkdirs()) {
                        Log.i(TAG, "创建目标文件所在目录失败!");
                        return false;
                    }
                }
                try {
                    // createNewFile returns false if a file with this name exists by the time it
                    // runs.
                    if (file.createNewFile()) {
                        Log.i(TAG, "创建单个文件" + fileName + "成功");
                        return true;
                    } else {
                        Log.i(TAG, "创建单个文件" + fileName + "失败");
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, "创建单个文件" + fileName + "失败！" + e.getMessage());
                    return false;
                }
            }
        }
    }

    /**
     * Same checks and steps as createFile, but fileName is used as the complete path with no
     * MeMeBox prefix.
     */
    public static boolean createFileByPath(String fileName) {
        if (!SDCardisMouted()) {
            Log.i(TAG, "未检测到SD卡");
            return false;
        } else {
            File file = new File(fileName);
            if (file.exists()) {
                Log.i(TAG, "创建单个文件" + fileName + "失败，目标文件已存在！");
                return false;
            } else if (fileName.endsWith(File.separator)) {
                Log.i(TAG, "创建单个文件" + fileName + "失败，目标文件不能为目录！");
                return false;
            } else {
                if (!file.getParentFile().exists()) {
                    Log.i(TAG, "目标文件所在目录不存在，准备创建它");
                    if (!file.getParentFile().mkdirs()) {
                        Log.i(TAG, "创建目标文件所在目录失败!");
                        return false;
                    }
                }
                try {
                    if (file.createNewFile()) {
                        Log.i(TAG, "创建单个文件" + fileName + "成功");
                        return true;
                    } else {
                        Log.i(TAG, "创建单个文件" + fileName + "失败");
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, "创建单个文件" + fileName + "失败！" + e.getMessage());
                    return false;
                }
            }
        }
    }

	/**
     * 创建目录
     * @param dirName 存放文件的目录名称
     * @return true=创建目录成功;false=目录已经存在或创建目录失败
     */
    public static boolean createDir(String dirName) {
        if (!SDCardisMouted()) {
            Log.i(TAG, "未检测到SD卡");
            return false;
        } else {
            // Same MeMeBox prefix as createFile; "cache" becomes the external storage root plus
            // "/MeMeBox/cache".
            dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeMeBox/" + dirName;
            File dir = new File(dirName);

            if (dir.exists()) {
                Log.i(TAG, "创建目录" + dirName + "失败，目标目录已经存在");
                return false;
            } else {
                // Only the logged text gets the trailing separator; dir was already built from the
                // earlier name.
                if (!dirName.endsWith(File.separator)) {
                    dirName = dirName + File.separator;
                }

                // mkdirs also creates missing parents, so "a/b" makes both a and b.
                if (dir.mkdirs()) {
                    Log.i(TAG, "创建目录" + dirName + "成功");
                    return true;
                } else {
                    Log.i(TAG, "创建目录" + dirName + "失败");
                    return false;
                }
            }
        }
    }

	/**
     * 创建临时文件
     * @param prefix 文件名前缀
     * @param suffix 文件名后缀
     * @param dirName 存放临时文件的目录
     * @return 临时文件，失败返回null
     */
    public static String createTempFile(String prefix, String suffix, String dirName) {
        File tempFile = null;
        // With no directory, the default temporary folder is used; prefix needs at least three
        // characters, or createTempFile throws IllegalArgumentException, which is not caught here.
        if (dirName == null) {
            try {
                tempFile = File.createTempFile(prefix, suffix);
                // getCanonicalPath can also throw IOException; that case is caught like a creation
                // failure and gives null.
                return tempFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "创建临时文件失败！" + e.getMessage());
                return null;
            }
        } else {
            File dir = new File(dirName);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.i(TAG, "创建临时文件失败，不能创建临时文件所在的目录");
                    return null;
                }
            }

            try {
                // A null suffix gives the default ".tmp" ending.
                tempFile = File.createTempFile(prefix, suffix, dir);
                return tempFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "创建临时文件失败！" + e.getMessage());
                return null;
            }
        }
    }

	/**
	 * 删除文件
	 * @param deleteFilePath 文件的路径
	 * @return 删除结果
	 */
	public static boolean deleteFileByPath(String deleteFilePath) {
        boolean result = false;
        // Null or empty paths and missing files return false without logging; otherwise the result
        // of delete is returned.
        if (!TextUtils.isEmpty(deleteFilePath)) {
            File file = new File(deleteFilePath);
            if (file.exists()) {
                result = file.delete();
                Log.i("delete file by path %s", deleteFilePath);
            }
        }
        return result;
    }

	/**
	 * 删除文件夹及其文件夹下的所有文件
	 * @param path 路径
	 * @return 删除结果
	 */
	public static boolean deleteDirectory(String path) {
        // Appending the separator lets paths with or without one be handled the same way.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        // listFiles returns null on an I/O error, and then false is returned with nothing deleted.
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        // Stops at the first failed child, leaving later children in place; if the second of three
        // files fails, the third stays.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFileByPath(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        // The directory is removed only when every child was deleted, since delete fails on a
        // non-empty directory; an empty directory is deleted directly because flag stays true.
        return !flag ? false : dirFile.delete();

	}


	/**
	 * Any state other than MEDIA_MOUNTED, including read-only or removed storage, counts as
	 * unusable.
	 */
	private static boolean SDCardisMouted() {
		// 先检测SDCard是否能使用
		String sdCardStatus = Environment.getExternalStorageState();
		boolean canUseSDCard = sdCardStatus.equals(Environment.MEDIA_MOUNTED);
		return canUseSDCard;

	}
}
