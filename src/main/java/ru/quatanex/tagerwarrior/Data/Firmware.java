/*
 * OrmLite entity for a stored firmware image, holding its metadata and raw bytes in the firmware
 * table, whose columns DB.onUpgrade creates from these same constants. Every field except id has a
 * setter, since the database generates id.
 */
package ru.quatanex.tagerwarrior.Data;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
@DatabaseTable(tableName = Firmware.ENTITY_NAME)
public class Firmware extends BaseDaoEnabled<Firmware, Long> {
    public static final String ENTITY_NAME = "firmware";
    public static final String FIELD_DEVICE_CLASS = "deviceClass";
    public static final String FIELD_REVISION = "revision";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_SIZE = "size";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_DATA = "data";


    /**
     * Stays null until the row is inserted.
     */
    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Long id;
    @DatabaseField(columnName = FIELD_DEVICE_CLASS)
    private Integer deviceClass;
    @DatabaseField(columnName = FIELD_REVISION)
    private Integer revision;
    /**
     * DATE_LONG stores the Date as epoch milliseconds, matching the long column type DB creates.
     */
    @DatabaseField(columnName = FIELD_DATE, dataType = DataType.DATE_LONG)
    private Date date;
    /**
     * Set independently of data; nothing here keeps it equal to data.length.
     */
    @DatabaseField(columnName = FIELD_SIZE)
    private Long size;
    @DatabaseField(columnName = FIELD_NAME)
    private String name;

    /**
     * Stored as raw bytes in the blob column.
     */
    @DatabaseField(columnName = FIELD_DATA, dataType = DataType.BYTE_ARRAY)
    private byte[] data;

    public Long getId() {
        return id;
    }

    public Integer getDeviceClass() {
        return deviceClass;
    }
    public void setDeviceClass(Integer deviceClass) {
        this.deviceClass = deviceClass;
    }

    public Integer getRevision() {
        return revision;
    }
    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }

    public Long getSize() {
        return size;
    }
    public void setSize(Long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held array itself, so writing into it changes this entity's data.
     */
    public byte[] getData() {
        return data;
    }
    /**
     * Keeps the caller's array, so later changes to it show up here.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
