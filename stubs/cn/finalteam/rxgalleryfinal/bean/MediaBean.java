// Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal, not served by any registry here): only the members this app calls.
package cn.finalteam.rxgalleryfinal.bean;

/** One picked image, as a file on this device. */
public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
