/*
 * SQLite open helper built on OrmLite that owns the statisticsDB.db schema and hands out lazily
 * created DAOs for six entity classes. Each entity has two getters: a checked Dao, whose creation
 * failure is logged and leaves null to be returned, and a RuntimeExceptionDao; each is built once,
 * cached in a field and has OrmLite's object cache switched on. The schema is written as raw SQL,
 * not derived from the entity annotations. onCreate replays onUpgrade from version 0, and
 * onUpgrade runs each version step whose number lies above the old version and at or below the new
 * one.
 */
package ru.quatanex.tagerwarrior.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

@SuppressWarnings("WeakerAccess")
public class DB extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version given to the helper and used by onCreate; raising it makes SQLiteOpenHelper
     * call onUpgrade with the stored and new versions.
     */
    public static int DBVersion = 10;
    /**
     * Each DAO field stays null until its getter first runs; a checked getter whose creation
     * failed leaves it null, so the next call tries again.
     */
    private Dao<Firmware,Long> firmwareDao;
    private RuntimeExceptionDao<Firmware,Long> firmwareDaoEx;
    private Dao<Device,Long> deviceDao;
    private RuntimeExceptionDao<Device,Long> deviceDaoEx;
    private Dao<Game,Long> gameDao;
    private RuntimeExceptionDao<Game,Long> gameDaoEx;
    private Dao<Player,Long> playerDao;
    private RuntimeExceptionDao<Player,Long> playerDaoEx;
    private Dao<Event,Long> eventDao;
    private RuntimeExceptionDao<Event,Long> eventDaoEx;
    private Dao<PlayerStatistics,Long> playerStatisticsDao;
    private RuntimeExceptionDao<PlayerStatistics,Long> playerStatisticsDaoEx;

    public DB(Context context){
        // A null cursor factory means SQLite's default one.
        super(context,"statisticsDB.db", null, DBVersion);
    }

    public Dao<Device, Long> getDeviceDao(){
        if (deviceDao == null){
            try {
                deviceDao = getDao(Device.class);
                // With the object cache on, queries for the same id return the same Java instance
                // for as long as this DAO lives.
                deviceDao.setObjectCache(true);
            } catch (SQLException e) {
                // Only logged: callers of a checked getter must handle a null DAO.
                Log.e(DB.class.getCanonicalName(),"Ошибка при создании DAO Device", e);
            }
        }
        return deviceDao;
    }
    public RuntimeExceptionDao<Device, Long> getDeviceDaoEx(){
        if (deviceDaoEx == null){
            // getRuntimeExceptionDao reports creation failure by throwing a RuntimeException
            // instead of returning null.
            deviceDaoEx = getRuntimeExceptionDao(Device.class);
            deviceDaoEx.setObjectCache(true);
        }
        return deviceDaoEx;
    }

    public Dao<Firmware, Long> getFirmwareDao(){
        if (firmwareDao == null){
            try {
                firmwareDao = getDao(Firmware.class);
                // Cached Firmware instances keep their blob byte arrays in memory while referenced
                // by the cache.
                firmwareDao.setObjectCache(true);
            } catch (SQLException e) {
                Log.e(DB.class.getCanonicalName(),"Ошибка при создании DAO Firmware", e);
            }
        }
        return firmwareDao;
    }
    public RuntimeExceptionDao<Firmware, Long> getFirmwareDaoEx(){
        if (firmwareDaoEx == null){
            firmwareDaoEx = getRuntimeExceptionDao(Firmware.class);
            firmwareDaoEx.setObjectCache(true);
        }
        return firmwareDaoEx;
    }

    public Dao<Game, Long> getGameDao(){
        if (gameDao == null){
            try {
                gameDao = getDao(Game.class);
                gameDao.setObjectCache(true);
            } catch (SQLException e) {
                Log.e(DB.class.getCanonicalName(),"Ошибка при создании DAO Game", e);
            }
        }
        return gameDao;
    }
    public RuntimeExceptionDao<Game, Long> getGameDaoEx(){
        if (gameDaoEx == null){
            gameDaoEx = getRuntimeExceptionDao(Game.class);
            gameDaoEx.setObjectCache(true);
        }
        return gameDaoEx;
    }

    public Dao<Player, Long> getPlayerDao(){
        if (playerDao == null){
            try {
                playerDao = getDao(Player.class);
                playerDao.setObjectCache(true);
            } catch (SQLException e) {
                Log.e(DB.class.getCanonicalName(),"Ошибка при создании DAO Player", e);
            }
        }
        return playerDao;
    }
    public RuntimeExceptionDao<Player, Long> getPlayerDaoEx(){
        if (playerDaoEx == null){
            playerDaoEx = getRuntimeExceptionDao(Player.class);
            playerDaoEx.setObjectCache(true);
        }
        return playerDaoEx;
    }

    public Dao<Event, Long> getEventDao(){
        if (eventDao == null){
            try {
                eventDao = getDao(Event.class);
                eventDao.setObjectCache(true);
            } catch (SQLException e) {
                Log.e(DB.class.getCanonicalName(),"Ошибка при создании DAO Event", e);
            }
        }
        return eventDao;
    }
    public RuntimeExceptionDao<Event, Long> getEventDaoEx(){
        if (eventDaoEx == null){
            eventDaoEx = getRuntimeExceptionDao(Event.class);
            eventDaoEx.setObjectCache(true);
        }
        return eventDaoEx;
    }

    public Dao<PlayerStatistics, Long> getPlayerStatisticsDao(){
        if (playerStatisticsDao == null){
            try {
                playerStatisticsDao = getDao(PlayerStatistics.class);
                playerStatisticsDao.setObjectCache(true);
            } catch (SQLException e) {
                Log.e(DB.class.getCanonicalName(),"Ошибка при создании DAO PlayerStatistics", e);
            }
        }
        return playerStatisticsDao;
    }
    public RuntimeExceptionDao<PlayerStatistics, Long> getPlayerStatisticsDaoEx(){
        if (playerStatisticsDaoEx == null){
            playerStatisticsDaoEx = getRuntimeExceptionDao(PlayerStatistics.class);
            playerStatisticsDaoEx.setObjectCache(true);
        }
        return playerStatisticsDaoEx;
    }

    /**
     * True when the step falls in (oldVersion, newVersion]: upgrading 9 to 10 runs step 10, a
     * fresh build from 0 to 10 runs it too, and 10 to 10 runs nothing.
     */
    protected boolean isShouldUpdate(int version, int oldVersion, int newVersion){
        return (oldVersion < version) && (version <= newVersion);
    }
    protected void dropTable(SQLiteDatabase db, String tableName){
        // Table names are spliced into the SQL text unescaped, so they must be plain identifiers.
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", tableName));
    }
    // description holds pairs of column name and column type
    protected void createTable(SQLiteDatabase db, String tableName, String idFieldName, String ...description){
        // For ("t", "_id", "a", "text") the loop builds " create table t ( _id integer primary key
        // autoincrement, a text);".
        String query = String.format(" create table %s ( %s integer primary key autoincrement",tableName, idFieldName);
        // An odd-length description throws ArrayIndexOutOfBoundsException on description[i+1].
        for (int i = 0;i < description.length; i+=2){
            query += String.format(", %s %s", description[i], description[i+1]);
        }
        query += ");";
        db.execSQL(query);
    }
    protected void addColumn(SQLiteDatabase db, String tableName, String fieldName, String fieldDbType){
        // Appends one column to an existing table and keeps its rows.
        String query = String.format("ALTER TABLE %s ADD COLUMN %s %s;", tableName, fieldName, fieldDbType);
        db.execSQL(query);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // A fresh database is built by running every upgrade step from version 0, through the base
        // class's three-argument onUpgrade, which reaches the override below.
        onUpgrade(sqLiteDatabase,0,DBVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Every table is keyed by this column, the same name as BaseColumns._ID used by the
        // entities.
        String _idField = "_id";
        // The version 10 step drops all six tables and recreates them, so upgrading from any older
        // version discards all stored rows.
        if (isShouldUpdate(10,oldVersion,newVersion)){
            // IF EXISTS lets the drops run on a database where some tables were never created.
            dropTable(sqLiteDatabase,"device");
            dropTable(sqLiteDatabase,Firmware.ENTITY_NAME);
            dropTable(sqLiteDatabase,Event.ENTITY_NAME);
            dropTable(sqLiteDatabase,"playerStatistics");
            dropTable(sqLiteDatabase,"player");
            dropTable(sqLiteDatabase,"game");

            // Column names must match the entities' @DatabaseField column names, since OrmLite
            // maps fields by column name.
            createTable(sqLiteDatabase, "device", _idField,
                    "macAddress", "text",
                    "isChecked", "integer",
                    "teamColor", "integer",
                    "playerID", "integer",
                    "scenario", "integer",
                    "role", "integer",
                    "login", "text"
            );
            // game and player reference each other; SQLite accepts a reference to a table that
            // does not exist yet, so this creation order works, and ON DELETE CASCADE acts only
            // while foreign keys are enabled on the connection.
            createTable(sqLiteDatabase,"game",_idField,
                    "date", "long",
                    "scenario", "integer",
                    "name", "text",
                    "gameId", "integer",
                    "medalDestroyer", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField),
                    "medalInvulnerable", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField),
                    "medalKamikaze", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField),
                    "medalRambo", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField),
                    "medalSniper", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField),
                    "medalWarrior", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField)
            );
            createTable(sqLiteDatabase,"player",_idField,
                    "weaponClass", "integer",
                    "weaponSubclass", "integer",
                    "playerID", "integer",
                    "teamColor", "integer",
                    "health", "integer",
                    "magazines", "integer",
                    "grenades", "integer",
                    "armor", "integer",
                    "timeOffset", "long",
                    "playerName","text",
                    "playerLogin","text",
                    "role","integer",
                    "gameID", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "game", _idField)
            );
            // Built from Event's column constants, so renaming one there changes the column only
            // for databases built afterwards; existing ones keep the old name until a new step
            // alters them.
            createTable(sqLiteDatabase,Event.ENTITY_NAME,_idField,
                    Event.FIELD_TYPE, "integer",
                    Event.FIELD_TIME_OFFSET, "long",
                    Event.FIELD_DATA, "integer",
                    Event.FIELD_FK_PLAYER, String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField),
                    Event.FIELD_FK_LINKED_EVENT, String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", Event.ENTITY_NAME, _idField)
            );
            // playerID here is a foreign key to player, unlike device.playerID, which is a plain
            // integer column.
            createTable(sqLiteDatabase,"playerStatistics",_idField,
                    "type", "integer",
                    "data", "real",
                    "playerID", String.format("integer REFERENCES %s (%s) ON DELETE CASCADE", "player", _idField)
            );
            // Firmware images are stored whole in the blob column; date is a long, matching
            // Firmware's DATE_LONG field.
            createTable(sqLiteDatabase, Firmware.ENTITY_NAME, _idField,
                    Firmware.FIELD_DEVICE_CLASS,"integer",
                    Firmware.FIELD_REVISION,"integer",
                    Firmware.FIELD_DATE,"long",
                    Firmware.FIELD_SIZE,"long",
                    Firmware.FIELD_NAME,"text",
                    Firmware.FIELD_DATA,"blob"
            );
        }
    }
}
