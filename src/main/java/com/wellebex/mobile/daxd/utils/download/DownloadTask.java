/*
 * Mutable state of one download, shared by the pipeline in DownloadManager2 and by
 * DownloadSubscriber. It holds the URL, the file name chosen in prepare, the total length (-1 when
 * unknown) and the bytes written so far.
 */
package com.wellebex.mobile.daxd.utils.download;

public class DownloadTask{
    private String fileName;
    /**
     * Holds a status word set by DownloadSubscriber: download, pause, error or over.
     */
    private String directory;
    private long totalLength;
    private long downloadedLength;
    private String url;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getUrl() {
        return url;
    }
}
