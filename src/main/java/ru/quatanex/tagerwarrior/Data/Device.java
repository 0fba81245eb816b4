/*
 * Keeps one tagger device as a database row (MAC address, selection flag, team, player number,
 * scenario, role, login) and talks to it over a Bluetooth serial socket with a framed command
 * protocol. Each read/write operation opens the connection with Connect, exchanges packets through
 * SendCommand or SendCommandACK, and closes it in a finally block. Game-wide settings live in the
 * static CommonSettings cache over SharedPreferences and are pushed to the device by the write
 * operations. Replies fill the non-persisted DeviceInfo, the Game, Player and Event rows, or drive
 * a paged firmware upload checked by CRC32.
 */
package ru.quatanex.tagerwarrior.Data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.BaseColumns;
import android.util.Log;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

import ru.quatanex.commonlib.system.Action;
import ru.quatanex.commonlib.system.Func;

@DatabaseTable(tableName = Device.ENTITY_NAME)
public class Device extends BaseDaoEnabled<Device, Long> {
    /**
     * Column names are shared by the field annotations and the query builders in LoadByMac and
     * LoadSelected, so a query always filters the same column the field is stored in.
     */
    final static public String ENTITY_NAME="device";
    final static public String FIELD_MAC_ADDRESS="macAddress";
    final static public String FIELD_IS_CHECKED="isChecked";
    final static public String FIELD_TEAM_COLOR ="teamColor";
    final static public String FIELD_PLAYER_ID="playerID";
    final static public String FIELD_SCENARIO="scenario";
    final static public String FIELD_ROLE="role";
    final static public String FIELD_LOGIN="login";

    /**
     * ORMLite needs a no-argument constructor to build rows it reads; it stays package-private so
     * other code creates devices from a BluetoothDevice.
     */
    Device(){
    }

    /**
     * Goes through setBtDevice so the stored MAC address is taken from the Bluetooth device at
     * once.
     */
    public Device(BluetoothDevice bt){
        this.setBtDevice(bt);
    }

    @DatabaseField(columnName = BaseColumns._ID, generatedId = true)
    private Long id;
    public Long getId() {
        return id;
    }

    /**
     * Cached handle for macAddress; getBtDevice rebuilds it when it is missing or its address no
     * longer matches.
     */
    private BluetoothDevice btDevice;

    @DatabaseField(columnName = FIELD_MAC_ADDRESS)
    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }
    public void setMacAddress(String value) {

        this.macAddress=value;
    }

    @DatabaseField(columnName = FIELD_IS_CHECKED)
    private Boolean isChecked=false;

    public Boolean getIsChecked() { return isChecked; }

    public void setIsChecked(Boolean value) { isChecked=value; }

    @DatabaseField(columnName = FIELD_TEAM_COLOR, dataType = DataType.ENUM_INTEGER)
    private Player.TeamColor teamColor= Player.TeamColor.Red;

    public Player.TeamColor getTeamColor() { return teamColor; }

    public void setTeamColor(Player.TeamColor value) { teamColor=value; }

    @DatabaseField(columnName = FIELD_PLAYER_ID)
    private Integer playerID=1;

    public Integer getPlayerID() { return playerID; }

    public void setPlayerID(Integer value) { playerID=value; }

    @DatabaseField(columnName = FIELD_SCENARIO, dataType = DataType.ENUM_INTEGER)
    private Player.Scenario scenario= Player.Scenario.Deathmatch;

    public Player.Scenario getScenario() {
        return scenario;
    }

    public void setScenario(Player.Scenario scenario) {
        this.scenario = scenario;
    }

    @DatabaseField(columnName = FIELD_ROLE, dataType = DataType.ENUM_INTEGER)
    private Player.Role role= Player.Role.Easy;

    public Player.Role getRole() { return role; }

    /**
     * A role can force a team: the role's teamColor byte indexes Player.TeamColor.values(), so
     * choosing a role may overwrite a team set earlier.
     */
    public void setRole(Player.Role value) {
        this.role =value;
        // 0xFF marks a role without a fixed team; in that case the current teamColor is kept.
        if (value.teamColor!=0xFF)
            setTeamColor(Player.TeamColor.values()[value.teamColor]);
    }

    @DatabaseField(columnName = FIELD_LOGIN)
    private String login;

    public String getLogin() { return login; }

    public void setLogin(String value) { login=value;}

    /**
     * Returns the first row whose MAC column equals the argument, or null both when none matches
     * and when the query throws SQLException.
     */
    public static Device LoadByMac(DB db, String macAddress) {
        Device result;
        try {
            result = db.getDeviceDaoEx()
                    .queryBuilder()
                    .where()
                    .eq(FIELD_MAC_ADDRESS, macAddress)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns every row with isChecked true; on SQLException it logs the trace and returns an
     * empty list, so callers cannot tell an error from no selection.
     */
    public static List<Device> LoadSelected(DB db){
        List<Device> result;
        try {
            result = db.getDeviceDaoEx()
                    .queryBuilder()
                    .where()
                    .eq(FIELD_IS_CHECKED, true)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Lazily resolves the remote device from the stored MAC through the default adapter, so rows
     * loaded from the database can connect without a discovery step.
     */
    public BluetoothDevice getBtDevice() {
        // Case-insensitive compare: if setMacAddress changed the address after the device was
        // cached, the stale handle is dropped and rebuilt below.
        if (btDevice!=null && !btDevice.getAddress().equalsIgnoreCase(getMacAddress()))
            btDevice=null;
        if (btDevice==null)
                    btDevice= BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                            getMacAddress());
        return btDevice;
    }

    /**
     * Keeps the persisted macAddress in step with the handle; a null argument fails on getAddress
     * before anything is stored.
     */
    public void setBtDevice(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
        setMacAddress(btDevice.getAddress());
    }

    /**
     * Filled only by reading from the device (commands 0x10 via UpdateFromBytes); never stored in
     * the database.
     */
    private DeviceInfo deviceInfo =new DeviceInfo();

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Connection state shared by Connect, Disconnect, waitForAnswer and SendCommand; the streams
     * are non-null only between Connect and Disconnect.
     */
    BluetoothSocket bluetoothSocket;
    OutputStream outputStream;
    InputStream inputStream;

    /**
     * Opens an RFCOMM socket to the serial-port service of the resolved device and keeps both
     * streams for SendCommand; callers pair it with Disconnect in a finally block.
     */
    protected void Connect() throws IOException {
        bluetoothSocket=null;
        bluetoothSocket =
                getBtDevice().createInsecureRfcommSocketToServiceRecord(
                        /* SPP UUID */
                        UUID.fromString( "00001101-0000-1000-8000-00805f9b34fb" )
                );
        // Blocks until the link is up; a failure throws IOException before the streams are
        // assigned.
        bluetoothSocket.connect();

        outputStream=null;
        outputStream = bluetoothSocket.getOutputStream();

        inputStream=null;
        inputStream = bluetoothSocket.getInputStream();
    }

    /**
     * Closes the socket and clears all three fields; once bluetoothSocket is null, a second call
     * does nothing.
     */
    protected void Disconnect() throws IOException {
        if (bluetoothSocket!=null) {
            bluetoothSocket.close();
            bluetoothSocket=null;
            outputStream=null;
            inputStream=null;
        }
    }

    /**
     * Polls the input stream until answerLength bytes are buffered, sleeping 50 ms between checks,
     * which gives roughly one second in total before TimeoutException.
     */
    private void waitForAnswer (int answerLength, byte command) throws IOException, TimeoutException {
        // Проверяем ответ на команду
        int waitsLeft=20;
        while (inputStream.available()<answerLength )
        {
            // Trace: after 20 sleeps waitsLeft is 0; the next check fails and leaves it at -1, so
            // only the break path makes it negative and triggers the timeout below, while data
            // arriving in time leaves it at 0 or more.
            if (waitsLeft-- >0)
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // ничего не делаем, пытаемся ждать дальше
                    }
            else
                break;
        }
        // Если вышли из цикла по break (счётчик ушёл ниже нуля), значит таймаут,
        if (waitsLeft<0)  throw new TimeoutException(this,command);
    }

    /**
     *
     * @param command Код команды
     * @param data    Дополнительные данные для передачи
     * @return        Возвращает массив байт с ответом
     */
    protected byte[] SendCommand(byte command, byte[] data) throws TimeoutException, UnknownAnswerException, IOException {
        // A timeout resends the whole packet; doneCycle counts failures and the exception is
        // rethrown only when it exceeds maxCycle, giving up to 11 attempts in total.
        int doneCycle=0;
        int maxCycle=10;
        // Only Device.TimeoutException is retried; UnknownAnswerException and IOException leave
        // the loop at once.
        while (true) {
            try {
                int counter = 0;
                // Вычисляем длинну
                byte bytes[] = new byte[data.length + 4];
                // Заполняем массив
                bytes[counter++] = command;
                // Packet layout is command, little-endian 16-bit length, data, checksum; the
                // length counts data plus the checksum byte, e.g. 2 data bytes give a 6-byte
                // packet with length field 3 (0x03, 0x00).
                bytes[counter++] = (byte) ((bytes.length - 3) % 256);
                bytes[counter++] = (byte) ((bytes.length - 3) / 256);
                for (byte dataByte : data) bytes[counter++] = dataByte;
                // Считаем контрольную сумму
                byte checksum = (byte) 0xFF;
                // The checksum starts at 0xFF and XORs every byte; the last slot is still zero
                // here, so it adds nothing before the checksum is stored there.
                for (byte dataByte : bytes)
                    checksum ^= dataByte;
                // Добавить к массиву
                bytes[counter++] = checksum;
                // Отправляем данные пакета
                Log.d("Commands", String.format("Send %d", command));
                // The packet is written in one call; the reply is then read in two parts, a fixed
                // 3-byte header followed by a body whose length the header gives.
                outputStream.write(bytes);
                Date dStart = new Date();
                Log.d("Commands", String.format("Sended %d", command));
                // Получаем ответ
                byte header [] = new byte[3];
                // Проверяем ответ на команду
                Log.d("Commands", String.format("Wait 1st %d", command));
                // The header must be fully buffered before reading, so read cannot return a short
                // count while bytes are still on the way.
                waitForAnswer(3, command);
                Log.d("Commands", String.format("Waited 1st %d", command));
                // A reply is accepted only if its header echoes the same command code, which pairs
                // each answer with the request that caused it.
                int bytesRead = inputStream.read(header, 0, 3);
                // проверяем ответ
                if (command != header[0] || bytesRead != 3)
                    throw new UnknownAnswerException(this, command);
                // Ответ коректен, начим чтение иного ответа
                int replyLength = ByteBuffer.wrap(header, 1, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
                // Проверим чек сумму
                checksum=(byte)0xFF;
                // The reply checksum also starts at 0xFF and covers the header, then continues
                // over the body below, mirroring how the request was summed.
                for (int iter=0; iter< bytesRead; ++iter)
                    checksum^=header[iter];
                // Получили длину, начинаем читать по ней
                byte buffer[] = new byte[replyLength];
                // Проверяем ответ на команду
                Log.d("Commands", String.format("Wait 2nd %d", command));
                // replyLength includes the trailing checksum byte, so the whole body must be
                // available before it is read.
                waitForAnswer(replyLength, command);
                Log.d("Commands", String.format("Waited 2nd %d", command));
                Date dEnd = new Date();
                long timeElapsed=dEnd.getTime()-dStart.getTime();
                Log.d("Time:", String.valueOf(timeElapsed));
                // The body's last byte is the checksum; it must equal 0xFF XOR all header bytes
                // and all other body bytes, and the byte count must match the length from the
                // header.
                bytesRead = inputStream.read(buffer, 0, replyLength);
                // Проверим чек сумму
                for (int iter=0; iter<bytesRead-1; ++iter)
                    checksum^=buffer[iter];
                // Проверяем ответ
                if (bytesRead<1 || checksum!=buffer[bytesRead-1]  || replyLength!=bytesRead)
                    throw new UnknownAnswerException(this, command);
                // Callers receive the body without its checksum, e.g. a 3-byte body yields 2 bytes
                // of payload.
                return Arrays.copyOfRange(buffer, 0, bytesRead-1);
            } catch (Device.TimeoutException tEx) {
                // Each timeout counts toward the retry limit, and the next loop pass builds and
                // sends the packet again from scratch.
                doneCycle++;
                if (doneCycle>maxCycle)
                    throw tEx;
                else
                    Log.d("Commands", String.format("Next cycle #%d %d", doneCycle, command));
                }
        }
    }

    /**
     * Used for commands whose reply starts with a status byte: 0x79 counts as acceptance, anything
     * else becomes NACKException carrying that byte.
     */
    protected void SendCommandACK(byte command, byte[] data) throws TimeoutException, UnknownAnswerException, NACKException, IOException {
        byte []buffer;
        buffer = SendCommand(command, data);
        // Конечно, можно сократить, благо, тут нам важно только значение [0], но это удобнее
        if (buffer[0]!=0x79)
            throw new NACKException(this, command, buffer[0]);
    }

    /**
     * Game-wide settings shared by all devices: each getter reads SharedPreferences once and
     * caches the value in a static field, and each setter updates the cache and commits at once.
     */
    public static class CommonSettings
    {
        private static final String name_script="script";
        private static final String name_powerIR="powerIR";
        private static final String name_startDelay="startDelay";
        private static final String name_respawnDelay="respawnDelay";
        private static final String name_friendlyFire = "friendlyFire";
        private static final String name_remoteActivation = "remoteActivation";
        private static final String name_roundTime="roundTime";
        private static final String name_deathGlow="deathGlow";
        private static final String name_idleSignal="idleSignal";
        private static final String name_volume ="volume";

        /**
         * Preference file name built from the package, e.g.
         * "ru.quatanex.tagerwarrior.Data.GAME_SETTINGS".
         */
        private static final String gameSettingsFile= Device.class.getPackage().getName()+".GAME_SETTINGS";

        /**
         * Opened with the first Context passed in and reused afterwards by every getter and
         * setter.
         */
        private static SharedPreferences sharedPreferences=null;

        public static SharedPreferences getSharedPreferences(Context context) {

            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(gameSettingsFile, Context.MODE_PRIVATE);
            }
            return sharedPreferences;
        }

        private static Player.Scenario script=null;
        /**
         * Stored as the enum ordinal; with no saved value the default index 1 selects the second
         * Player.Scenario constant.
         */
        public static Player.Scenario getScript(Context context) {
            if (script==null)
                script= Player.Scenario.values()[getSharedPreferences(context).getInt(name_script, 1)];
            return script;
        }
        public static void setScript(Context context, Player.Scenario value) {
            script=value;
            // commit writes synchronously, so the value is on disk before the setter returns; the
            // cache is updated first.
            getSharedPreferences(context).edit().putInt(name_script, value.ordinal()).commit();
        }

        private static Short powerIR=null;
        /**
         * Short settings are kept as int preferences and narrowed back to short on load; write
         * operations later send them as a single byte.
         */
        public static short getPowerIR(Context context) {
            if (powerIR ==null)
                powerIR = (short)getSharedPreferences(context).getInt(name_powerIR, 50);
            return powerIR;
        }
        public static void setPowerIR(Context context, short value) {
            powerIR =value;
            getSharedPreferences(context).edit().putInt(name_powerIR, value).commit();
        }

        private static Short startDelay=null;
        public static short getStartDelay(Context context) {
            if (startDelay ==null)
                startDelay = (short)getSharedPreferences(context).getInt(name_startDelay, 0);
            return startDelay;
        }
        public static void setStartDelay(Context context, short value) {
            startDelay =value;
            getSharedPreferences(context).edit().putInt(name_startDelay, value).commit();
        }

        private static Short respawnDelay =null;
        public static short getRespawnDelay(Context context) {
            if (respawnDelay ==null)
                respawnDelay = (short)getSharedPreferences(context).getInt(name_respawnDelay, 0);
            return respawnDelay;
        }
        public static void setRespawnDelay(Context context, short value) {
            respawnDelay=value;
            getSharedPreferences(context).edit().putInt(name_respawnDelay, value).commit();
        }

        private static Boolean friendlyFire=null;
        public static Boolean getFriendlyFire(Context context) {
            if (friendlyFire ==null)
                friendlyFire = getSharedPreferences(context).getBoolean(name_friendlyFire, false);
            return friendlyFire;
        }
        public static void setFriendlyFire(Context context, Boolean value) {
            friendlyFire=value;
            getSharedPreferences(context).edit().putBoolean(name_friendlyFire, value).commit();
        }

        private static Boolean remoteActivation=null;
        public static Boolean getRemoteActivation(Context context) {
            if (remoteActivation ==null)
                remoteActivation = getSharedPreferences(context).getBoolean(name_remoteActivation, false);
            return remoteActivation;
        }
        public static void setRemoteActivation(Context context, Boolean value) {
            remoteActivation =value;
            getSharedPreferences(context).edit().putBoolean(name_remoteActivation, value).commit();
        }

        private static Short roundTime=null;
        public static short getRoundTime(Context context) {
            if (roundTime ==null)
                roundTime = (short) getSharedPreferences(context).getInt(name_roundTime, 0);
            return roundTime;
        }
        public static void setRoundTime(Context context, short value) {
            roundTime =value;
            getSharedPreferences(context).edit().putInt(name_roundTime, value).commit();
        }


        private static Short deathGlow=null;
        public static short getDeathGlow(Context context) {
            if (deathGlow ==null)
                deathGlow = (short) getSharedPreferences(context).getInt(name_deathGlow, 5);
            return deathGlow;
        }
        public static void setDeathGlow(Context context, short value) {
            deathGlow =value;
            getSharedPreferences(context).edit().putInt(name_deathGlow, value).commit();
        }

        private static Short idleSignal=null;
        public static short getIdleSignal(Context context) {
            if (idleSignal ==null)
                idleSignal = (short) getSharedPreferences(context).getInt(name_idleSignal, 30);
            return idleSignal;
        }
        public static void setIdleSignal(Context context, short value) {
            idleSignal =value;
            getSharedPreferences(context).edit().putInt(name_idleSignal, value).commit();
        }

        private static Short volume=null;
        public static short getVolume(Context context) {
            if (volume ==null)
                volume = (short) getSharedPreferences(context).getInt(name_volume, 100);
            return volume;
        }
        public static void setVolume(Context context, short value) {
            volume =value;
            getSharedPreferences(context).edit().putInt(name_volume, value).commit();
        }
    }

    /**
     * Pushes the game setup to the device in a fixed order of commands, each confirmed by ACK;
     * progress is reported in increments of step, ten calls on a full run summing to 1.0.
     */
    public void WriteConfiguration(Context context, Date dateFirstStarted, Action<Double> progressUpdate, Func<Boolean> isCancelled) throws IOException, TimeoutException, UnknownAnswerException, NACKException {
        // Ten increments: after connecting, after each of the eight setup steps, and once in
        // finally.
        double step=1d/10d;
        byte[] rBytes = new byte[1];
        Random random = new Random();
        // A fresh random byte per call, sent with command 0x40 as the game mark at the end.
        random.nextBytes(rBytes);
        byte randomGameID = rBytes[0];
        try { // Обеспечим закрытие соединения
            // Connect runs inside try so that the finally block closes the socket even if
            // connecting or any command fails.
            Connect();
            progressUpdate.doAction(step);
            // Cancellation is checked only between commands; returning here still runs finally,
            // which disconnects and reports one more step.
            if (isCancelled.doFunc()) return;
            {
                // Проверяем типы и версии шаблонов

                byte[] buffer = SendCommand((byte) 0x54, new byte[0]);
                // Находим номер версии
                int tableVersion = ByteBuffer.wrap(new byte[]{buffer[0], buffer[1], 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                // Если не совпадает, посылаем на устройство
                if (tableVersion != Player.Role.Version) {

                    // Reply bytes 0 and 1 form the device's table version as an unsigned
                    // little-endian 16-bit value; only when it differs from Player.Role.Version is
                    // the full role table uploaded with 0x55.
                    byte[] actionTable = Player.Role.RoleTable();
                    SendCommandACK((byte) 0x55, actionTable);
                }
            }
            // Устанавливаем мощность ИК излучателя
            {
                byte actionData[] = new byte[1];
                // Power is sent as one byte, so only the low 8 bits of the stored value reach the
                // device, e.g. 300 becomes 44.
                actionData[0] = (byte) CommonSettings.getPowerIR(context);
                SendCommandACK((byte) 0x4A, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем тайм аут старта в секундах
            {
                byte actionData[] = new byte[1];
                // With a first-start date the remaining delay is sent instead, e.g. a 60 s delay
                // and a start 25 s ago give 35; it is clamped at 0 once the time has passed.
                long timeToStart=CommonSettings.getStartDelay(context);
                if (dateFirstStarted!=null) {
                    long timeElapsed = (new Date().getTime() - dateFirstStarted.getTime()) / 1000;
                    timeToStart -= timeElapsed;
                    if (timeToStart<0) timeToStart=0;
                    Log.d("TimeToStart", String.valueOf(timeToStart));
                }
                // Narrowed to one byte, so only values 0 to 255 arrive unchanged.
                actionData[0] = (byte) timeToStart;
                SendCommandACK((byte) 0x50, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем пред смертный таймаут
            {
                byte actionData[] = new byte[1];
                // Respawn delay is sent as one byte, like the other timeouts.
                actionData[0] = (byte) CommonSettings.getRespawnDelay(context);
                SendCommandACK((byte) 0x51, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем таймаут игрового раунда
            {
                byte actionData[] = new byte[1];
                actionData[0] = (byte) CommonSettings.getRoundTime(context);
                SendCommandACK((byte) 0x52, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем правила игры и подтип "ролей" для каждого
            {
                byte actionData[] = new byte[2];
                // The scenario is sent as its ordinal in Player.Scenario, so enum order must match
                // the device's numbering.
                actionData[0] = (byte) CommonSettings.getScript(context).ordinal();
                // The role byte comes from the role's own role field, not its ordinal.
                actionData[1] = getRole().role.byteValue();
                SendCommandACK((byte) 0x58, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем игровой идентификатор и идентификатор команды
            {
                byte actionData[] = new byte[2];
                // Player number and team ordinal, one byte each.
                actionData[0] = getPlayerID().byteValue();
                actionData[1] = (byte) teamColor.ordinal();
                SendCommandACK((byte) 0x47, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем время на модулях
            {
                // The phone's current epoch time in milliseconds as 8 little-endian bytes.
                SendCommandACK((byte) 0x5A, ByteBuffer.allocate(Long.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putLong(System.currentTimeMillis()).array());
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Делаем метку на всех модулях
            {
                byte actionData[] = new byte[2];
                // The first byte is fixed at 1 and the second is the random game ID drawn at the
                // start.
                actionData[0] = 1; // Key signature
                actionData[1] = randomGameID;
                SendCommandACK((byte) 0x40, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
        } finally
        {
            // Always closes the link and adds the final increment, also after cancellation or an
            // exception.
            Disconnect();
            progressUpdate.doAction(step);
        }
    }

    /**
     * Reads device info, player number, team and role back into this object; it changes fields
     * only, nothing is saved to the database, and no progress is reported.
     */
    public void ReadConfiguration() throws IOException, TimeoutException, UnknownAnswerException {
        try { // обеспечим закрытие соединения
            Connect();
            {
                // Same 0x10 request as DeviceInfo.ReadFromDevice, decoded by the same layout.
                byte[] buffer = SendCommand((byte) 0x10, new byte[0]);
                getDeviceInfo().UpdateFromBytes(buffer);
            }
            {
                byte[] buffer = SendCommand((byte) 0x46, new byte[0]);
                // Byte 0 is the player number and byte 1 indexes Player.TeamColor.values().
                playerID = (int)buffer[0];
                teamColor=Player.TeamColor.values()[buffer[1]];
            }
            {
                // Fields are assigned directly, so unlike setRole the team read just above is not
                // replaced by the role's team.
                byte[] buffer = SendCommand((byte) 0x42, new byte[0]);
                if (buffer[0]==0x1A)
                    role= Player.Role.Easy;
                else if (buffer[0]==0x06)
                    role= Player.Role.Hard;
                else
                    role= Player.Role.Normal;
            }
        } finally
        {
            Disconnect();
        }
    }

    /**
     * Sends volume, death glow and login to the device in that order; five progress increments on
     * a full run.
     */
    public void WriteSystemSettings(Context context, Action<Double> progressUpdate, Func<Boolean> isCancelled) throws IOException, TimeoutException, UnknownAnswerException, NACKException {
        double step=1d/5d;
        try { // Обеспечим закрытие соединения
            Connect();
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем уровень громкости
            {
                byte actionData[] = new byte[1];
                actionData[0] = (byte) CommonSettings.getVolume(context);
                SendCommandACK((byte) 0x49, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Устанавливаем свечение перед воскрешением
            {
                byte actionData[] = new byte[1];
                actionData[0] = (byte) CommonSettings.getDeathGlow(context);
                SendCommandACK((byte) 0x4D, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Заносим имя пользователя
            {
                byte actionData[];
                // The login is encoded as UTF-8 and sent in a fixed 64-byte field: shorter names
                // are padded with zeros, longer ones are cut at 64 bytes, which can split a
                // multi-byte character.
                byte[] bytes = getLogin().getBytes("UTF-8");
                actionData = new byte[64]; // до 64 байт, остаток заполняется нулями
                for (int loginIndex = 0; loginIndex < 64; ++loginIndex)
                    if (loginIndex < bytes.length)
                        actionData[loginIndex] = bytes[loginIndex];
                    else
                        actionData[loginIndex] = 0;
                SendCommandACK((byte) 0x59, actionData);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
        } finally
        {
            Disconnect();
            progressUpdate.doAction(step);
        }
    }

    /**
     * Refreshes DeviceInfo over a short-lived connection and reports progress in quarter steps.
     */
    public void ReadSystemSettings(Action<Double> progressUpdate, Func<Boolean> isCancelled) throws IOException, TimeoutException, UnknownAnswerException, NACKException {
        double step=1d/4d;
        try { // обеспечим закрытие соединения
            Connect();
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // ReadFromDevice uses this device's open streams, so it must run between Connect and
            // Disconnect.
            getDeviceInfo().ReadFromDevice(this);
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
        } finally
        {
            Disconnect();
            progressUpdate.doAction(step);
        }
    }

    /**
     * Downloads the result of a game from the device and stores it as rows: the Game row with id
     * currentGameId is completed if needed, one Player row is created, then one Event row per
     * 6-byte event record from the paged log.
     */
    public void ReadStatistics(DB db, long currentGameId, Action<Double> progressUpdate, Func<Boolean> isCancelled) throws IOException, TimeoutException, UnknownAnswerException, NACKException {
        double step=1d/6d;
        try { // обеспечим закрытие соединения
            Connect();
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            getDeviceInfo().ReadFromDevice(this);
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;

            // Поехали читать все самое нужное
            Game game = db.getGameDaoEx().queryForId(currentGameId);
            // Summary layout used below: bytes 2-9 device time (little-endian millis), 10 game id,
            // 11 page count, 14 scenario, 15 role index, 16-19 weapon class, subclass, player id,
            // team, 20-21 health, 22-24 magazines, grenades, armor.
            byte[] buffer = SendCommand((byte) 0x60, new byte[0]);
            // Single bytes are widened by padding with zeros before reading a little-endian int,
            // which yields values 0 to 255 without sign extension.
            Integer gameId = ByteBuffer.wrap(new byte[]{buffer[10], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt();
            Long date = ByteBuffer.wrap(buffer, 2, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
            Integer scenario = ByteBuffer.wrap(new byte[]{buffer[14], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // Only the first device read for a game fills in its id, date and scenario; later
            // devices keep those values and are measured against that date.
            if (game.getGameId() == null) {
                game.setGameId(gameId);
                game.setDate(new Date(date));
                game.setScenario(scenario);
                db.getGameDaoEx().createOrUpdate(game);
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            // Погнали читать игрока
            Long timeOffset = ByteBuffer.wrap(buffer, 2, 8).order(ByteOrder.LITTLE_ENDIAN).getLong() - game.getDate().getTime();
            // The player's time offset above is this device's clock minus the game date, e.g. a
            // device reporting 1000 ms after the stored date gives 1000.
            Player player = new Player();
            player.setWeaponClass(ByteBuffer.wrap(new byte[]{buffer[16], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setWeaponSubclass(ByteBuffer.wrap(new byte[]{buffer[17], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setPlayerId(ByteBuffer.wrap(new byte[]{buffer[18], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setTeamColor(Player.TeamColor.values()[ByteBuffer.wrap(new byte[]{buffer[19], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt()]);
            // The role byte is an index into the roles of the scenario stored in the Game row, not
            // the scenario byte of this device's reply.
            player.setRole(Player.Scenario.values()[game.getScenario()].getRoles()[ByteBuffer.wrap(new byte[]{buffer[15], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt()]);
            // Health is a 16-bit little-endian value in bytes 20-21; the other stats are one byte
            // each.
            player.setHealth(ByteBuffer.wrap(new byte[]{buffer[20], buffer[21], 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setMagazines(ByteBuffer.wrap(new byte[]{buffer[22], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setGranades(ByteBuffer.wrap(new byte[]{buffer[23], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setArmor(ByteBuffer.wrap(new byte[]{buffer[24], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
            player.setTimeOffset(timeOffset);
            player.setPlayerName(getDeviceInfo().getUserName());
            player.setPlayerLogin(getDeviceInfo().getLogin());
            player.setGame(game);

            // The player row is written before events, because each Event refers to it.
            db.getPlayerDaoEx().createOrUpdate(player);
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
            //И наконец проверяем события
            int pageIndex = 0;
            // получим количество страниц
            int pagesCount = ByteBuffer.wrap(new byte[]{buffer[11], 0}).order(ByteOrder.LITTLE_ENDIAN).getShort();
            // The page count is byte 11 read as an unsigned value, so at most 255 pages are
            // requested.
            while (pageIndex < pagesCount) {
                byte[] eventPageData = new byte[1];
                // Pages are requested one by one with their index as a single byte; the index is
                // incremented while building the request.
                eventPageData[0] = (byte) pageIndex++;
                buffer = SendCommand((byte) 0x61, eventPageData);
                // The body is split into 6-byte records; a page with no bytes ends the loop before
                // pagesCount is reached.
                if (buffer.length > 0)
                    for (int eventIndex = 0; eventIndex < buffer.length; eventIndex += 6) {
                        Event event = new Event();
                        // Record layout: byte 0 type, bytes 1-2 little-endian data, bytes 3-5 a
                        // 24-bit little-endian time.
                        event.setType(ByteBuffer.wrap(new byte[]{buffer[eventIndex], 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
                        event.setData(ByteBuffer.wrap(new byte[]{buffer[eventIndex + 1], buffer[eventIndex + 2], 0, 0}).order(ByteOrder.LITTLE_ENDIAN).getInt());
                        // The 24-bit time is multiplied by 10 before storing, e.g. bytes 0x64 0x00
                        // 0x00 give 1000.
                        event.setTimeOffset((long) (ByteBuffer.wrap(new byte[]{buffer[eventIndex + 3], buffer[eventIndex + 4], buffer[eventIndex + 5], 0}).order(ByteOrder.LITTLE_ENDIAN).getInt() * 10));
                        event.setPlayer(player);
                        // Each event is saved as soon as it is decoded, so events from earlier
                        // pages stay stored if a later page fails.
                        db.getEventDaoEx().createOrUpdate(event);
                    }
                else
                    // пустая страница: событий больше нет
                    break;
            }
            progressUpdate.doAction(step);
            if (isCancelled.doFunc()) return;
        } finally
        {
            Disconnect();
            progressUpdate.doAction(step);
        }
    }

    /**
     * Flashes the bundled firmware asset page by page when the reported revision differs from the
     * expected one, then sends a CRC32 of all pages; doneSteps tracks reported progress so finally
     * can top it up to exactly 1.0.
     */
    public void UpdateFirmware(Context context, Action<Double> progressUpdate, Func<Boolean> isCancelled) throws IOException, TimeoutException, UnknownAnswerException, NACKException, NotInAdminModeException {
        // Thirteen units: five setup steps, six shared by all pages, one after the CRC, and the
        // remainder reported in finally.
        double step=1d/13d;
        double doneSteps=0;
        try { // обеспечим закрытие соединения
            Connect();
            progressUpdate.doAction(step);
            doneSteps+=step;
            if (isCancelled.doFunc()) return;

            // Читаем информацию о состоянии модулей
            byte[] buffer = SendCommand((byte) 0x11, new byte[0]);
            // The first four bytes form a little-endian status word; for device class 3 bit 0 must
            // be set or the update stops with NotInAdminModeException.
            int systemStart = ByteBuffer.wrap(buffer, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // Читаем информацию об устройстве: класс нужен для проверки режима администрирования
            getDeviceInfo().ReadFromDevice(this);
            // Device class comes from the 0x10 read just above, so it reflects the current
            // connection.
            if (getDeviceInfo().deviceClass == 3 && ((systemStart & 1) == 0))
                throw new NotInAdminModeException(this);

            // Class 1 is compared with FIRMWARE_VERSION_HEAD and every other class with
            // FIRMWARE_VERSION_TAGER; a match returns at once and finally reports the unused
            // remainder.
            if (getDeviceInfo().getFrimwareRevision() == (getDeviceInfo().deviceClass == 1 ? FIRMWARE_VERSION_HEAD : FIRMWARE_VERSION_TAGER))
                return;

            // Девайс требует обновления
            progressUpdate.doAction(step);
            doneSteps+=step;
            if (isCancelled.doFunc()) return;

            String filename;
            // The asset chosen follows the same class split as the version check.
            if (getDeviceInfo().deviceClass==1)
                filename="firmwares/HeadModuleFirmware.bin";
            else
                filename="firmwares/GunModuleFirmware.bin";
            // читаем данные из файла
            InputStream stream = context.getAssets().open(filename);
            ByteArrayOutputStream streamReaded=new ByteArrayOutputStream();
            int readByte=0;
            // The whole asset is copied into memory one byte at a time before any page is sent.
            while ((readByte=stream.read())>-1) {
                streamReaded.write(readByte);
            }
            // Закрываем файловый поток
            stream.close();

            // У нас прочитан целиком файл в массив байт
            byte[] flashData =streamReaded.toByteArray();

            progressUpdate.doAction(step);
            doneSteps+=step;
            if (isCancelled.doFunc()) return;

            // Выясняем размеры массива для устройства
            buffer=SendCommand((byte)0x18, new byte[0]);
            // The 0x18 reply must carry two little-endian ints, page count then page size; the
            // size limit keeps a 4-byte index plus page plus checksum within the 16-bit length
            // field, e.g. 0xFFFE-4 bytes give exactly 0xFFFF.
            if (buffer.length<8)
                throw new UnknownAnswerException(this, (byte)0x18);
            // получаем количество страниц флэш
            int pageCount=ByteBuffer.wrap(buffer,0,4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // получаем размер страницы флэш
            int pageSize=ByteBuffer.wrap(buffer,4,4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // страница вместе с заголовком должна уместиться в один пакет
            if (pageCount<0 || pageSize<0 || pageSize>0xFFFE-Integer.SIZE/8)
                throw new UnknownAnswerException(this, (byte)0x18);

            progressUpdate.doAction(step);
            doneSteps+=step;
            if (isCancelled.doFunc()) return;

            // и теперь готовим подсчет контрольной суммы эталонного массива (страницы формируются по мере отправки)
            CRC32 crc32 = new CRC32();

            // No work happens between these two progress reports; the step keeps the total count
            // at thirteen.
            progressUpdate.doAction(step);
            doneSteps+=step;
            if (isCancelled.doFunc()) return;

            // Прошейвка девайса
            double fwUpdateStep=(6d*step)/pageCount;

            // Every flash page the device reports is sent, even those past the end of the file.
            for (int pageIndex=0; pageIndex<pageCount; ++pageIndex) {
                byte[] page=new byte[pageSize];
                // Computed as long so pageSize times pageIndex cannot overflow int before the
                // bounds check.
                long pageStart=(long)pageSize*pageIndex;
                // Bytes beyond the end of the file are filled with 0xFF, e.g. with 1024-byte pages
                // and a 1500-byte file, page 1 gets bytes 1024-1499 and then 548 bytes of 0xFF.
                for (int index=0; index<pageSize; ++index)
                    if (pageStart+index<flashData.length)
                        page[index]=flashData[(int)(pageStart+index)];
                    else
                        page[index]=-1;
                // The CRC covers the padded pages in send order, so it describes exactly what was
                // written, padding included.
                crc32.update(page);
                // Each packet is a 4-byte little-endian page index followed by the page contents.
                byte[] pageHeader=ByteBuffer.allocate(Integer.SIZE/8).order(ByteOrder.LITTLE_ENDIAN).putInt(pageIndex).array();
                byte[] bufferToSend=new byte[pageHeader.length+page.length];
                System.arraycopy(pageHeader, 0, bufferToSend, 0, pageHeader.length);
                System.arraycopy(page, 0, bufferToSend, pageHeader.length, page.length);
                SendCommandACK((byte) 0x19, bufferToSend);
                progressUpdate.doAction(fwUpdateStep);
                doneSteps+=fwUpdateStep;
                if (isCancelled.doFunc()) return;
            }
            // After all pages the low 32 bits of the CRC are sent as 4 little-endian bytes, and
            // the ACK reply decides whether the update is accepted.
            SendCommandACK((byte)0x1A, ByteBuffer.allocate(Integer.SIZE/8).order(ByteOrder.LITTLE_ENDIAN).putInt((int)(crc32.getValue())).array());

            progressUpdate.doAction(step);
            doneSteps+=step;
            if (isCancelled.doFunc()) return;
        } finally
        {
            Disconnect();
            // Reports whatever is left of 1.0, so the increments reach 1.0 on success,
            // cancellation, early return or exception alike.
            progressUpdate.doAction(1-doneSteps);
        }
    }

    /**
     * Expected firmware revisions for device class 1 and for all other classes; compared with the
     * 16-bit revision from DeviceInfo.
     */
    final public int FIRMWARE_VERSION_HEAD=10102;
    final public int FIRMWARE_VERSION_TAGER=10000;

    /**
     * Raised by SendCommandACK when the status byte is not 0x79; keeps the device, the command and
     * the byte received.
     */
    class NACKException extends Exception {
        public byte command;
        public byte answer;
        public Device device;

        public NACKException(Device device, byte command, byte answer)
        {
            this.device=device;
            this.command=command;
            this.answer=answer;
        }

        @Override
        public String getMessage() {
            // %H prints the hex of the boxed byte's hashCode, which is its value, so command 0x54
            // shows as 54.
            return String.format("Некорректный ответ [%s, 0x%H, 0x%H]",
                    device.getDeviceInfo().getUserName(),
                    command,
                    answer
            );
        }
    }

    /**
     * Raised when a reply header echoes another command, a read returns fewer bytes than expected,
     * the checksum fails, or a reply is too short to decode.
     */
    class UnknownAnswerException extends Exception {
        public byte command;
        public Device device;

        public UnknownAnswerException(Device device, byte command)
        {
            this.device=device;
            this.command=command;
        }

        @Override
        public String getMessage() {
            return String.format("Получен недопустимый ответ [%s, 0x%H]",
                    device.getDeviceInfo().getUserName(),
                    command
            );
        }
    }

    /**
     * Thrown by waitForAnswer and retried inside SendCommand; it reaches callers only after all
     * attempts have timed out.
     */
    class TimeoutException extends Exception {
        public byte command;
        public Device device;

        public TimeoutException(Device device, byte command)
        {
            this.device=device;
            this.command=command;
        }

        @Override
        public String getMessage() {
            return String.format("Превышен интервал времени ожидания ответа [%s, 0x%H]",
                    device.getDeviceInfo().getUserName(),
                    command
            );
        }
    }

    /**
     * Raised by UpdateFirmware when a class 3 device has bit 0 of its status word clear.
     */
    public class NotInAdminModeException extends Exception{
        public Device device;

        public NotInAdminModeException(Device device){
            this.device=device;
        }

        @Override
        public String getMessage() {
            return String.format("Устройство [%s] не было переведено в режим администрирования", device.getDeviceInfo().getUserName());
        }
    }

    /**
     * Decoded reply to command 0x10; getUserName and the exception messages read the login from
     * here, so it stays null until the first read.
     */
    public class DeviceInfo {
        private byte deviceClass;
        private byte deviceSubClass;
        private byte hardwareRevision;
        private short FrimwareRevision;
        private int  serialNumber;
        private byte[] reserved;
        private String login;

        public byte getDeviceClass() {
            return deviceClass;
        }

        public void setDeviceClass(byte deviceClass) {
            this.deviceClass = deviceClass;
        }

        public byte getDeviceSubClass() {
            return deviceSubClass;
        }

        public void setDeviceSubClass(byte deviceSubClass) {
            this.deviceSubClass = deviceSubClass;
        }

        public byte getHardwareRevision() {
            return hardwareRevision;
        }

        public void setHardwareRevision(byte hardwareRevision) {
            this.hardwareRevision = hardwareRevision;
        }

        public short getFrimwareRevision() {
            return FrimwareRevision;
        }

        public void setFrimwareRevision(short frimwareRevision) {
            FrimwareRevision = frimwareRevision;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public byte[] getReserved() {
            return reserved;
        }

        public void setReserved(byte[] reserved) {
            this.reserved = reserved;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        /**
         * Returns the same login field as getLogin.
         */
        public String getUserName()
        {
            return login;
        }

        /**
         * Layout: byte 0 class, 1 subclass, 2 hardware revision, 3-4 firmware revision and 5-8
         * serial number (both little-endian), 9-15 reserved, 16 unused, name from 17 up to the
         * first zero byte or the end.
         */
        private void UpdateFromBytes(byte[] bytes)
        {
            setDeviceClass(bytes[0]);
            setDeviceSubClass(bytes[1]);
            setHardwareRevision(bytes[2]);
            setFrimwareRevision(ByteBuffer.wrap(bytes, 3, 2).order(ByteOrder.LITTLE_ENDIAN).getShort());
            setSerialNumber(ByteBuffer.wrap(bytes, 5, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
            // copyOfRange pads with zeros if the reply ends before index 16, so reserved always
            // has 7 bytes.
            setReserved(Arrays.copyOfRange(bytes, 9, 16));
            // The name is zero-terminated; without a terminator it runs to the end of the reply.
            int nameEnd=17;
            while (nameEnd<bytes.length && bytes[nameEnd]!=0) ++nameEnd;
            // Decoded with the platform's default charset.
            setLogin(new String(Arrays.copyOfRange(bytes, 17, nameEnd)));
        }

        /**
         * Sends 0x10 through the given device's connection, so that device must already be
         * connected.
         */
        public void ReadFromDevice(Device device) throws TimeoutException, UnknownAnswerException, IOException {
                byte[] buffer = device.SendCommand((byte) 0x10, new byte[0]);
                UpdateFromBytes(buffer);
            }
    }
}
