/*
 * Maps one row of the player table: a player's loadout and identity within a game, plus lazy
 * collections of the event and statistics rows that point back to it. getPlayerStatistics searches
 * the statistics collection for one type, and Game uses it to rank medal holders. The nested
 * Scenario and Role enums hold fixed game setups, and each Role belongs to one Scenario.
 * Role.getBytes packs a role into a 44-byte little-endian record, and RoleTable joins these
 * records after a two-byte version header. Enum ordinals matter in two places: the team and role
 * columns store them, and the scenario's ordinal is the first byte of each role record.
 */
package ru.quatanex.tagerwarrior.Data;

import android.provider.BaseColumns;
import android.util.Log;

import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.SQLException;
import java.util.ArrayList;

import ru.quatanex.tagerwarrior.R;

@DatabaseTable(tableName = Player.ENTITY_NAME)
public class Player extends BaseDaoEnabled<Player, Long> implements BaseColumns {
    public static final String ENTITY_NAME = "player";
    public static final String FIELD_FK_GAME = "gameID";
    public static final String FIELD_PLAYER_ID = "playerID";
    public static final String FIELD_TEAM_COLOR = "teamColor";
    public static final String FIELD_ROLE = "role";
    public static final String FIELD_HEATH = "health";
    public static final String FIELD_MAGAZINES = "magazines";
    public static final String FIELD_GRANADES = "grenades";
    public static final String FIELD_ARMOR = "armor";
    public static final String FIELD_TIME_OFFSET = "timeOffset";
    public static final String FIELD_PLAYER_NAME = "playerName";
    public static final String FIELD_PLAYER_LOGIN = "playerLogin";
    public static final String FIELD_WEAPON_CLASS = "weaponClass";
    public static final String FIELD_WEAPON_SUBCLASS = "weaponSubclass";

    /**
     * _ID comes from BaseColumns, which this class implements; Game uses the same constant for its
     * own key column.
     */
    @DatabaseField(columnName = _ID, generatedId = true)
    private Long id;

    /**
     * Stores the game's row id, and foreignAutoRefresh loads that Game when this player is read.
     * Game.players finds its players through this column.
     */
    @DatabaseField(columnName = FIELD_FK_GAME, foreign = true, foreignAutoRefresh = true)
    private Game game;

    @DatabaseField(columnName = FIELD_PLAYER_ID)
    private Integer playerId;

    @DatabaseField(columnName = FIELD_WEAPON_CLASS)
    private Integer weaponClass;

    @DatabaseField(columnName = FIELD_WEAPON_SUBCLASS)
    private Integer weaponSubclass;

    /**
     * ENUM_INTEGER stores the ordinal, so reordering or inserting TeamColor constants changes the
     * meaning of rows already saved. The same holds for the role column.
     */
    @DatabaseField(columnName = FIELD_TEAM_COLOR, dataType = DataType.ENUM_INTEGER)
    private TeamColor teamColor;

    @DatabaseField(columnName = FIELD_ROLE, dataType = DataType.ENUM_INTEGER)
    private Role role;

    @DatabaseField(columnName = FIELD_HEATH)
    private Integer health;

    @DatabaseField(columnName = FIELD_MAGAZINES)
    private Integer magazines;

    @DatabaseField(columnName = FIELD_GRANADES)
    private Integer grenades;

    @DatabaseField(columnName = FIELD_ARMOR)
    private Integer armor;

    @DatabaseField(columnName = FIELD_TIME_OFFSET)
    private Long timeOffset;

    @DatabaseField(columnName = FIELD_PLAYER_NAME)
    private String playerName;

    @DatabaseField(columnName = FIELD_PLAYER_LOGIN)
    private String playerLogin;

    /**
     * These are lazy inverse collections of the rows that point to this player. They query the
     * database when iterated and stay null until ORMLite or the getters below assign them.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Event> events;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<PlayerStatistics> playerStatisticses;

    /**
     * ORMLite builds rows through this constructor. It sets no dao, and the collection getters
     * below need one.
     */
    Player() {
        // для ormLite
    }

    /**
     * Sets the dao that getEvents and getPlayerStatisticses use to assign empty collections.
     */
    public Player(Dao<Player, Long> dao) {
        setDao(dao);
    }

    public Long getId() {
        return id;
    }

    public Integer getWeaponClass() {
        return weaponClass;
    }

    public void setWeaponClass(Integer weaponClass) {
        this.weaponClass = weaponClass;
    }

    public Integer getWeaponSubclass() {
        return weaponSubclass;
    }

    public void setWeaponSubclass(Integer weaponSubclass) {
        this.weaponSubclass = weaponSubclass;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public TeamColor getTeamColor() {
        return teamColor;
    }

    public void setTeamColor(TeamColor teamColor) {
        this.teamColor = teamColor;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public Integer getHealth() {
        return health;
    }

    public void setHealth(Integer health) {
        this.health = health;
    }

    public Integer getMagazines() {
        return magazines;
    }

    public void setMagazines(Integer magazines) {
        this.magazines = magazines;
    }

    public Integer getGranades() {
        return grenades;
    }

    public void setGranades(Integer granades) {
        this.grenades = granades;
    }

    public Integer getArmor() {
        return armor;
    }

    public void setArmor(Integer armor) {
        this.armor = armor;
    }

    public Long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(Long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLogin() {
        return playerLogin;
    }

    public void setPlayerLogin(String playerLogin) {
        this.playerLogin = playerLogin;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public ForeignCollection<Event> getEvents() {
        if (events == null) {
            try {
                // The string must match the field name. On SQLException only a log entry is
                // written, and null is returned.
                getDao().assignEmptyForeignCollection(this, "events");
            } catch (SQLException e) {
                Log.e(Game.class.getCanonicalName(), "Ошибка при создании пустого списка events", e);
            }
        }
        return events;
    }

    public ForeignCollection<PlayerStatistics> getPlayerStatisticses() {
        if (playerStatisticses == null) {
            try {
                getDao().assignEmptyForeignCollection(this, "playerStatisticses");
            } catch (SQLException e) {
                Log.e(Game.class.getCanonicalName(), "Ошибка при создании пустого списка playerStatisticses", e);
            }
        }
        return playerStatisticses;
    }

    /**
     * Returns the first statistics row whose type equals statisticParam, or null when no row
     * matches or the player has no rows. The wrapped iterable holds an open database cursor, so it
     * is closed in finally, which also runs on the early return from inside the loop. Each call
     * iterates the collection anew, so checking several types costs one pass per type.
     */
    public PlayerStatistics getPlayerStatistics(int statisticParam){
        CloseableWrappedIterable<PlayerStatistics> iterator = getPlayerStatisticses().getWrappedIterable();
        try {
            for (PlayerStatistics playerStatistic : iterator) {
                if (playerStatistic.getType() == statisticParam) return playerStatistic;
            }
        }finally {
            try {
                iterator.close();
            } catch (SQLException e) {
                // A failure to close is only printed, and the row that was found is still
                // returned.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Persisted by ordinal through the teamColor column.
     */
    public enum TeamColor {Red, Blue, Yellow, Green}

    /**
     * Each constant holds resource ids for an image, a title and a description. Its ordinal is the
     * first byte of every Role record, so the order of these constants is part of the byte format;
     * Deathmatch, for example, is written as 1.
     */
    public enum Scenario {
        DefInTager(R.drawable.avatar_1, R.string.app_name, R.string.difficalty_easy),
        Deathmatch(R.drawable.person_normal, R.string.script_DeathMatch_Name, R.string.script_DeathMatch_Description),
        Superhero(R.drawable.person_superhero, R.string.script_Superhero_Name, R.string.script_Superhero_Description),
        Zombie(R.drawable.person_zombie, R.string.script_Zombie_Name, R.string.script_Zombie_Description),
        InClub(R.drawable.person_hard, R.string.script_InClub_Name, R.string.script_InClub_Description);
        private int imageId;
        private int titleId;
        private int descriptionId;

        Scenario(int imageId, int titleId, int descriptionId) {
            this.imageId = imageId;
            this.titleId = titleId;
            this.descriptionId = descriptionId;
        }

        public int getImageId() {
            return imageId;
        }

        public int getTitleId() {
            return titleId;
        }

        public int getDescriptionId() {
            return descriptionId;
        }

        /**
         * Collects roles by scanning Role.values(), so the result keeps the Role declaration
         * order: Deathmatch gives Easy, Normal, Hard. A scenario with no roles, such as
         * DefInTager, gets an empty array.
         */
        public Role[] getRoles() {
            ArrayList<Role> roleArrayList = new ArrayList<>();
            for (Role role : Role.values()) {
                if (role.scenario == this) roleArrayList.add(role);
            }
            return roleArrayList.toArray(new Role[roleArrayList.size()]);
        }

        /**
         * Uses the same scan but also drops roles whose isHidden is true. Every current role has
         * false, so this returns the same as getRoles.
         */
        public Role[] getRolesNotHidden() {
            ArrayList<Role> roleArrayList = new ArrayList<>();
            for (Role role : Role.values()) {
                if (role.scenario == this && !role.isHidden) roleArrayList.add(role);
            }
            return roleArrayList.toArray(new Role[roleArrayList.size()]);
        }
    }

    /**
     * Constructor arguments map in order to the fields below, and getBytes writes those fields in
     * the same order, followed by reserve. imageId, titleId and isHidden serve only the user
     * interface and are never serialized. The second argument counts from 0 within each scenario,
     * so it is unique only together with the scenario.
     */
    public enum Role {
        Easy(Scenario.Deathmatch, 0, new byte[16], 255, 0, 255, 255, 0, 65535, 255, 150, 202, 0, 100, 0, 0, 0, 1, 1,R.drawable.person_easy,R.string.script_DeathMatch_Role_Easy, false),
        Normal(Scenario.Deathmatch, 1, new byte[16], 255, 1, 255, 255, 0, 65535, 255, 100, 15, 0, 75, 0, 0, 0, 1, 1,R.drawable.person_normal,R.string.script_DeathMatch_Role_Normal, false),
        Hard(Scenario.Deathmatch, 2, new byte[16], 255, 2, 255, 255, 0, 65535, 255, 50, 8, 0, 50, 0, 0, 0, 1, 1,R.drawable.person_hard,R.string.script_DeathMatch_Role_Hard, false),
        BadMan(Scenario.Superhero, 0, new byte[16], 1, 0, 255, 255, 0, 65535, 255, 120, 15, 0, 100, 0, 0, 0, 1, 1,R.drawable.person_badman,R.string.script_Superhero_Role_Badman, false),
        Superhero(Scenario.Superhero, 1, new byte[16], 2, 1, 255, 255, 0, 65535, 255, 80, 202, 0, 999, 0, 0, 0, 1, 1,R.drawable.person_superhero,R.string.script_Superhero_Role_Superhero, false),
        Survived(Scenario.Zombie, 0, new byte[16], 0, 1, 255, 255, 0, 65535, 255, 100, 15, 0, 100, 0, 0, 0, 1, 1,R.drawable.person_survived,R.string.script_Zombie_Role_Survived, false),
        Zombie(Scenario.Zombie, 1, new byte[16], 3, 1, 13, 255, 0, 300, 255, 50, 202, 0, 100, 0, 0, 0, 1, 1,R.drawable.person_zombie,R.string.script_Zombie_Role_Zombie, false),
        InClub(Scenario.InClub, 0, new byte[16], 255, 0, 255, 255, 0, 65535, 255, 150, 12, 0, 100, 0, 0, 0, 8, 7,R.drawable.person_easy,R.string.script_InClub_Role_InClub, false),
        InClubFriendlyFire(Scenario.InClub, 1, new byte[16], 255, 1, 255, 255, 0, 65535, 255, 150, 12, 0, 100, 0, 0, 1, 8, 7,R.drawable.person_hard,R.string.script_InClub_Role_InClub_FriendlyFire, false);

        /**
         * Only its low 16 bits reach the RoleTable header.
         */
        public static int Version = 6;
        public Scenario scenario;
        public Integer role; // byte
        public byte[] name; //byte[16]
        public Integer teamColor; //byte
        public Integer roleAfterResp; //byte
        /**
         * These eight bytes are appended after immortalInterval. Their length is part of the
         * 44-byte record size that RoleTable allocates, so changing it changes every record.
         */
        public byte[] reserve = new byte[]{-1, -1, -1, -1, -1, -1, -1, -1};

        public Integer damage; //byte
        public Integer irPower; //byte
        public Integer overheatFactor; //byte
        public Integer fireRate; //short
        public Integer burstModificator; //byte
        public Integer reloadFactor; //byte
        public Integer magazines; //byte
        public Integer grenades; //byte
        public Integer health; //short
        public Integer armor; //byte
        public Integer reserv; //byte
        public Integer friendlyFire; //byte

        public Integer shockTime; //byte
        public Integer immortalInterval; //byte
        private int imageId;
        private int titleId;
        private boolean isHidden;


        /**
         * Bytes 0-1 hold Version in little-endian order, taken as the first two bytes of a
         * four-byte little-endian int, so 6 becomes 06 00. One 44-byte record per role follows,
         * giving 2 + 9 × 44 = 398 bytes. The buffer is sized from values().length but filled from
         * an explicit list, so a new constant must also be added here or its slot stays zero. A
         * record longer than 44 bytes throws BufferOverflowException.
         */
        public static byte[] RoleTable() {
            ByteBuffer buff = ByteBuffer.allocate(44 * values().length + 2);
            buff.put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(Version).array(), 0, 2);
            buff.put(Easy.getBytes());
            buff.put(Normal.getBytes());
            buff.put(Hard.getBytes());
            buff.put(BadMan.getBytes());
            buff.put(Superhero.getBytes());
            buff.put(Survived.getBytes());
            buff.put(Zombie.getBytes());
            buff.put(InClub.getBytes());
            buff.put(InClubFriendlyFire.getBytes());
            return buff.array();
        }

        Role(Scenario scenario, Integer role, byte[] name, Integer teamColor, Integer roleAfterResp, Integer damage, Integer irPower, Integer overheatFactor, Integer fireRate, Integer burstModificator, Integer reloadFactor, Integer magazines, Integer grenades, Integer health, Integer armor, Integer reserv, Integer friendlyFire, Integer shockTime, Integer immortalInterval, int imageId, int titleId, boolean isHidden) {
            this.scenario = scenario;
            this.role = role;
            this.name = name;
            this.teamColor = teamColor;
            this.roleAfterResp = roleAfterResp;
            this.damage = damage;
            this.irPower = irPower;
            this.overheatFactor = overheatFactor;
            this.fireRate = fireRate;
            this.burstModificator = burstModificator;
            this.reloadFactor = reloadFactor;
            this.magazines = magazines;
            this.grenades = grenades;
            this.health = health;
            this.armor = armor;
            this.reserv = reserv;
            this.friendlyFire = friendlyFire;
            this.shockTime = shockTime;
            this.immortalInterval = immortalInterval;
            this.imageId = imageId;
            this.titleId = titleId;
            this.isHidden = isHidden;
        }

        public int getImageId() {
            return imageId;
        }

        public int getTitleId() {
            return titleId;
        }

        public boolean isHidden() {
            return isHidden;
        }

        /**
         * Record offsets: scenario at 0, role at 1, name at 2 to 17, and then one byte each for
         * teamColor (18), roleAfterResp (19), damage (20), irPower (21) and overheatFactor (22).
         * fireRate takes 23 and 24. burstModificator (25), reloadFactor (26), magazines (27) and
         * grenades (28) take one byte each, and health takes 29 and 30. armor (31), reserv (32),
         * friendlyFire (33), shockTime (34) and immortalInterval (35) take one byte each, and
         * reserve fills 36 to 43.
         */
        public byte[] getBytes() {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(44);
            // write(int) keeps only the low 8 bits, so 255 is stored as the byte FF, and any value
            // above 255 loses its high bits.
            buffer.write(scenario.ordinal());
            buffer.write(role.byteValue());
            // Copies exactly 16 bytes, so name must be at least that long.
            buffer.write(name, 0, 16);
            buffer.write(teamColor.byteValue());
            buffer.write(roleAfterResp.byteValue());
            buffer.write(damage.byteValue());
            buffer.write(irPower.byteValue());
            buffer.write(overheatFactor.byteValue());
            // Two-byte fields pass through shortValue and are written low byte first. fireRate
            // 65535 becomes short -1 and is written FF FF, while 300 is written 2C 01.
            buffer.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(fireRate.shortValue()).array(), 0, 2);
            buffer.write(burstModificator.byteValue());
            buffer.write(reloadFactor.byteValue());
            buffer.write(magazines.byteValue());
            buffer.write(grenades.byteValue());
            // The Superhero role's health of 999 is written E7 03, low byte first.
            buffer.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(health.shortValue()).array(), 0, 2);
            buffer.write(armor.byteValue());
            buffer.write(reserv.byteValue());
            buffer.write(friendlyFire.byteValue());
            buffer.write(shockTime.byteValue());
            buffer.write(immortalInterval.byteValue());
            buffer.write(reserve, 0, reserve.length);
            return buffer.toByteArray();
        }
    }
}
