package com.albenia.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The latest release (VERSION_URL): version is the version code compared with the installed one,
 * musetversion the name shown; updata "1" makes the update compulsory; notice "1" means
 * articlelist holds a notice to show.
 */
public class VersionData implements Serializable {
    private String version;
    private String musetversion;
    private String url;
    private String content;
    private String updata;
    private String notice;
    private List<Article> articlelist;

    public String getVersion() {
        return version;
    }

    public String getMusetversion() {
        return musetversion;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getUpdata() {
        return updata;
    }

    public String getNotice() {
        return notice;
    }

    public List<Article> getArticlelist() {
        return articlelist;
    }

    public static class Article implements Serializable {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
