/*
 * Holds the result of one update check: the latest and minimum version strings, the download URL
 * and whether the update is forced. It also carries the file name, directory and notification
 * title that UpdateDownloader uses for the download.
 */
package com.wellebex.mobile.daxd.ui.update;

public class UpdateInfo {

    private String latestVersion;
    private String minVersion;
    // 要下载的地址
    private String downloadUrl;
    /**
     * Public, so UpdateChecker and UpdateDownloader read it directly as well as through isForced.
     */
    public boolean forced = false;
    private String apkName = "update.apk";
    private String title = "正在更新";
    /**
     * No setter exists, so every instance reports this directory.
     */
    private String saveDir = "/wellebex/apk/";

    private boolean notifyOnDone = false;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setNotifyOnDone(boolean notifyOnDone) {
        this.notifyOnDone = notifyOnDone;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public boolean isForced() {
        return forced;
    }
}
