/*
 * Maps one row of the game table through ORMLite and records which of the game's players holds
 * each of six medals, each stored as a foreign key to the player table. The players collection is
 * the inverse side of the player rows whose game column points here, and getPlayers creates an
 * empty one through the dao on first use, so the object needs a dao, for example from the Game(DB)
 * constructor. updateMedals walks that collection, reads each player's statistics rows, and picks
 * every holder in memory through the two check overloads. Saving the result is left to the caller.
 */
package ru.quatanex.tagerwarrior.Data;

import android.util.Log;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;

@DatabaseTable(tableName = Game.ENTITY_NAME)
public class Game extends BaseDaoEnabled<Game, Long> {
    public static final String ENTITY_NAME = "game";
    public static final String FIELD_GAME_ID = "gameId";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_SCENARIO = "scenario";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_FK_MEDAL_DESTROYER = "medalDestroyer";
    public static final String FIELD_FK_MEDAL_KAMIKAZE = "medalKamikaze";
    public static final String FIELD_FK_MEDAL_INVULNERABLE = "medalInvulnerable";
    public static final String FIELD_FK_MEDAL_SNIPER = "medalSniper";
    public static final String FIELD_FK_MEDAL_WARRIOR = "medalWarrior";
    public static final String FIELD_FK_MEDAL_RAMBO = "medalRambo";

    /**
     * The key column reuses Player._ID, the BaseColumns name, so both tables name their key column
     * the same way; generatedId lets the database assign it on create, and it stays null until
     * then.
     */
    @DatabaseField(columnName = Player._ID, generatedId = true)
    private Long id;

    @DatabaseField(columnName = FIELD_SCENARIO)
    private Integer scenario;

    /**
     * DATE_LONG stores the date as epoch milliseconds in an integer column rather than as text.
     */
    @DatabaseField(columnName = FIELD_DATE, dataType = DataType.DATE_LONG)
    private Date date;

    @DatabaseField(columnName = FIELD_NAME)
    private String name;

    @DatabaseField(columnName = FIELD_GAME_ID)
    private Integer gameId;

    /**
     * Each medal column holds a player row id, and a null value means the medal has no holder.
     * foreignAutoRefresh makes ORMLite load the full Player whenever this Game is read.
     */
    @DatabaseField(columnName = FIELD_FK_MEDAL_DESTROYER, foreign = true, foreignAutoRefresh = true)
    private Player medalDestroyer;

    @DatabaseField(columnName = FIELD_FK_MEDAL_KAMIKAZE, foreign = true, foreignAutoRefresh = true)
    private Player medalKamikaze;

    @DatabaseField(columnName = FIELD_FK_MEDAL_INVULNERABLE, foreign = true, foreignAutoRefresh = true)
    private Player medalInvulnerable;

    @DatabaseField(columnName = FIELD_FK_MEDAL_SNIPER, foreign = true, foreignAutoRefresh = true)
    private Player medalSniper;

    @DatabaseField(columnName = FIELD_FK_MEDAL_WARRIOR, foreign = true, foreignAutoRefresh = true)
    private Player medalWarrior;

    @DatabaseField(columnName = FIELD_FK_MEDAL_RAMBO, foreign = true, foreignAutoRefresh = true)
    private Player medalRambo;

    /**
     * This is not a column but the inverse of Player.game. Because eager is false, iterating it
     * queries the player table each time instead of holding a list in memory.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Player> players;

    /**
     * ORMLite builds rows through this constructor. It sets no dao, and getPlayers needs one.
     */
    Game() {
        // для ormLite
    }

    /**
     * Sets the dao that getPlayers and the inherited create, update and delete methods use.
     */
    public Game(DB db) {
        setDao(db.getGameDao());
    }

    public Long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getScenario() {
        return scenario;
    }

    public void setScenario(Integer scenario) {
        this.scenario = scenario;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public Player getMedalDestroyer() {
        return medalDestroyer;
    }

    public void setMedalDestroyer(Player medalDestroyer) {
        this.medalDestroyer = medalDestroyer;
    }

    public Player getMedalKamikaze() {
        return medalKamikaze;
    }

    public void setMedalKamikaze(Player medalKamikaze) {
        this.medalKamikaze = medalKamikaze;
    }

    public Player getMedalInvulnerable() {
        return medalInvulnerable;
    }

    public void setMedalInvulnerable(Player medalInvulnerable) {
        this.medalInvulnerable = medalInvulnerable;
    }

    public Player getMedalSniper() {
        return medalSniper;
    }

    public void setMedalSniper(Player medalSniper) {
        this.medalSniper = medalSniper;
    }

    public Player getMedalWarrior() {
        return medalWarrior;
    }

    public void setMedalWarrior(Player medalWarrior) {
        this.medalWarrior = medalWarrior;
    }

    public Player getMedalRambo() {
        return medalRambo;
    }

    public void setMedalRambo(Player medalRambo) {
        this.medalRambo = medalRambo;
    }

    public ForeignCollection<Player> getPlayers() {
        // The string must equal the field name players, because ORMLite assigns the new collection
        // into that field by name. If the call fails, the error is only logged and null is
        // returned, so a caller that iterates the result gets a NullPointerException.
        if (players == null) {
            try {
                getDao().assignEmptyForeignCollection(this, "players");
            } catch (SQLException e) {
                Log.e(Game.class.getCanonicalName(), "Ошибка при создании пустого списка players", e);
            }
        }
        return players;
    }

    /**
     * Only the six in-memory fields change; nothing here writes to the database. Clearing them
     * first means a previous holder keeps a medal only by winning it again, and with no players
     * every medal stays null.
     */
    public void updateMedals() {
        this.setMedalDestroyer(null);
        this.setMedalInvulnerable(null);
        this.setMedalKamikaze(null);
        this.setMedalSniper(null);
        this.setMedalWarrior(null);
        this.setMedalRambo(null);
        // For each medal the first player becomes the holder, and a later player replaces him only
        // by winning the comparison strictly, so a full tie keeps the earlier player. For example,
        // A has 5 successful shots and rating 10 and B has 5 and 12: A is taken first, then B ties
        // on shots and wins on rating, so B holds the destroyer medal. Every player needs a
        // statistics row for each compared type, because a missing row makes getData throw
        // NullPointerException.
        for (Player player : getPlayers()) {
            if (this.getMedalDestroyer() == null || check(player, this.getMedalDestroyer(), PlayerStatistics.STAT_PARAM_SUCCESS_SHOTS)) {
                this.setMedalDestroyer(player);
            }
            // The only medal decided by the lowest value: the fewest wounds win, and a tie goes to
            // the higher rating.
            if (this.getMedalInvulnerable() == null ||
                    player.getPlayerStatistics(PlayerStatistics.STAT_PARAM_WOUND).getData() < this.getMedalInvulnerable().getPlayerStatistics(PlayerStatistics.STAT_PARAM_WOUND).getData()||
                    player.getPlayerStatistics(PlayerStatistics.STAT_PARAM_WOUND).getData().equals(this.getMedalInvulnerable().getPlayerStatistics(PlayerStatistics.STAT_PARAM_WOUND).getData()) &&
                            player.getPlayerStatistics(PlayerStatistics.STAT_PARAM_RATING).getData() > this.getMedalInvulnerable().getPlayerStatistics(PlayerStatistics.STAT_PARAM_RATING).getData()) {
                this.setMedalInvulnerable(player);
            }
            // The highest DEAD value wins, and the rating breaks a tie.
            if (this.getMedalKamikaze() == null || check(player, this.getMedalKamikaze(), PlayerStatistics.STAT_PARAM_DEAD)) {
                this.setMedalKamikaze(player);
            }
            if (this.getMedalSniper() == null || check(player, this.getMedalSniper(), PlayerStatistics.STAT_PARAM_ACCURACY)) {
                this.setMedalSniper(player);
            }
            // Unlike the others, the tie is broken by accuracy instead of the default rating.
            if (this.getMedalWarrior() == null || check(player, this.getMedalWarrior(), PlayerStatistics.STAT_PARAM_RATING, PlayerStatistics.STAT_PARAM_ACCURACY)) {
                this.setMedalWarrior(player);
            }
            if (this.getMedalRambo() == null || check(player, this.getMedalRambo(), PlayerStatistics.STAT_PARAM_SHOT)) {
                this.setMedalRambo(player);
            }
        }
    }

    /**
     * Uses the rating as the tie-breaker. The second argument is the current holder of whichever
     * medal is being decided.
     */
    private boolean check(Player player, Player holder, short param) {
        return check(player, holder, param, PlayerStatistics.STAT_PARAM_RATING);
    }

    /**
     * Operator precedence reads this as greater on param, or equal on param and greater on param2.
     * The tie uses equals, so the boxed values are compared by value rather than by identity. Each
     * side calls getPlayerStatistics again, which makes a fresh pass over the lazy collection on
     * every call.
     */
    private boolean check(Player player, Player holder, short param, short param2) {
        return (player.getPlayerStatistics(param).getData() > holder.getPlayerStatistics(param).getData()) ||
                player.getPlayerStatistics(param).getData().equals(holder.getPlayerStatistics(param).getData()) &&
                player.getPlayerStatistics(param2).getData() > holder.getPlayerStatistics(param2).getData();
    }
}
