/*
 * Splits the app module's Gradle script into a head (up to the productFlavors opening line), a
 * body (the flavor entries) and a bottom (from the variant-output loop onward), then rebuilds one
 * standalone script per flavor by wrapping each flavor block in that head and bottom.
 * splitBuildGradle, the path main takes, writes buildHead, buildBody and buildBottom under ./app
 * and only then hands off to FileCopy, which reads those three files back. The two passes share
 * static state: pageNames records flavors already emitted and flavorIndex numbers the output
 * files. Other helpers rewrite, filter or copy the same script, copy images, insert bytes into a
 * file, or run a Gradle build with its output relayed to the console.
 */
package com.talvonex.hry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DeleteFile {

    /**
     * Holds the twelve values captured by mergeKeysIntoBuild, indexed in the order its if-chain
     * tests the keys; a slot stays null until its key line has been read.
     */
    private static String[] pushValues = new String[12];
    private static String name;
    /**
     * Flavor names that already have their own output file; cleared at the start of each split and
     * checked by FileCopy to skip block headers already handled.
     */
    private static List<String> pageNames = new ArrayList<String>();
    /**
     * Suffix of the next per-flavor output file; nothing in this class resets it, so numbering
     * carries over between splits run in the same process.
     */
    private static int flavorIndex = 0;

    public DeleteFile() {
    }

    /**
     * Walks the tree depth-first and deletes each regular file whose name contains
     * WXEntryActivity; a directory is recursed into and then fails the isFile test, so only files
     * are removed.
     */
    private static void deleteWxEntryFiles(File path) {
        File[] files = path.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                deleteWxEntryFiles(f);
            }
            if (f.isFile() && f.getName().contains("WXEntryActivity")) {
                // Printed without a newline; deleteFile then prints its own result message.
                System.out.print("路径：" + f.getPath());
                deleteFile(f.getPath());
            }
        }
    }

    /**
     * Returns true only when the path names an existing regular file and delete succeeds; a
     * missing path and a directory both get the "does not exist" message and false.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
            return false;
        }
    }

    public static void main(String[] args) {
        // Every path used in this class is relative, such as ./app/build.gradle, so it resolves
        // against the working directory and the tool must be started from the project root.
        new DeleteFile().splitBuildGradle();
    }

    /**
     * Copies build.gradle to buildnew.gradle, dropping twelve key assignment lines and re-emitting
     * their values right after the line containing Mob_AppSecret, in key.txt's order and layout. A
     * key line is captured only if it has no '//' and at least one '='; the value is the text
     * between the first and second '=', so 'FOO_ID = "abc"' stores ' "abc"' with its leading
     * space. Only keys read before Mob_AppSecret have values by then; a slot not yet filled is
     * written as the string null.
     */
    private static void mergeKeysIntoBuild() {
        try {
            BufferedReader br = new BufferedReader(new FileReader("./app/build.gradle"));
            BufferedWriter bw = new BufferedWriter(new FileWriter("./app/buildnew.gradle"));
            String s;
            while ((s = br.readLine()) != null) {
                if (s.contains("HUAWEI_PUSH_ID") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[0] = s.split("=")[1];
                } else if (s.contains("VIVO_PUSH_APPID") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[1] = s.split("=")[1];
                } else if (s.contains("VIVO_PUSH_APPKEY") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[2] = s.split("=")[1];
                } else if (s.contains("XIAOMI_PUSH_APPID") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[3] = s.split("=")[1];
                } else if (s.contains("XIAOMI_PUSH_APPKEY") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[4] = s.split("=")[1];
                } else if (s.contains("MEIZHU_PUSH_APPID") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[5] = s.split("=")[1];
                } else if (s.contains("MEIZHU_PUSH_APPKEY") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[6] = s.split("=")[1];
                } else if (s.contains("OPPO_PUSH_APPKEY") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[7] = s.split("=")[1];
                } else if (s.contains("OPPO_PUSH_APPSECRET") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[8] = s.split("=")[1];
                } else if (s.contains("Wechat_appid") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[9] = s.split("=")[1];
                } else if (s.contains("Wechat_appSecret") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[10] = s.split("=")[1];
                } else if (s.contains("app_LinkHost") && !s.contains("//") && s.split("=").length > 1) {
                    pushValues[11] = s.split("=")[1];
                } else {

                    // A newline goes before every kept line, so the output opens with a blank line
                    // and has no trailing newline.
                    bw.newLine();
                    bw.write(s);
                    if (s.contains("Mob_AppSecret")) {
                        // key.txt supplies the key names, one per line; each gets a newline, and a
                        // line matching a known key gets its padded ' :value,' suffix, while any
                        // other line leaves just an empty line.
                        BufferedReader brKey = new BufferedReader(new FileReader("./key.txt"));
                        String sKey;
                        while ((sKey = brKey.readLine()) != null) {
                            bw.newLine();
                            if (sKey.contains("HUAWEI_PUSH_ID")) {
                                bw.write(sKey + "     :" + pushValues[0] + ",");
                            } else if (sKey.contains("VIVO_PUSH_APPID")) {
                                bw.write(sKey + "    :" + pushValues[1] + ",");
                            } else if (sKey.contains("VIVO_PUSH_APPKEY")) {
                                bw.write(sKey + "   :" + pushValues[2] + ",");
                            } else if (sKey.contains("XIAOMI_PUSH_APPID")) {
                                bw.write(sKey + "  :" + pushValues[3] + ",");
                            } else if (sKey.contains("XIAOMI_PUSH_APPKEY")) {
                                bw.write(sKey + " :" + pushValues[4] + ",");
                            } else if (sKey.contains("MEIZHU_PUSH_APPID")) {
                                bw.write(sKey + "  :" + pushValues[5] + ",");
                            } else if (sKey.contains("MEIZHU_PUSH_APPKEY")) {
                                bw.write(sKey + " :" + pushValues[6] + ",");
                            } else if (sKey.contains("OPPO_PUSH_APPKEY")) {
                                bw.write(sKey + "   :" + pushValues[7] + ",");
                            } else if (sKey.contains("OPPO_PUSH_APPSECRET")) {
                                bw.write(sKey + ":" + pushValues[8] + ",");
                            } else if (sKey.contains("Wechat_appid")) {
                                bw.write(sKey + "       :" + pushValues[9] + ",");
                            } else if (sKey.contains("Wechat_appSecret")) {
                                bw.write(sKey + "   :" + pushValues[10] + ",");
                            } else if (sKey.contains("app_LinkHost")) {
                                bw.write(sKey + "       :" + pushValues[11] + ",");
                            }
                        }
                        brKey.close();
                    }
                }
            }
            br.close();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to buildnew.gradle only the lines from the first uncommented productFlavors line up
     * to, but not including, the android.applicationVariants.all line. The start test runs before
     * the stop test, so a line containing both is not written.
     */
    private static void filterProductFlavors() {

        try {
            BufferedReader br = new BufferedReader(new FileReader("./app/build.gradle"));//读
            BufferedWriter bw = new BufferedWriter(new FileWriter("./app/buildnew.gradle"));//写
            String s = null;
            boolean isWrite = false;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行

                if (s.contains("productFlavors") && !s.contains("//")) {
                    isWrite = true;
                }
                if (s.contains("android.applicationVariants.all")) {
                    isWrite = false;
                }
                if (isWrite) {
                    bw.newLine();
                    bw.write(s);
                }
            }
            br.close();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Line-for-line copy to buildnew1.gradle; the newline is written before each line, so the copy
     * begins with a blank line and lacks the final newline.
     */
    private static void copyBuildGradle() {

        try {
            BufferedReader br = new BufferedReader(new FileReader("./app/build.gradle"));//读
            BufferedWriter bw = new BufferedWriter(new FileWriter("./app/buildnew1.gradle"));//写
            String s = null;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                bw.newLine();
                bw.write(s);
            }
            br.close();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each entry under ./app/src, copies res/drawable/yw_1222.jpg to yw_1222_baichuan.jpg
     * beside it, skipping any source set where that copy already exists so repeated runs leave it
     * untouched.
     */
    private static void copyAliPics() {

        //获取./app/src/目录下的文件以及文件夹的名字
        String[] listName = new File("./app/src/").list();
        for (int j = 0; j < listName.length; j++) {
            File pic = new File("./app/src/" + listName[j] + "/res/drawable/yw_1222.jpg");
            if (pic.exists()) {//判断指定工程目录下是否存在这个文件
                try (FileInputStream fis = new FileInputStream(pic)) {
                    File saveFile = new File("./app/src/" + listName[j] + "/res/drawable/yw_1222_baichuan.jpg");

                    if (!saveFile.exists()) {
                        FileOutputStream fos = new FileOutputStream(saveFile);
                        byte[] b = new byte[1];
                        while (fis.read(b) != -1) {
                            fos.write(b);
                            fos.flush();
                        }
                        fos.close();
                        System.out.println(saveFile.getName() + ": " + "ok");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts text at byte offset pos without overwriting: the tail from pos to the end is saved
     * in a temporary file, the text is written at pos, and the saved tail follows it. For example,
     * inserting "XY" at 3 into "abcdef" gives "abcXYf" after the text is written and "abcXYdef"
     * once the tail is restored. pos counts bytes, and the text is encoded with the platform
     * default charset.
     */
    public static void insert(String fileName, long pos, String insertContent) throws IOException {
        File tmp = File.createTempFile("tmp", null);
        tmp.deleteOnExit();
        RandomAccessFile raf = null;
        // tmpIn is opened before anything is written, but it reads from the start of the file, and
        // FileOutputStream writes go straight to the file, so it sees the saved tail.
        try (FileOutputStream tmpOut = new FileOutputStream(tmp);
             FileInputStream tmpIn = new FileInputStream(tmp)) {

            raf = new RandomAccessFile(fileName, "rw");
            raf.seek(pos);
            byte[] buf = new byte[64];
            int hasRead = 0;
            // With pos at the end of the file nothing is saved and the text is simply appended.
            while ((hasRead = raf.read(buf)) > 0) {
                tmpOut.write(buf, 0, hasRead);
            }
            raf.seek(pos);
            raf.write(insertContent.getBytes());
            while ((hasRead = tmpIn.read(buf)) > 0) {
                raf.write(buf, 0, hasRead);
            }
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Splits build.gradle in one pass using three flags: lines go to buildHead up to and including
     * the "productFlavors {" line, to buildBody after it, and to buildBottom from the
     * android.applicationVariants.all line on. Body lines containing '//' are dropped. FileCopy
     * runs only after the try block has closed all writers; on an IOException the method returns
     * without it.
     */
    public void splitBuildGradle() {

        // Emptied so that flavor names from an earlier split do not suppress flavors in this one.
        pageNames.clear();
        try (BufferedReader br = new BufferedReader(new FileReader("./app/build.gradle"));//读
             BufferedWriter bwBody = new BufferedWriter(new FileWriter("./app/buildBody.gradle"));//写
             BufferedWriter bwHead = new BufferedWriter(new FileWriter("./app/buildHead.gradle"));//写
             BufferedWriter bwBottom = new BufferedWriter(new FileWriter("./app/buildBottom.gradle"))) {//写
            String s = null;
            boolean isWriteHead = true;
            boolean isWriteBody = false;
            boolean isWriteBottom = false;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行

                if (s.contains("android.applicationVariants.all")) {

                    // Written before the variant line itself is copied, so buildBottom opens with
                    // a closing-brace line ahead of the variant section.
                    bwBottom.write("    }");
                    bwBottom.newLine();

                    isWriteHead = false;
                    isWriteBody = false;
                    isWriteBottom = true;
                }
                if (isWriteHead) {
                    bwHead.write(s);
                    bwHead.newLine();
                }
                if (isWriteBody && !s.contains("//")) {
                    bwBody.write(s);
                    bwBody.newLine();
                }
                if (isWriteBottom) {
                    bwBottom.write(s);
                    bwBottom.newLine();
                }
                // Checked after the writes, so the "productFlavors {" line lands in the head and
                // the body starts on the next line. bwHead is closed early here and again by
                // try-with-resources, and a second close on a BufferedWriter does nothing.
                if (s.contains("productFlavors {")) {
                    bwHead.close();
                    isWriteHead = false;
                    isWriteBody = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        FileCopy fileCopy = new FileCopy();
        fileCopy.copyFlavorBlocks();
    }


    /**
     * Non-static inner class, created from the instance that splitBuildGradle runs on; it works on
     * the outer class's static pageNames and flavorIndex.
     */
    private class FileCopy {

        // 为每个flavor生成一个由头部、flavor块和尾部拼成的gradle文件，最多5个
        public void copyFlavorBlocks() {
            boolean isWriteBody = false;
            String filepath;
            boolean isPageNames = false;
            boolean isWriteBottom = false;
            BufferedWriter bw = null;
            String flavor;
            try (BufferedReader brBody = new BufferedReader(new FileReader("./app/buildBody.gradle"))) {//读
                String s = null;
                while ((s = brBody.readLine()) != null) {//使用readLine方法，一次读一行
                    // Any line containing '{' is treated as a flavor header. If it contains a
                    // recorded name, its block is skipped; otherwise buildGradleN.gradle is
                    // opened, the head is copied in, and the header with braces and spaces removed
                    // is recorded, so "    alpha {" becomes "alpha". Matching is by substring, so
                    // "alphaPro" is skipped once "alpha" is recorded.
                    if (s.contains("{")) {
                        isPageNames = false;
                        for (int i = 0; i < pageNames.size(); i++) {
                            if (s.contains(pageNames.get(i))) {
                                isPageNames = true;
                            }
                        }
                        if (isPageNames == false) {
                            filepath = "./app/buildGradle" + flavorIndex + ".gradle";
                            bw = new BufferedWriter(new FileWriter(filepath));//写
                            isWriteBody = true;
                            try (BufferedReader brHead = new BufferedReader(new FileReader("./app/buildHead.gradle"))) {//读

                                String headS = null;
                                while ((headS = brHead.readLine()) != null) {//使用readLine方法，一次读一行
                                    bw.write(headS);
                                    bw.newLine();
                                }
                            }

                            flavor = s;
                            flavor = flavor.replace("{", "");
                            flavor = flavor.replace(" ", "");
                            System.out.println(flavor);
                            pageNames.add(flavor);
                        } else {
                            isWriteBody = false;
                        }
                    }
                    if (isWriteBody == true) {
                        bw.write(s);
                        bw.newLine();
                    }

                    // A block ends at its first line containing '}', and that line is written
                    // before the bottom is appended.
                    if (isWriteBody == true && s.contains("}")) {
                        isWriteBody = false;
                        isWriteBottom = true;
                    }
                    // Runs on the same line that ended the block: it appends buildBottom, closes
                    // this flavor's writer and advances flavorIndex, and reading stops once
                    // flavorIndex equals 5.
                    if (isWriteBody == false && isWriteBottom == true) {
                        try (BufferedReader brBottom = new BufferedReader(new FileReader("./app/buildBottom.gradle"))) {//读
                            String bottomS = null;
                            while ((bottomS = brBottom.readLine()) != null) {//使用readLine方法，一次读一行
                                bw.write(bottomS);
                                bw.newLine();
                            }
                            bw.close();
                        }
                        flavorIndex++;
                        isWriteBottom = false;
                        if (flavorIndex == 5) {
                            break;
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes a writer left open when reading ends inside a block or an exception
                // escapes; a writer already closed after its bottom is unaffected.
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs a Gradle release build through the wrapper and waits for it. Its stdout and stderr are
     * drained on two threads, so the child does not stall on a full pipe. A nonzero exit code, or
     * an exception that leaves result at -1, becomes a RuntimeException.
     */
    private static void runGradleBuild() {
        int result = -1;
        try {
            Process process = Runtime.getRuntime().exec("gradlew assembleHairuyiRelease");
            RedirCmdStreamThread rc_in = new RedirCmdStreamThread(process.getInputStream(), "INFO");  //读正常流
            rc_in.start();
            RedirCmdStreamThread rc_err = new RedirCmdStreamThread(process.getErrorStream(), "ERR");  //读错误流
            rc_err.start();
            result = process.waitFor();     //程序执行完之前阻塞

        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (result != 0) {
            throw new RuntimeException("cmd任务执行失败");
        }
    }

    /**
     * Copies one process stream to standard output line by line, each line prefixed with the given
     * tag, until the stream ends.
     */
    static class RedirCmdStreamThread extends Thread {
        InputStream is = null;
        String printType = null;

        RedirCmdStreamThread(InputStream inputstream, String printType) {
            this.is = inputstream;
            this.printType = printType;
        }

        public void run() {
            try {
                InputStreamReader inputstreamreader = new InputStreamReader(is);
                BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
                String str = null;
                while ((str = bufferedreader.readLine()) != null) {
                    System.out.println(printType + ">" + str);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens buildBottom.gradle and closes it at once, so its only effect is a printed stack trace
     * when the file cannot be opened.
     */
    private static void assBottomMessage() {
        try {
            new BufferedReader(new FileReader("./app/buildBottom.gradle")).close();//读
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
