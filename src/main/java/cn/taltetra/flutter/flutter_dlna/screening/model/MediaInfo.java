/*
 * Holds one cast item; DlnaController.setMediaInfo reads its four fields to build the DIDL-Lite
 * metadata and the CurrentURI input. Unset strings stay null, and type defaults to 0, which gives
 * a plain item.
 */
package cn.taltetra.flutter.flutter_dlna.screening.model;

/**
 * What is cast: name, Base64 name (the DIDL-Lite item id), url and type (2 = video).
 */
public class MediaInfo {
    private String name;
    private String encodedName;
    private String url;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEncodedName() {
        return encodedName;
    }

    public void setEncodedName(String encodedName) {
        this.encodedName = encodedName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
