/*
 * Keeps a small key=value text file under the external storage root, one entry per line, plus an
 * optional header line that lookups skip and a trailing count line. The two-argument constructor
 * fixes the path and creates the file when it is absent, and most methods then read or rewrite
 * that one file. Updates read the whole file into memory, drop or replace lines, and recompute
 * count as the number of kept entries excluding the header before overwriting the file. The read
 * and rewrite methods print or swallow IOExceptions, so callers see a null, false or unchanged
 * file rather than an exception.
 */
package com.renrilin.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class FileUtil {
    /**
     * Ends with a separator, so paths are built by appending the directory name directly.
     */
    private String SDCardRoot;
    private String dirname;
    private String filename;
    private String filepath;

    /**
     * A creation IOException is only printed, so the object can exist with no backing file.
     */
    public FileUtil(String dirname, String filename) {
        this.dirname = dirname;
        this.filename = filename;
        this.SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        this.filepath = this.SDCardRoot + dirname + File.separator + filename;
        if (!isFileExist()) {
            try {
                createFileInSDCard();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves every field null, so methods that open filepath fail; isRoomconfiged turns that
     * failure into false through its NullPointerException catch.
     */
    public FileUtil() {
    }

    /**
     * mkdir creates only the last directory level and its result is ignored. createNewFile leaves
     * an existing file untouched, so this never clears content.
     */
    public File createFileInSDCard(String fileName, String dir) throws IOException {
        File dirFile = new File(this.SDCardRoot + dir);
        dirFile.mkdir();
        File file = new File(this.SDCardRoot + dir + File.separator + fileName);
        file.createNewFile();
        return file;
    }

    public File createFileInSDCard() throws IOException {
        File dirFile = new File(this.SDCardRoot + this.dirname);
        dirFile.mkdir();
        File file = new File(this.filepath);
        file.createNewFile();
        return file;
    }

    /**
     * The boolean from delete is ignored, so a missing file or a failed delete passes silently.
     */
    public void deleteFileInSDCard() throws IOException {
        File dirFile = new File(this.SDCardRoot + this.dirname);
        dirFile.mkdir();
        File file = new File(this.filepath);
        file.delete();
    }

    public boolean isFileExist(String fileName, String dirName) {
        File file = new File(this.SDCardRoot + dirName + File.separator + fileName);
        return file.exists();
    }

    public boolean isFileExist() {
        File file = new File(this.filepath);
        return file.exists();
    }

    /**
     * The result does not depend on whether key is present. It is false only when loading raises
     * NullPointerException, as with a null filepath, and true otherwise, including after a printed
     * IOException.
     */
    public boolean isRoomconfiged(String key) {
        Properties prop = new Properties();
        try {
            BufferedReader br = new BufferedReader(new FileReader(this.filepath));
            prop.load(br);
            br.close();
            System.out.println(prop.getProperty(key));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            return false;
        }
        return true;
    }

    /**
     * Starts from an empty string once the check passes, so an IOException on the second read
     * gives an empty string, while an absent key gives null from getProperty. Properties parsing
     * also accepts ':' or whitespace as separators and unescapes backslashes, so it can read a
     * line differently from readContentFromSDFile.
     */
    public String readFromSDPropertiesFile(String key) {
        String string = null;
        if (isRoomconfiged(key)) {
            string = "";
            Properties prop = new Properties();
            try {
                BufferedReader br = new BufferedReader(new FileReader(this.filepath));
                prop.load(br);
                string = prop.getProperty(key);
                br.close();
            } catch (IOException e) {
            }
        }
        return string;
    }

    /**
     * Scans lines in order and returns the value of the first line whose key matches, or null when
     * none matches or the file cannot be opened. A matching line must contain '=', because s[1] is
     * read.
     */
    public String readContentFromSDFile(String key) {
        String string = null;
        try {
            FileReader fr = new FileReader(this.filepath);
            BufferedReader br = new BufferedReader(fr);
            while (true) {
                String tmpStr = br.readLine();
                if (tmpStr == null) {
                    break;
                }
                // For "a=b=c" the result is "b", so a value containing '=' is cut at that
                // character. The limit keeps an empty value, so "a=" gives "".
                String[] s = tmpStr.split("\\=", -1);
                // the configured-list header line is never a lookup result
                if (!s[0].equals("已配置列表")) {
                    if (s[0].equals(key)) {
                        string = s[1];
                        break;
                    }
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return string;
    }

    /**
     * Every existing line for key and the old count line are dropped, and the new pair is appended
     * last, so updating a key moves it to the end. For a file holding the header, A=1 and count=1,
     * writing B=2 gives the header, A=1, B=2 and count=2.
     */
    public void writeToSDFile(String key, String value) {
        int count = 0;
        try {
            FileReader fr = new FileReader(this.filepath);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String tmpStr = br.readLine();
                if (tmpStr != null) {
                    String[] s = tmpStr.split("\\=");
                    // Blank lines are kept and counted as entries, since their key is the empty
                    // string.
                    if (!s[0].equals(key) && !s[0].equals("count")) {
                        sb.append(tmpStr);
                        sb.append("\r\n");
                        if (!s[0].equals("已配置列表")) {
                            count++;
                        }
                    }
                } else {
                    sb.append(key).append("=").append(value).append("\r\n");
                    count++;
                    // The count line gets no line break, so the file ends without a newline.
                    sb.append("count=").append(count);
                    br.close();
                    fr.close();
                    // The file is reopened for writing only after the whole content is in sb,
                    // because opening the output stream truncates it.
                    FileOutputStream fos = new FileOutputStream(this.filepath);
                    // getBytes uses the platform default charset, the same one FileReader reads
                    // with.
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                    fos.close();
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns keys in file order, including the header key and the empty key of any blank line;
     * only count is skipped.
     */
    public ArrayList<String> readKeysfromSDFile() {
        ArrayList<String> keyComs = new ArrayList<>();
        try {
            FileReader fr = new FileReader(this.filepath);
            BufferedReader br = new BufferedReader(fr);
            while (true) {
                String tmpStr = br.readLine();
                if (tmpStr == null) {
                    break;
                }
                String[] s = tmpStr.split("\\=");
                if (!s[0].equals("count")) {
                    keyComs.add(s[0]);
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return keyComs;
    }

    /**
     * Every line keyed oldkey is replaced in place by newkey=value. If there is none, nothing is
     * added, yet count is still rewritten. If newkey already names another line, both lines stay,
     * and readContentFromSDFile then returns whichever comes first.
     */
    public void writeToUpdateKeyname(String oldkey, String newkey, String value) {
        int count = 0;
        try {
            FileReader fr = new FileReader(this.filepath);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String tmpStr = br.readLine();
                if (tmpStr != null) {
                    String[] s = tmpStr.split("\\=");
                    if (s[0].equals(oldkey) && !s[0].equals("count")) {
                        sb.append(newkey).append("=").append(value).append("\r\n");
                        count++;
                    } else if (!s[0].equals("count")) {
                        sb.append(tmpStr);
                        sb.append("\r\n");
                        if (!s[0].equals("已配置列表")) {
                            count++;
                        }
                    }
                } else {
                    sb.append("count=").append(count);
                    br.close();
                    fr.close();
                    FileOutputStream fos = new FileOutputStream(this.filepath);
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                    fos.close();
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Drops every line keyed key and recounts; if key is absent, the file is still rewritten with
     * a fresh count line.
     */
    public void deleteContent(String key) {
        int count = 0;
        try {
            FileReader fr = new FileReader(this.filepath);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String tmpStr = br.readLine();
                if (tmpStr != null) {
                    String[] s = tmpStr.split("\\=");
                    if (!s[0].equals(key) && !s[0].equals("count")) {
                        sb.append(tmpStr);
                        sb.append("\r\n");
                        if (!s[0].equals("已配置列表")) {
                            count++;
                        }
                    }
                } else {
                    sb.append("count=").append(count);
                    br.close();
                    fr.close();
                    FileOutputStream fos = new FileOutputStream(this.filepath);
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                    fos.close();
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
