/*
 * OrmLite entity for one row of the event table: a typed, timed integer value tied to a player and
 * optionally to another event. Its column names are the public constants, which DB.onUpgrade also
 * uses to create the table, so entity and schema share one spelling. Both references are
 * auto-refreshed foreign fields, so loading an event also queries its player and its linked event.
 */
package ru.quatanex.tagerwarrior.Data;

import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("WeakerAccess")
@DatabaseTable(tableName = Event.ENTITY_NAME)
public class Event extends BaseDaoEnabled<Event, Long> {
    public static final String ENTITY_NAME = "event";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_TIME_OFFSET = "timeOffest";
    public static final String FIELD_DATA = "data";
    public static final String FIELD_FK_PLAYER = "playerID";
    public static final String FIELD_FK_LINKED_EVENT = "linkedEvent";

    /**
     * generatedId leaves id null until the row is created, then the database assigns it.
     */
    @DatabaseField(generatedId = true, columnName = BaseColumns._ID)
    private Long id;
    @DatabaseField(columnName = FIELD_TYPE)
    private Integer type;
    @DatabaseField(columnName = FIELD_TIME_OFFSET)
    private Long timeOffest;
    @DatabaseField(columnName = FIELD_DATA)
    private Integer data;
    /**
     * Stored as the player's id in the playerID column.
     */
    @DatabaseField(columnName = FIELD_FK_PLAYER, foreign = true, foreignAutoRefresh = true)
    private Player player;
    /**
     * Self-reference; OrmLite's auto-refresh stops at its default depth, so deeper events in a
     * long chain come back holding only their ids.
     */
    @DatabaseField(columnName = FIELD_FK_LINKED_EVENT, foreign = true, foreignAutoRefresh = true)
    private Event event;

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }

    public Long getTimeOffset() {
        return timeOffest;
    }
    public void setTimeOffset(Long timeOffest) {
        this.timeOffest = timeOffest;
    }

    public Integer getData() {
        return data;
    }
    public void setData(Integer data) {
        this.data = data;
    }

    public Player getPlayer() {
        return player;
    }
    public void setPlayer(Player player) {
        this.player = player;
    }

    public Event getEvent() {
        return event;
    }
    public void setEvent(Event event) {
        this.event = event;
    }
}
