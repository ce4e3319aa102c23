/*
 * Fetches content over HttpURLConnection in two ways: reading a whole response as text lines, or
 * streaming a response into a file through FileUtils unless that file already exists. The stream
 * helper opens the connection and returns its input stream, or null when the URL is malformed or
 * the connection fails. The file download passes that stream straight to FileUtils, which reports
 * failure by returning no file.
 */
package cn.cyritra.app.driver.parse;

import cn.cyritra.app.driver.utills.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloadUtil {
    
    /**
     * 根据URL获取网页内容，HTML源码等信息，并返回String
     * @param url
     * @return
     */
    public String downFile(String url){
        // readLine strips line breaks and nothing is appended between lines, so they are dropped.
        // On any failure the text read so far, possibly empty, is returned.
        StringBuffer sb = new StringBuffer();
        BufferedReader buffer = null ;
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection)urlObj.openConnection();
            //BufferedReader读入
            buffer = new BufferedReader(new InputStreamReader( urlConn.getInputStream()));
            String result = null;
            while( (result = buffer.readLine()) != null ){
                sb.append(result);
            }
            
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
        
    }
    /**
     * 下载音频文件，将输入流转化为本地文件,将文件保存在本地
     * path 文件路径
     * fileName  文件名称
     * 文件已存在返回1，下载失败返回-1，成功返回0
     */  
    public int downFile(String url, String path, String fileName) {
        FileUtils fileUtils = new FileUtils();
        // An existing file returns 1 at once, so no connection is opened and the stored copy is
        // kept.
        if (fileUtils.isFileExist("" + path + fileName)) {
            return 1;  
        }
        else {
        	InputStream inStream = getInputStreamFormUrl(url);
        	File resultFile = fileUtils.writeToSDfromInput(path, fileName, inStream);  
            if (resultFile == null) {
                return -1;  
            }  
        }
        return 0;  
    }
    
    
    /** 
     * 根据URL得到输入流 
     * @param urlStr 
     * @return 
     */  
   public InputStream getInputStreamFormUrl(String urlStr) {  
       URL url = null;  
       HttpURLConnection urlConn = null;  
       InputStream inputStream = null;  
       try {  
           url = new URL(urlStr);  
           urlConn = (HttpURLConnection)url.openConnection();  
           inputStream = urlConn.getInputStream();  
       } catch (MalformedURLException e) {  
           e.printStackTrace();  
       } catch (IOException e) {  
           e.printStackTrace();  
       }  
       // Exceptions are only printed, so callers must expect null here.
       return inputStream;  
   }  
}
