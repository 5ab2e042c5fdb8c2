/*
 * One download, both a database row and a Serializable object passed in intents, keyed by id. It
 * carries the source url, display data, saved file path and a status from DownloadStatus. It also
 * holds the progress counters, including the per-part offsets in ranges that let an interrupted
 * download continue.
 */
package downloadlibrary.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 下载项, one row of the download table; id is the video id.
 */
@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable {

    /**
     * This field is the primary key, so DBController.newOrUpdate replaces the row with the same id
     * instead of adding a second one.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String name;
    @DatabaseField
    public String picpath;
    @DatabaseField
    public String videotTime;
    @DatabaseField
    public String filePath;
    /**
     * A new entry starts as waiting.
     */
    @DatabaseField
    public DownloadStatus status = DownloadStatus.waiting;
    /**
     * Both lengths are int, so they hold at most Integer.MAX_VALUE.
     */
    @DatabaseField
    public int totalLength;
    @DatabaseField
    public int currentLength;
    @DatabaseField
    public boolean isSupportRange;
    /**断点: 分段号 -> 该段已下载的字节数*/
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public HashMap<Integer, Integer> ranges;
    @DatabaseField
    public String errorReason;

    public enum DownloadStatus {
        /**
         * DownloadService never adds an entry again once it is complete, nowatch or watched. The
         * service itself sets waiting and pause for queued entries.
         */
        connecting, downloading, waiting, pause, cancel, complete, error, nowatch, watched
    }

    /**
     * The no-argument constructor lets the database library build entries from rows.
     */
    public DownloadEntry() {
    }

    /**
     * 清空进度，下次从头下载
     */
    public void reset() {
        // Only the progress is cleared; status, url, filePath and isSupportRange keep their
        // values.
        currentLength = 0;
        totalLength = 0;
        // A null map means no part offsets are saved.
        ranges = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getVideotTime() {
        return videotTime;
    }

    public void setVideotTime(String videotTime) {
        this.videotTime = videotTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(int currentLength) {
        this.currentLength = currentLength;
    }

    public void setIsSupportRange(boolean isSupportRange) {
        this.isSupportRange = isSupportRange;
    }

    @Override
    public String toString() {
        // Leaves out url, paths and ranges; DownloadService logs entries through this.
        return "DownloadEntry{id=" + id + ", name=" + name + ", status=" + status + ", "
                + currentLength + "/" + totalLength + "}";
    }
}
