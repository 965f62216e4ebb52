/*
 * Holds one announcement as content, title, numeric id, a numeric publication time and a separate
 * text time, with one helper that turns the numeric time into display text.
 */
package com.wellebex.mobile.daxd.bean.modle;

import com.wellebex.yr.universal.library.g.DateUtils;

import java.io.Serializable;

public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String announceContent;
    private long announceId;
    private long announcePubTime;
    private String announceTime;
    private String announceTitle;

    /**
     * Formats announcePubTime with DateUtils.datePattern and ignores announceTime, so the two
     * times can disagree. A never-set publication time of 0 is still formatted rather than
     * skipped.
     */
    public String displayHomeAnnounceTime() {
        return DateUtils.formatTime(DateUtils.datePattern, announcePubTime);
    }

    public String getAnnounceContent() {
        return announceContent;
    }

    public long getAnnounceId() {
        return announceId;
    }

    public long getAnnouncePubTime() {
        return announcePubTime;
    }

    public String getAnnounceTime() {
        return announceTime;
    }

    public String getAnnounceTitle() {
        return announceTitle;
    }

    public void setAnnounceContent(String content) {
        this.announceContent = content;
    }

    public void setAnnounceId(long id) {
        this.announceId = id;
    }

    public void setAnnouncePubTime(long time) {
        this.announcePubTime = time;
    }

    public void setAnnounceTime(String time) {
        this.announceTime = time;
    }

    public void setAnnounceTitle(String title) {
        this.announceTitle = title;
    }

}
