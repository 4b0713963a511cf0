// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize.media;

/** A link to share, with its title, description and thumbnail. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }

    /** Title, description and link, one a line, leaving out what is unset. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && !part.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(part);
        }
        return text.toString();
    }
}
