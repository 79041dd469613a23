/*
 * Value record of one film file's download URL, local file name and download title.
 */
package unnamed;

/**
 * One file of a film to download: its URL, the name it gets in the tracks folder and the download's title.
 */
public final class DownloadResource {
    public final String url;
    public final String fileName;
    public final String title;

    public DownloadResource(String url, String fileName, String title) {
        this.url = url;
        this.fileName = fileName;
        this.title = title;
    }
}
