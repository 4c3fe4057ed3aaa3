/* Stand-in for TakePhoto's TImage (the library is not served by any registry): one picture taken, as files. */
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The picture's file (after cropping, the cropped file). */
    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed copy; null, as no compression is set up. */
    public String getCompressPath() {
        return compressPath;
    }
}
