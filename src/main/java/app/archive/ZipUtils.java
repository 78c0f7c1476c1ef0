package app.archive;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {
    /**
     * Zips a file or a whole tree and returns outputFileName. A path that is neither file nor
     * directory throws "not found".
     */
    public static String zip(String inputFileName, String outputFileName) throws Exception {
        File inputFile = new File(inputFileName);
        if (inputFile.isFile() || inputFile.isDirectory()) {
            FileOutputStream fileOutputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            ZipOutputStream zipOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(outputFileName);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                zipOutputStream = new ZipOutputStream(bufferedOutputStream);
                // Level 8 of 0-9.
                zipOutputStream.setLevel(8);
                addToZip(inputFile, zipOutputStream);
                // finish writes the central directory. Without it the archive cannot be read.
                zipOutputStream.finish();
            } catch (Throwable throwable) {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }

                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                throw throwable;
            }

            zipOutputStream.close();
            bufferedOutputStream.close();
            fileOutputStream.close();
            return outputFileName;
        } else {
            throw new Exception("not found");
        }
    }

    // Entries are stored flat under the last path segment of each file
    public static void addToZip(File inputFile, ZipOutputStream zipOutputStream) throws IOException {
        if (inputFile.isDirectory()) {
            // Directories named .metadata are skipped at any depth, case-insensitively.
            if (inputFile.getName().equalsIgnoreCase(".metadata")) {
                return;
            }

            File[] subFiles = inputFile.listFiles();

            for (int i = 0; i < subFiles.length; ++i) {
                addToZip(subFiles[i], zipOutputStream);
            }
        } else {
            BufferedInputStream bufferedInputStream = null;

            try {
                String filePath = inputFile.getPath();
                Log.d(LogTags.TAG, filePath);
                // The last '/' token becomes the entry name, e.g. /a/b/c.txt gives c.txt. Two
                // files with the same name make putNextEntry throw ZipException.
                StringTokenizer tokenizer = new StringTokenizer(filePath, "/");
                int count = tokenizer.countTokens();

                String filePathStr;
                // Advances to the final token, replacing the initial value whenever a token
                // exists.
                for (filePathStr = tokenizer.toString(); count != 0; --count) {
                    filePathStr = tokenizer.nextToken();
                }

                bufferedInputStream = new BufferedInputStream(new FileInputStream(inputFile));
                ZipEntry zipEntry = new ZipEntry(filePathStr);
                // Keeps the file's modification time on the entry.
                zipEntry.setTime(inputFile.lastModified());
                zipOutputStream.putNextEntry(zipEntry);

                // Copies in 2048-byte chunks. An empty file still yields an empty entry.
                byte[] data = new byte[2048];
                while(true) {
                    int readLength;
                    if ((readLength = bufferedInputStream.read(data, 0, 2048)) == -1) {
                        // The entry is closed only at end of input. On a read error, finally still
                        // closes the input stream.
                        zipOutputStream.closeEntry();
                        break;
                    }

                    zipOutputStream.write(data, 0, readLength);
                }
            } finally {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }

            }

        }
    }
}
