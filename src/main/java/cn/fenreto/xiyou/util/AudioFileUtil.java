/*
 * Creates files together with any missing parent directories, and deletes files by path.
 */
package cn.fenreto.xiyou.util;

import java.io.File;
import java.io.IOException;

/**
 * 录音、拍照文件工具类。
 */
public class AudioFileUtil {

  /**
   * 创建文件（含上级目录）并返回它；文件已存在时直接返回。
   */
  public static File createFile(String path) {
    File file = new File(path);
    prepareFile(file);
    return file;
  }

  /**
   * 确保文件的上级目录和文件本身存在。
   */
  public static void prepareFile(File file) {
    File parent = file.getParentFile();
    if (parent != null && !parent.exists()) {
      // The result of mkdirs is not checked. If the directories are still missing, createNewFile
      // below throws IOException.
      parent.mkdirs();
    }
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
    } catch (IOException e) {
      // The exception is only printed, so createFile still returns the File even when nothing was
      // created on disk.
      e.printStackTrace();
    }
  }

  /**
   * 删除文件；path为空或文件不存在时什么也不做。
   */
  public static void deleteFile(String path) {
    if (!StringUtil.isEmpty(path)) {
      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }
    }
  }
}
