/*
 * Mutable image record. It is Serializable so it can go into an Intent extra or Bundle, and
 * java.io.File is serializable as well.
 */
package com.briravo.okhttputils.utils.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One image of ImagePageActivity: a URL or a local file, with a name and a caption.
 */
public class ImageData implements Serializable {
    private String name;
    private String info;
    private String imgurl;
    /**
     * Either imgurl or imgfile supplies the picture. Nothing here checks that exactly one of them
     * is set.
     */
    private File imgfile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public File getImgfile() {
        return imgfile;
    }

    public void setImgfile(File imgfile) {
        this.imgfile = imgfile;
    }
}
