/*
 * Stores per-player numeric statistics for a game, one row per player and statistic code, and
 * derives them from the event table. UpdateStatistics deletes a game's rows and rebuilds them with
 * a fixed series of INSERT…SELECT statements, where later statistics read rows written by earlier
 * ones in the same call. getMaxByGame then reads the largest value of one statistic across that
 * game's players, joining through the player table on gameID. Both static entry points have a
 * Context overload that opens the database through DB and delegates to the SQLiteDatabase
 * overload.
 */
package ru.quatanex.tagerwarrior.Data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps the class to the playerStatistics table; BaseColumns supplies the _ID column name used for
 * the key.
 */
@DatabaseTable(tableName = PlayerStatistics.ENTITY_NAME)
public class PlayerStatistics extends BaseDaoEnabled<PlayerStatistics, Long> implements BaseColumns{
	public static final String ENTITY_NAME = "playerStatistics";
	public static final String FIELD_FK_PLAYER = "playerID";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_DATA = "data";
	public static final short STAT_PARAM_NOP = 0;
	
	//Коды STAT_PARAM_* совпадают с типами событий в таблице event
	public static final short STAT_PARAM_STUN = 0x82;
	public static final short STAT_PARAM_WOUND = 0x80;
	public static final short STAT_PARAM_DISARM = 0x83;
	public static final short STAT_PARAM_DEAD = 0x84;
	public static final short STAT_PARAM_RESPAWN = 0x86;
	public static final short STAT_PARAM_RECOLOR = 0x88;
	public static final short STAT_PARAM_ADD_HEALTH = 0x8A;
	public static final short STAT_PARAM_ADD_AMMO = 0x8C;
	public static final short STAT_PARAM_REPOWER_ON = 0x8F;
	public static final short STAT_PARAM_SHOT = 0x8E;
	public static final short STAT_PARAM_GAME_START = 0x90;
	public static final short STAT_PARAM_GAME_END = 0x91;
	//Количество успешных выстрелов
	public static final short STAT_PARAM_SUCCESS_SHOTS = (short)0x1001;
	//Точность - доля успешных выстрелов от общего количества
	public static final short STAT_PARAM_ACCURACY = (short)0x1002;
	//Рейтинг - учитывает попадания, собственные ранения и точность
	public static final short STAT_PARAM_RATING = (short)0x1003;
	
	@DatabaseField(generatedId = true, columnName = _ID)
    private Long id;

	@DatabaseField(columnName = FIELD_TYPE)
	private Integer type;
	
	@DatabaseField(columnName = FIELD_DATA)
	private Double data;
	
    /**
     * Stored as the player's id in the playerID column; foreignAutoRefresh loads the full Player
     * when a row is read.
     */
    @DatabaseField(columnName = FIELD_FK_PLAYER, foreign=true, foreignAutoRefresh = true)
    private Player player;

	public Long getId() {
		return this.id;
	}
	
	public Integer getType(){
		return type;
	}
	public void setType(Integer value){
		type = value;
	}	

	public Double getData() {
		return data;
	}
	public void setData(Double value){
		data = value;
	}	

	public Player getPlayer(Context context) {
		return player; 
	}
	public void setPlayer(Player value){
		player = value;
	}

	/*
	 * Максимальное значение параметра статистики среди игроков игры
	 */
	public static Double getMaxByGame(Context context, long gameId, short statParam){
		DB db = new DB(context);
        SQLiteDatabase dbAccess = db.getWritableDatabase();
        return getMaxByGame(dbAccess, gameId, statParam);
	}
	/**
	 * MAX over the join of statistic rows with the player table gives the highest data value among
	 * players of gameId for statParam; the short code is bound as its decimal text, e.g.
	 * STAT_PARAM_ACCURACY as 4098.
	 */
	public static Double getMaxByGame(SQLiteDatabase db, long gameId, short statParam){
		Cursor cursor = db.rawQuery(
				"SELECT MAX(ps.data) " +
				"FROM "+ PlayerStatistics.ENTITY_NAME + " AS ps, " + "player" + " AS p " +
				"WHERE ps." + PlayerStatistics.FIELD_TYPE + " == ? " +
				"  and ps." + PlayerStatistics.FIELD_FK_PLAYER + " == p._id " + 
				"  and p." + "gameID" + " == ?"
				, new String[] { "" + statParam, String.valueOf(gameId) });
		try {
			if (cursor.moveToFirst())
				return cursor.getDouble(0);
			else
				return null; //Cant moveToFirst() - cursor is empty
		} finally {
			cursor.close();
		}
	}
	
	
	
	/**
	 * Высчитывает статистику по уже сгенерированным игровым событиям
	 */
	public static void UpdateStatistics(Context context, Long gameId){
	    DB dbHelper = new DB(context);
	    SQLiteDatabase db = dbHelper.getWritableDatabase();
	    UpdateStatistics(db, gameId);
	}
	public static void UpdateStatistics(SQLiteDatabase db, Long gameId){

	    // Removing the game's existing rows first keeps one row per player and type; otherwise the
	    // ACCURACY join below would pair every old and new row, and the RATING subqueries would
	    // meet several rows.
	    db.delete(PlayerStatistics.ENTITY_NAME, String.format("%s IN (SELECT %s FROM %s WHERE %s == ?)", 
	    				FIELD_FK_PLAYER, _ID, "player", "gameID"), 
	    		new String[] {String.valueOf(gameId)});
	    
		// Writes one SHOT row for every player of the game, counting that player's events of type
		// SHOT; a player with no such events gets 0, so the later joins find a row for each
		// player.
		db.execSQL("INSERT INTO " + ENTITY_NAME + " " +
				"(type, playerID, data) " +
				"SELECT " + STAT_PARAM_SHOT + ", p._id, "  +
				"(SELECT COUNT(*) " +
					"FROM "+ "event" + " AS e " +
					"WHERE " + 
				"e.playerID == p._id " + 
				"and e.type == " + STAT_PARAM_SHOT + 
				") " +
				"FROM " + "player" + " AS p " + 
				"WHERE p.gameID == ?"
				, new Object[] { gameId }
				);
		
		// Same pattern for WOUND: the player's own wound events, which the rating later uses as
		// its penalty.
		db.execSQL("INSERT INTO " + ENTITY_NAME + " " +
				"(type, playerID, data) " +
				"SELECT " + STAT_PARAM_WOUND + ", p._id, "  +
				"(SELECT COUNT(*) " +
					"FROM "+ "event" + " AS e " +
					"WHERE " + 
				"e.playerID == p._id " + 
				"and e.type == " + STAT_PARAM_WOUND + 
				") " +
				"FROM " + "player" + " AS p " + 
				"WHERE p.gameID == ?"
				, new Object[] { gameId }
				);

		// DEAD counts follow the same pattern; the SUCCESS_SHOTS statement after it credits a
		// player with every WOUND event of the same game whose data divided by 128 (0x100 >> 1)
		// equals playerID + teamColor * 128, e.g. playerID 3 with teamColor 2 matches quotient
		// 259.
		db.execSQL("INSERT INTO " + ENTITY_NAME + " " +
				"(type, playerID, data) " +
				"SELECT " + STAT_PARAM_DEAD + ", p._id, "  +
				"(SELECT COUNT(*) " +
					"FROM "+ "event" + " AS e " +
					"WHERE " + 
				"e.playerID == p._id " + 
				"and e.type == " + STAT_PARAM_DEAD + 
				") " +
				"FROM " + "player" + " AS p " + 
				"WHERE p.gameID == ?"
				, new Object[] { gameId }
				);
		//Попадания считаются по событиям ранения в этой игре, данные которых указывают на игрока
		db.execSQL("INSERT INTO " + ENTITY_NAME + " " +
				"(type, playerID, data) " +
				"SELECT " + STAT_PARAM_SUCCESS_SHOTS + ", p._id, "  +
				"(SELECT COUNT(*) " +
					"FROM "+ "event" + " AS e, " + "player" + " AS pe " +
					"WHERE " + 
				"e.type == " + STAT_PARAM_WOUND + 
				" and e.playerID == pe._id " +
				" and pe.gameID== p.gameID " +
				" and e.data / " + (0x100 >> 1) + " == (p.playerID + p.teamColor * " + (0x100 >> 1) + ")" +
				") " +
				"FROM " + "player" + " AS p " +				
				"WHERE p.gameID == ?"
				, new Object[] { gameId }
				);
		
		// Accuracy joins each player to its SHOT and SUCCESS_SHOTS rows and divides them; the CASE
		// returns 0 for a player with no shots instead of dividing by zero. Example: 4 successes
		// out of 10 shots give 0.4.
		db.execSQL("INSERT INTO " + ENTITY_NAME + " " +
				"(type, playerID, data) " +
				"SELECT " + STAT_PARAM_ACCURACY + ", p._id, "  +
				"(CASE WHEN shots.data == 0 THEN 0 ELSE (success.data / shots.data) END) " +
				"FROM " + "player" + " AS p, " +
					ENTITY_NAME + " AS shots, " +
					ENTITY_NAME + " AS success " + 
				"WHERE p.gameID == ? " +
					"AND p._id == shots.playerID " +
					"AND p._id == success.playerID " +
					"AND shots.type == " + STAT_PARAM_SHOT + " " +
					"AND success.type == " + STAT_PARAM_SUCCESS_SHOTS + " " 
				, new Object[] { gameId }
			);

		// Rating is successes / (1 + own wounds) * (100 + 200 * accuracy) / 3, read from rows
		// written above, so this statement must run last; the 1 + keeps a player with no wounds
		// from dividing by zero. Example: 4 successes, 1 wound and accuracy 0.4 give 4 / 2 * 180 /
		// 3 = 120.
		db.execSQL("INSERT INTO " + ENTITY_NAME + " " +
				"(type, playerID, data) " +
				"SELECT " + STAT_PARAM_RATING + ", p._id, "  +
				"(SELECT ps.data FROM playerStatistics ps WHERE ps.playerID == p._id AND ps.type == " + STAT_PARAM_SUCCESS_SHOTS + ")" +
				"/ (1 + (SELECT ps.data FROM playerStatistics ps WHERE ps.playerID == p._id AND ps.type == " + STAT_PARAM_WOUND + "))" +
				"* (100 + 200 * (SELECT ps.data FROM playerStatistics ps WHERE ps.playerID == p._id AND ps.type == " + STAT_PARAM_ACCURACY + "))" +
				"/ 3 " +
				"FROM " + "player" + " AS p " +
				"WHERE p.gameID == ?"
				, new Object[] { gameId }
			);
	}

	
}
