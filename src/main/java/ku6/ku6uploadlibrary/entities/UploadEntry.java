/*
 * Describes one upload as an ORMLite row and as a Serializable object that can travel in Intent
 * extras; status, byte counts and the ranges map record progress so an upload can be resumed or
 * reset.
 */
package ku6.ku6uploadlibrary.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 上传项, one row of the upload table; id is the upload url, name the local file path.
 */
@DatabaseTable(tableName = "uploadentry")
public class UploadEntry implements Serializable {

	/**
	 * Primary key: DataChanger and the database look entries up and replace them by this id.
	 */
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String url;
	@DatabaseField
	public String name;
	@DatabaseField
	public String title;
	@DatabaseField
	public String sid;
	@DatabaseField
	public String vid;
	@DatabaseField
	public String Cookie;
	@DatabaseField
	public String userId;
	/**
	 * New entries start as waiting.
	 */
	@DatabaseField
	public UploadStatus status = UploadStatus.waiting;
	@DatabaseField
	public long totalLength;
	@DatabaseField
	public long currentLength;
	@DatabaseField
	public boolean isSupportRange;
	/**断点: 分段号 -> 该段已上传的字节数*/
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public HashMap<Integer, Integer> ranges;
	@DatabaseField
	public String errorReason;

	public enum UploadStatus {
		waiting, uploading, pause, cancel, complete, error
	}

	public UploadEntry() {
	}

	public String getUserId() {
		return userId;
	}

	public String getVid() {
		return vid;
	}

	/**
	 * 清空进度，下次从头上传
	 */
	public void reset() {
		// Clears progress only; totalLength and status stay as they are, so callers such as
		// cancelUpload set the status themselves.
		currentLength = 0;
		ranges = null;
	}
}
