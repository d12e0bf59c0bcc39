/*
 * Helpers for files and directories under external storage. validatePath turns a relative or blank
 * path into an absolute directory path ending in a separator, and the create, exist, delete and
 * list methods all pass their directory through it first. write2SDFromInput creates the directory,
 * then the file, then copies a stream into it in 1024-byte chunks. Other helpers derive a base URL
 * from a link and a MIME type from a file extension.
 */
package com.velvania.mobileOA;

import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static final String defaultPath = "jade/";
    /**
     * Computed once, at class load, from the external storage directory with a trailing slash.
     */
    private static String SDPATH =   Environment.getExternalStorageDirectory() + "/";
    private int FILESIZE = 1024;
    public static final String FILE_SEPERATOR =System.getProperty("file.separator");

    public String getSDPATH() {
        return SDPATH;
    }
    public static String getDefaultPath(){
        return SDPATH + defaultPath;
    }
    /**
     * 在SD卡上创建文件
     * 
     * @throws IOException
     */
    public File createSDFile(String filePath, String fileName) throws IOException {
        filePath = validatePath(filePath);
        File file = new File(filePath + fileName);
        // createNewFile leaves an existing file untouched, and that same file is returned. The
        // parent directory must already exist or an IOException is thrown.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public static File createSDDir(String dirName) {
        dirName = validatePath(dirName);
        File dir = new File(dirName);
        // mkdirs also creates missing parents; its result is ignored, so the returned File may not
        // exist.
        dir.mkdirs();
        return dir;
    }

    /**
     * 判断SD卡上的文件是否存在
     */
    public static boolean isFileExist(String filePath, String fileName) {
        // A blank name returns false rather than testing the directory itself.
        if(fileName == null || fileName.trim().equals("")){
        	return false;
        }
        filePath = validatePath(filePath);
        File file = new File(filePath + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, String fileName,
            InputStream input) {
        File file = null;
        OutputStream output = null;
        if(path == null){
        	path = defaultPath;
        }
        try {
            // The directory is created before the file because createSDFile needs an existing
            // parent.
            createSDDir(path);
            file = createSDFile(path, fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[FILESIZE];
            int temp;
            // read returns -1 at end of stream; only the temp bytes actually read are written.
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, but a partly written file stays on disk. The input stream
            // is never closed here.
            file = null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
    
    public static void deleteFile(String dirName, String fileName){
    	dirName = validatePath(dirName);
        File dir = new File(dirName + fileName);
        if(dir != null){
        	deleteFile(dir);
        }
    }
    
    /**
     * Works recursively, deleting children before their directory, because File.delete does not
     * remove a non-empty directory.
     */
    public static void deleteFile(File file){
    	if(!file.exists()){
    		return;
    	}
    	if(file.isFile()){
    		file.delete();
    	}else if(file.isDirectory()){
    		File[] files = file.listFiles();
    		for(int i=0;i<files.length;i++){
    			deleteFile(files[i]);
    		}
    		file.delete();
    	}
    }
    
    /**
     * Add file separator char at the end of the path even not exist,but in SD card
     * path,e.g. abc/ => /sdcard/abc/; abc => /sdcard/abc/
     */
    public static String validatePath(String path){
    	
    	// Example: "abc" becomes "abc/" and then SDPATH + "abc/". "/data/x" becomes "/data/x/" and
    	// stays absolute. Blank or null gives SDPATH + "jade/".
    	if(path == null || path.trim().equals(""))
			path = defaultPath;
		path = path.trim();
		if(!path.endsWith(FILE_SEPERATOR))
			path = path + FILE_SEPERATOR;
		if(!path.startsWith(FILE_SEPERATOR))
			path = SDPATH + path;
		return path;
    }
    /**
     * get base from url
     */
    public static String getBaseUrl(String url){
    	if(url == null){
    		return null;
    	} else {
    		int pos = url.lastIndexOf("/");
    		if(pos > 0){
    			url = url.substring(0, pos) + "/";
    		}
    		
    	}
    	return url;
    }
    
    
    public static String[] listFile(String pPath){
    	String path = FileUtils.validatePath(pPath);
        File dir = new File(path);
        String[] ret =null;
        if(dir.isDirectory()){
        	Log.i("appdev", "------------file is directory");
        	String[] files = dir.list();
        	// An empty directory returns null, the same as a path that is not a directory.
        	if (files != null && files.length == 0) {
        		Log.i("appdev", "------------file is null");
			} else {
				ret = files;
			}
        }else {
        	Log.i("appdev", "------------file is not directory");
        }
        return ret;
    }
    
    /**
     * 列出指定目录的文件
     * 以";"分割文件名
     */
    public static String list(String pPath){
        StringBuffer s = new StringBuffer();
        String[] files = listFile(pPath);
        if(files !=null) {
			for (int i = 0; i < files.length; i++) {
        		Log.i("appdev", "------------file is not null "+i+" name="+files[i]);
				// Example: entries "a" and "b" give "a;b;", with a trailing separator.
				s.append(files[i]).append(";");
				Log.i("appdev", "------------file is not null "+i);
			}
			return  s.toString();
        }
        return null;
        
    }
    
    /**
     * Get extension of file.
     */
    private static String getExtension(File f){  
        String ext = ""; 
        String s = f.getName();
        int idx = s.lastIndexOf(".");
        // idx > 0 means a leading-dot name such as ".cfg" has no extension. "a.tar.gz" gives "gz",
        // and a name with no dot gives "".
        if(idx > 0){
            ext = s.substring(idx + 1);
        }
        return ext; 
    }
    
    
    /**
     * Get mime type of file
     */
    public static String getMimeType(File f){
        String ext = getExtension(f);
        // MimeTypeMap returns null when no type is known for the extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

    }
    
    /**
     * get mime type from path
     */
    public static String getMimeType(String path){
        // The File is used only for its name, so the path need not exist.
        File f = new File(path);
        String ext = getExtension(f);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

}
