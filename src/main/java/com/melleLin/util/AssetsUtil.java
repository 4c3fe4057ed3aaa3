/*
 * Copies wake-up model files from the app's assets into a directory on disk and returns that
 * directory. copyAssetWakeUpModelTo drives the work: it copies four fixed files with
 * copyAssetFile, then replaces the optional check file only when hasAssetsFile finds it at the
 * asset root.
 */
package com.melleLin.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
    /**
     * Streams the asset into the file at the given path in 1024-byte chunks, creating or
     * overwriting it; the loop ends when read returns zero or -1.
     */
    public static void copyAssetFile(AssetManager mAssets, String assetName,
                                     String to) throws IOException {
        OutputStream out = new FileOutputStream(new File(to));
        InputStream in = mAssets.open(assetName);
        byte[] buf = new byte[1024];
        int len = in.read(buf);
        while (len > 0) {
            out.write(buf, 0, len);
            len = in.read(buf);
        }
        out.flush();
        out.close();
        in.close();
    }

    /**
     * Lists only the asset root, so a name inside a subfolder is never found; the argument is
     * trimmed before the exact match.
     */
    static boolean hasAssetsFile(AssetManager mAssets, String assetName)
            throws IOException {
        boolean hasFile = false;
        String[] fileNames = mAssets.list("");
        for (int i = 0; i < fileNames.length; i++) {
            if (fileNames[i].equals(assetName.trim())) {
                hasFile = true;
                break;
            }
        }
        return hasFile;
    }

    /**
     * copy dnn wakeup model
     */
    public static String copyAssetWakeUpModelTo(AssetManager mAssets, final String assetDir) {
        // Paths below are built by plain concatenation, so assetDir must end with a separator,
        // e.g. "/data/m/" gives "/data/m/wakeUp.net".
        new File(assetDir).mkdirs();
        try {
            String wakeUpDnnFilename = "wakeUp.net";
            String wakeUpVadFilename = "wakeUp.filler";
            String wakeUpFstFilename = "wakeUp.fst";
            String wakeUpCmvnFilename = "wakeUp.cmvn";
            String wakeUpChkFilename = "wakeUp.chk";
            copyAssetFile(mAssets, wakeUpDnnFilename, assetDir + wakeUpDnnFilename);
            copyAssetFile(mAssets, wakeUpVadFilename, assetDir + wakeUpVadFilename);
            copyAssetFile(mAssets, wakeUpFstFilename, assetDir + wakeUpFstFilename);
            copyAssetFile(mAssets, wakeUpCmvnFilename, assetDir + wakeUpCmvnFilename);

            // copy 自定义
            File file = new File(assetDir + wakeUpChkFilename);
            // Deleting first means a check file from an earlier copy does not remain when the
            // assets no longer hold one.
            file.delete();

            if (hasAssetsFile(mAssets, wakeUpChkFilename)) {
                copyAssetFile(mAssets, wakeUpChkFilename, assetDir + wakeUpChkFilename);
            }

        } catch (IOException e) {
            throw new RuntimeException("copy asset model error", e);
        }
        return assetDir;
    }

}
