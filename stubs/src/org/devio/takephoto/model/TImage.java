// Stand-in for TakePhoto 4.1 (org.devio.takephoto), written from the app's calls.
package org.devio.takephoto.model;

public class TImage {

    private String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * This stub takes only the original path, whereas TakePhoto's TImage.of also takes where the
     * image came from.
     */
    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
