/*
 * Runs as a foreground service that plays an alarm tone and vibration, and watches humidity and
 * temperature readings. Readings come from a Bluetooth LE sensor tag through a GATT callback
 * chain, or from the phone's own sensors. When a reading falls inside the configured range while
 * the alarm is playing, ProcessNotify opens the cysaria activity. onStartCommand reads the current
 * m_nPlayState to start, pause or stop the tone. A one-second Handler loop ramps the volume, and
 * the completion listener advances through the device's MP3 list. Almost all state is static and
 * shared with cysaria, whose m_ns counters are incremented to signal new readings, toasts and UI
 * refreshes.
 */
package com.cysaria;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Most state here is static, so the static GATT callback, the MediaPlayer listener and cysaria can
 * use it without a service instance; it lives as long as the process, not the service.
 */
public class OnLock_Service extends Service {

    /**
     * Set to the service itself in onCreate; the static callbacks use it to reach system services
     * and start activities, and several of them do nothing while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context m_Context;

    final static ArrayList<cysaria.CBluetoothInfo> m_listCBluetoothInfo = new ArrayList<>();


    private static final int STATE_DISCONNECTED = 0;
    final static int STATE_CONNECTED = 2;
    /**
     * Step index shared by the GATT chain: 0 is humidity, 1 is temperature, and 2 or more means
     * every step is done; only onServicesDiscovered, onStartCommand and onDescriptorWrite change
     * it.
     */
    private static int mState = 0;

    /**
     * Service and characteristic UUIDs on the sensor tag; each sensor has a data characteristic to
     * read or subscribe to and a config characteristic to switch it on or off.
     */
    private static final UUID HUMIDITY_SERVICE = UUID.fromString("f000aa20-0451-4000-b000-000000000000");
    private static final UUID HUMIDITY_DATA_CHAR = UUID.fromString("f000aa21-0451-4000-b000-000000000000");
    private static final UUID HUMIDITY_CONFIG_CHAR = UUID.fromString("f000aa22-0451-4000-b000-000000000000");
    private static final UUID TEMPERATURE_SERVICE = UUID.fromString("f000aa00-0451-4000-b000-000000000000");
    private static final UUID TEMPERATURE_DATA_CHAR = UUID.fromString("f000aa01-0451-4000-b000-000000000000");
    private static final UUID TEMPERATURE_CONFIG_CHAR = UUID.fromString("f000aa02-0451-4000-b000-000000000000");
    /**
     * Standard Client Characteristic Configuration descriptor; writing the enable-notification
     * value to it makes the peripheral push data changes.
     */
    private static final UUID CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static BluetoothDevice mBTDevice;
    static BluetoothGatt mBluetoothGatt;

    static String m_sCall_Phonenumber;
    static String m_sText_Phonenumber;
    static String m_sEmailaddress;

    static int mConnectionState = STATE_DISCONNECTED;



    private static byte[] m_CurrValue;

    static int m_nHumidityPurposeMin = 0;
    static int m_nHumidityPurposeMax = 0;


    static int m_nTypeofNotification = 0;
    static boolean m_bSensorAlarm = false;


    static int m_nTemperaturePurposeMin = 0;
    static int m_nTemperaturePurposeMax = 0;


    /**
     * -1 means no reading yet; enableNextSensor sets both values back to -1 when its chain
     * finishes.
     */
    static double m_nHumidityValue = -1;
    static double m_nTemperatureValue = -1;

    static boolean m_bTemperature = true;
    static boolean m_bFahrenhiet = false;
    static boolean m_bHumidity = true;


    static String m_sNowRingtoneUri = "";//now ring uri

    static int m_nAlarmVolume = -1;//ring volume

    static int m_nKindOfVibration = 0;

    static int m_nKindOfRepeat = 0;//0: infinity, 1: Auto Move right, 2: Auto Close Alarm

    static int m_nRingLouderInterval = 0;

    static int m_nServiceAlarm = 0;//counts sensor updates while playing, -1: alarm raised

    static String m_sAlarmText = "";


    private static final boolean m_bUsePhoneSensor = false;//for testing with the phone's own sensors

    /*
    m_nPlayState : Play State
    In service : 1: Play, 0: Stop Play, 2: Pause Play
     */
    static int m_nPlayState = 0;


    private static ArrayList<Music> musicList;


    /**
     * Android GATT allows one outstanding operation at a time, so each sensor is set up as a
     * chain: config write, then onCharacteristicWrite reads the data, then onCharacteristicRead
     * subscribes, then onDescriptorWrite advances mState and starts the next sensor.
     */
    public static final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                // Uses the static mBluetoothGatt rather than the gatt argument, so that field must
                // already hold the connection when the callback fires.
                mBluetoothGatt.discoverServices();

                SendtoClientToast(cysaria.getStringResourceByName(m_Context, "Connected"));


            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                SendtoClientToast(cysaria.getStringResourceByName(m_Context, "Theconnectionhasbeendisconnected"));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Restarts the chain at the humidity step whenever services are (re)discovered.
            mState = 0;
            enableNextSensor(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The first value comes from an explicit read; later values arrive through
            // onCharacteristicChanged once notifications are on.
            UpdateSensorInfo(characteristic);
            setNotifyNextSensor(gatt);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            readNextSensor(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UpdateSensorInfo(characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The descriptor write ends the step for the current sensor, so moving mState forward
            // is what makes the next enableNextSensor pick the following sensor.
            mState++;
            enableNextSensor(gatt);
        }

    };

    /**
     * Decodes a data characteristic into m_nHumidityValue or m_nTemperatureValue, checks whether
     * the alarm condition is met, and bumps cysaria.m_nsToUpdateCurrhumidity for either sensor.
     */
    private static void UpdateSensorInfo(BluetoothGattCharacteristic characteristic) {
        m_CurrValue = characteristic.getValue();

        if (HUMIDITY_DATA_CHAR.equals(characteristic.getUuid())) {
            if(m_CurrValue!=null)
            {
                // Tag models encode humidity differently, so the decoder is chosen from the
                // device; only the x component of the result is used.
                boolean bSensorTag2 = SensorTagUtil.isSensorTag2(mBTDevice);
                Point3D v;
                if(bSensorTag2==true){
                    v = Sensor1.HUMIDITY2.convertHumidity2(m_CurrValue);
                }
                else
                {
                    v = Sensor1.HUMIDITY.convertHumidity(m_CurrValue);
                }
                m_nHumidityValue = v.x;

                // m_nServiceAlarm is shared by both sensors and reset to 0 by onStartCommand, so
                // the first update after playback starts is skipped and the check begins with the
                // second; setting it to -1 makes the alarm fire only once until the next reset.
                if(m_nServiceAlarm!=-1&&m_nPlayState==1) {
                    m_nServiceAlarm++;
                    // A reading of exactly 0 is ignored, and the range is inclusive: with min 40
                    // and max 60, readings of 40 and 60 both trigger.
                    if(m_bHumidity==true&&m_nServiceAlarm>=2&&m_nHumidityValue!=0)
                        if (m_nHumidityValue >= m_nHumidityPurposeMin && m_nHumidityValue <= m_nHumidityPurposeMax) {
                            if (m_Context != null) {
                                m_nServiceAlarm = -1;
                                ProcessNotify();
                            }
                        }
                }

            }
            ++cysaria.m_nsToUpdateCurrhumidity;
        }
        else if (TEMPERATURE_DATA_CHAR.equals(characteristic.getUuid())) {


            if(m_CurrValue!=null) {
                Point3D v = Sensor1.IR_TEMPERATURE.convertTemperature(m_CurrValue);
                m_nTemperatureValue = v.x;

                if(m_nServiceAlarm!=-1&&m_nPlayState==1) {

                    m_nServiceAlarm++;

                    // The range check uses the converted value, so the min and max are in
                    // Fahrenheit when m_bFahrenhiet is set.
                    double nTemperature=GetTemperature();

                    if(m_bTemperature==true&&m_nServiceAlarm>=2&&nTemperature!=0)
                        if(nTemperature>=m_nTemperaturePurposeMin&&nTemperature<=m_nTemperaturePurposeMax)
                            if(m_Context!=null) {
                                m_nServiceAlarm = -1;
                                ProcessNotify();
                            }
                }
            }

            ++cysaria.m_nsToUpdateCurrhumidity;
        }
    }

    /**
     * Returns the last temperature in Celsius, or converted to Fahrenheit: 25 becomes 25 * 9 / 5 +
     * 32 = 77.
     */
    private static double GetTemperature()
    {
        double nTempValue = m_nTemperatureValue;

        if(m_bFahrenhiet==true)
            nTempValue = (m_nTemperatureValue * 9) / 5 + 32;

        return nTempValue;
    }


    /**
     * Turns on notifications for the sensor at mState, both in the local stack and on the
     * peripheral; its descriptor write leads to onDescriptorWrite.
     */
    private static void setNotifyNextSensor(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic;
        switch (mState) {

            case 0:
                characteristic = gatt.getService(HUMIDITY_SERVICE).getCharacteristic(HUMIDITY_DATA_CHAR);
                break;

            case 1:
                characteristic = gatt.getService(TEMPERATURE_SERVICE).getCharacteristic(TEMPERATURE_DATA_CHAR);
                break;

            default:
                return;
        }

        //Enable notification locally

        gatt.setCharacteristicNotification(characteristic, true);

        //Enable notification on sensor
        BluetoothGattDescriptor config = characteristic.getDescriptor(CONFIG_DESCRIPTOR);
        // Without writing the descriptor, setCharacteristicNotification alone would not make the
        // tag send updates.
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        gatt.writeDescriptor(config);

    }

    /**
     * Reads the data characteristic for the current step; the result arrives in
     * onCharacteristicRead.
     */
    private static void readNextSensor(BluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic;
        switch (mState) {

            case 0:
                characteristic = gatt.getService(HUMIDITY_SERVICE).getCharacteristic(HUMIDITY_DATA_CHAR);
                break;
            case 1:
                characteristic = gatt.getService(TEMPERATURE_SERVICE).getCharacteristic(TEMPERATURE_DATA_CHAR);
                break;

            default:
                return;
        }

        gatt.readCharacteristic(characteristic);
    }

    /**
     * Writes the config characteristic for the current step: the sensor is enabled only while
     * playing and selected, otherwise it gets the disable value. Once mState passes the last
     * sensor, it clears the readings and stops.
     */
    private static void enableNextSensor(BluetoothGatt gatt) {

        try {

            BluetoothGattCharacteristic characteristic;
            switch (mState) {

                case 0:
                    characteristic = gatt.getService(HUMIDITY_SERVICE).getCharacteristic(HUMIDITY_CONFIG_CHAR);

                    if (m_nPlayState == 1 && m_bHumidity == true)//Playing and enabled
                        characteristic.setValue(new byte[]{0x01});
                    else
                        characteristic.setValue(new byte[]{0x02});//Disable sensors



                    break;
                case 1:
                    characteristic = gatt.getService(TEMPERATURE_SERVICE).getCharacteristic(TEMPERATURE_CONFIG_CHAR);
                    if (m_nPlayState == 1 && m_bTemperature == true)//Playing and enabled
                        characteristic.setValue(new byte[]{0x01});
                    else
                        characteristic.setValue(new byte[]{0x02});//Disable sensors

                    break;


                // Reached when every sensor step is done; the readings are reset to -1 and the
                // counter is bumped so the new values are noticed.
                default:

                    m_nHumidityValue = -1;
                    m_nTemperatureValue = -1;

                    ++cysaria.m_nsToUpdateCurrhumidity;
                    return;
            }

            // The write completes in onCharacteristicWrite, which continues the chain.
            gatt.writeCharacteristic(characteristic);

        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the text and increments the counter so a change can be detected even when the same
     * text is sent twice.
     */
    private static void SendtoClientToast(String m_sToUpdateToast) {

        cysaria.m_sToUpdateToast = m_sToUpdateToast;
        ++cysaria.m_nsToUpdateToast;
    }

    /**
     * Phone-sensor path that mirrors UpdateSensorInfo: same counter, skip-first and
     * inclusive-range rules, but it compares the raw event value.
     */
    private static final SensorEventListener mSensorListener = new SensorEventListener() {


        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY){


                m_nHumidityValue = event.values[0];

                ++cysaria.m_nsToUpdateCurrhumidity;

                if(m_nServiceAlarm!=-1&&m_nPlayState==1) {
                    m_nServiceAlarm++;
                    if(m_bHumidity==true&&m_nServiceAlarm>=2&&m_nHumidityValue!=0)
                    if(m_nHumidityValue>=m_nHumidityPurposeMin&&m_nHumidityValue<=m_nHumidityPurposeMax)
                    if(m_Context!=null)
                    {
                        m_nServiceAlarm=-1;
                        ProcessNotify();
                    }
                }
            }
            else if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE){
                m_nTemperatureValue = event.values[0];
                ++cysaria.m_nsToUpdateCurrhumidity;

                if(m_nServiceAlarm!=-1&&m_nPlayState==1) {
                    m_nServiceAlarm++;
                    if(m_bTemperature==true&&m_nServiceAlarm>=2&&m_nTemperatureValue!=0)
                    if(m_nTemperatureValue>=m_nTemperaturePurposeMin&&m_nTemperatureValue<=m_nTemperaturePurposeMax)
                    {
                        if(m_Context!=null)
                        {
                            m_nServiceAlarm=-1;
                            // On a temperature alarm the listener unregisters itself before
                            // notifying; the humidity branch keeps listening.
                            SensorManager mSensorManager = (SensorManager)m_Context.getSystemService(Context.SENSOR_SERVICE);
                            mSensorManager.unregisterListener(mSensorListener);
                            ProcessNotify();
                        }

                    }
                }
            }


        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorManager mSensorManager;

    private static MediaPlayer mp1 = null;
    private static Vibrator vibe=null;

    /**
     * Created in onCreate, so the volume ramp runs on the thread that created the service.
     */
    private Handler mHandler;

    /**
     * Raises the volume once a second along the ramp while playing, until the interval has passed
     * and UpdateStreamVolume has set the full volume.
     */
    private final Runnable mLouderChecker = new Runnable() {
        @Override
        public void run() {
            long nElapsedTime = System.currentTimeMillis() - m_nAlarmStartTime;
            UpdateStreamVolume(m_Context, nElapsedTime);
            // The interval setting is in minutes: with 2 the loop keeps reposting until 120000 ms
            // have passed, or stops earlier once m_nPlayState is no longer 1.
            if (m_nPlayState == 1 && nElapsedTime < m_nRingLouderInterval * 60 * 1000)
                mHandler.postDelayed(this, 1000);
        }
    };



    /**
     * Returns the running service instance to code that holds the binder.
     */
    class MyBinder extends Binder {
        OnLock_Service getService() {
            return OnLock_Service.this;
        }
    }

    // 服务被绑定的时候调用

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; MyBinder is not handed out here.
        return null;
    }

    // 创建服务
    @Override
    public void onCreate() {
        super.onCreate();
        // Must happen before any static callback or onStartCommand runs, since they use m_Context.
        m_Context = this;

        mHandler = new Handler();

        // Loads the saved settings before the first command is handled.
        cysaria.ReadSettings(this);


    }

    /**
     * Builds the persistent notification and calls startForeground so the service keeps running in
     * the background; below Jelly Bean it returns without going to the foreground.
     */
    private void addNotification() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; this one has low importance and no
            // sound, so only the alarm itself makes noise.
            NotificationChannel notificationChannel = new NotificationChannel("01", "Channel Name", NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        Intent intent = new Intent(this, cysaria.class);
        intent.putExtra("addNotification",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens cysaria with the addNotification extra;
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 1.
        PendingIntent pi = PendingIntent.getActivity(this, 1,  intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "01");
        //Title
        builder.setContentTitle(cysaria.getStringResourceByName(this, "app_name"));
        //Click Intent
        builder.setContentIntent(pi);
        //The text that is displayed when the notification arrives for the first time
        builder.setTicker(cysaria.getStringResourceByName(this,  "app_name"));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //True for run in background
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        // The later setAutoCancel(false) overrides the earlier true, so tapping the notification
        // does not remove it.
        builder.setAutoCancel(false);

        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        Notification notification = builder.build();
        // Ongoing and no-clear flags stop the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        /*
         * Start the notification
         */
        startForeground(1, notification);
    }

    // 启动服务
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Called first so startForeground happens on every start, including starts through
        // startForegroundService, where it must be called soon after startup.
        addNotification();
        // A restart after the process was killed delivers a null intent under START_STICKY; there
        // is nothing to act on then.
        if (intent == null || intent.getExtras() == null) return START_STICKY;
        Boolean isEnd = intent.getExtras().getBoolean("isend");
        // Re-runs the sensor enable chain so each sensor is switched on or off to match the
        // current m_nPlayState.
        if (mBluetoothGatt != null) {
            mState = 0;
            enableNextSensor(mBluetoothGatt);
        }
        // The isend extra stops everything: playback state, player, vibration, foreground
        // notification and the service.
        if (isEnd) {
            m_nPlayState = 0;
            ++cysaria.m_nsRefreshSceneFirstUI;
            releaseMediaPlayer();
            vibe = (Vibrator) m_Context.getSystemService(Context.VIBRATOR_SERVICE);
            vibe.cancel();
            stopForeground(true);
            stopSelf();
            return START_STICKY;
        }

        addNotification();

        switch(m_nPlayState)
        {
            case 1:

                // A resume continues the loaded track; otherwise the current m_sNowRingtoneUri is
                // loaded first.
                if (!intent.getExtras().getBoolean("resume"))
                    ProcessLoadMp(m_Context);
                // The kind: 0 sound and vibration, 1 sound, 2 vibration, 3 silent.
                if (m_nKindOfVibration < 2)
                    GetMp1(m_Context).start();
                vibe = (Vibrator) m_Context.getSystemService(Context.VIBRATOR_SERVICE);
                // The vibration kinds 0 and 2 vibrate. The pattern repeats from index 0 with no
                // delay: with m_nAlarmVibe 3 it is {0, 300, 700}, so 300 ms on and 700 ms off each
                // second.
                if (m_nKindOfVibration % 2 == 0)
                    vibe.vibrate(new long[]{0, cysaria.m_CSettings.m_nAlarmVibe * 100, (10 - cysaria.m_CSettings.m_nAlarmVibe) * 100}, 0);
                else
                    vibe.cancel();

                // Start time for the volume ramp that mLouderChecker reads.
                m_nAlarmStartTime = System.currentTimeMillis();

                // Removes any pending ramp loop before starting a new one, so two loops never run
                // at once.
                mHandler.removeCallbacks(mLouderChecker);
                mLouderChecker.run();

                // Reset so the sensor check skips one update and can fire again after an earlier
                // -1.
                m_nServiceAlarm=0;



                break;

            case 2:


                m_nServiceAlarm=0;
                // Pause keeps the loaded track so a later resume can continue it.
                GetMp1(m_Context).pause();



                vibe = (Vibrator) m_Context.getSystemService(Context.VIBRATOR_SERVICE);
                vibe.cancel();
                break;

            // Stop also ends the service; GetMp1 creates a player first if none exists.
            case 0:

                m_nServiceAlarm=0;
                GetMp1(m_Context).stop();

                vibe = (Vibrator) m_Context.getSystemService(Context.VIBRATOR_SERVICE);
                vibe.cancel();

                stopSelf();

                break;


        }








        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ramp loop before the player is released, so the loop cannot touch a released
        // player.
        mHandler.removeCallbacks(mLouderChecker);
        closeBluetooth();
        releaseMediaPlayer();
        vibe = (Vibrator) m_Context.getSystemService(Context.VIBRATOR_SERVICE);
        vibe.cancel();
    }

    /**
     * Lazily creates the shared MediaPlayer. mp1 is assigned before ProcessLoadMp runs, so the
     * GetMp1 calls inside it return this player instead of recursing.
     */
    private static MediaPlayer GetMp1(final Context context)
    {
        if (mp1 == null)
        {
            try
            {
                mp1 = new MediaPlayer();
                ProcessLoadMp(context);

                // With repeat kind 0 the player loops and never completes. Other kinds move to the
                // next track or end the alarm.
                mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(final MediaPlayer m) {

                        if(m_Context==null) return;

                        // A completion that arrives after pause or stop is ignored.
                        if(m_nPlayState!=1) return;

                        if (m_nKindOfRepeat == 0) return;

                        {

                            // When a next track exists it is loaded and started; otherwise the
                            // service is restarted with isend so onStartCommand shuts playback
                            // down.
                            if (ProcessMoveRight(m_Context) == true) {
                                ProcessLoadMp(m_Context);
                                GetMp1(m_Context).start();

                            } else {

                                Intent intent = new Intent(m_Context, OnLock_Service.class);
                                intent.putExtra("isend", true);
                                ContextCompat.startForegroundService(m_Context, intent);
                            }
                        }
                    }
                });
            }
            catch(final Exception ex) {}
        }

        return mp1;
    }


    /**
     * Loads m_sNowRingtoneUri into the shared player, falling back to the default ringtone, then
     * sets the stream, looping and a synchronous prepare. Any failure only prints a stack trace.
     */
    private static void ProcessLoadMp(final Context context)
    {

        try
        {

            // On API 23 and up, a track in external media cannot be opened without storage read
            // permission, so the default ringtone URI is used and stored instead.
            if ((Build.VERSION.SDK_INT >= 23 && m_sNowRingtoneUri.startsWith( "content://media/external/")&&context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)||m_sNowRingtoneUri==null)
            {
                m_sNowRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL).toString();
            }

            try
            {

                Uri notification = Uri.parse(m_sNowRingtoneUri);

                // stop and reset return the player to its idle state, which setDataSource
                // requires.
                GetMp1(context).stop();
                GetMp1(context).reset();


                GetMp1(context).setDataSource(context, notification);
            }
            catch (final Exception e) {
                // If the chosen URI cannot be opened, the default ringtone is used and becomes the
                // new current URI.
                e.printStackTrace();
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);

                GetMp1(context).setDataSource(context, alert);
                m_sNowRingtoneUri = alert.toString();
            }

            mp1.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Only repeat kind 0 loops one track; other kinds need completion events to move
            // through the list.
            if(m_nKindOfRepeat == 0)
                mp1.setLooping(true);
            else
                mp1.setLooping(false);

            // Synchronous prepare blocks until the source is ready, so start can follow right
            // away.
            mp1.prepare();
        }
        catch(final Exception e){
        e.printStackTrace();
        }
    }

    /**
     * Wall-clock time when playback started; the ramp measures elapsed time from it.
     */
    private static Long m_nAlarmStartTime=0L;

    /**
     * Sets both the player volume and the music stream volume. During the ramp interval the volume
     * grows with elapsed time, and after it (or with interval 0) the configured level is used.
     */
    private static void UpdateStreamVolume(final Context context,long nElapsedTime)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The interval is stored in minutes; this converts it to ms to match nElapsedTime.
        int m_nLouderInterval = m_nRingLouderInterval*60*1000;

        if(m_nRingLouderInterval>0&&nElapsedTime<m_nLouderInterval) {
            // fRampVolume is the share of m_nAlarmVolume reached so far: with volume 50 and half
            // the interval gone, fRampVolume is 25.
            float m_nNowValuePercent = (float) nElapsedTime / (float) m_nLouderInterval;
            float fRampVolume = m_nNowValuePercent * (float) m_nAlarmVolume;

            // The ramp starts at 1, not 0, so the stream is never fully muted at the start.
            if (fRampVolume < 1) fRampVolume = 1;

            int maxVolume = GetMaxVolume(context);

            // Log-scaled player gain: for 50 and 25, log(25)/log(50) is about 0.82, so the player
            // plays at about 0.18. At the start the value is near 1, is capped at 0.9, and the
            // player plays at 0.1.
            final float volume = (float) (Math.log(m_nAlarmVolume - fRampVolume) / Math.log(m_nAlarmVolume));
            float new_volume = volume;
            if (volume > 0.90) new_volume = (float) 0.90;

            GetMp1(context).setVolume(1 - new_volume, 1 - new_volume);


            // maxVolume is five times the stream maximum, so this works out to fRampVolume / 5:
            // with stream max 15, maxVolume is 75, and a ramp of 25 gives stream index 5.
            int m_nNowValue = (int) (fRampVolume / (float) maxVolume * (float) (maxVolume / 5));

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_nNowValue, 0);
        }
        else
        {
            //m_nSettingsRingLouderInterval = 0 즉 항상 일정한 크기로 울리는 경우 또는 설정된 시간이 지난 후의 울림이다.

            int maxVolume = GetMaxVolume(context);

            // Fixed gain from the configured level: with maxVolume 75 and m_nAlarmVolume 50,
            // log(25)/log(75) is about 0.75, so the player plays at about 0.25.
            final float volume = (float) (Math.log(maxVolume - m_nAlarmVolume) / Math.log(maxVolume));
            float new_volume = volume;
            if (volume > 0.90) new_volume = (float) 0.90;

            GetMp1(context).setVolume(1 - new_volume, 1 - new_volume);


            // Stream index is m_nAlarmVolume / 5 after truncation: 50 on a 75 scale with stream
            // max 15 gives 10.
            int m_nNowValue = (int) ((float) m_nAlarmVolume / (float) maxVolume * (float) (maxVolume / 5));

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_nNowValue, 0);

        }

    }

    /**
     * Returns a volume scale five times finer than the stream's steps; m_nAlarmVolume is measured
     * on this scale.
     */
    private static int GetMaxVolume(final Context context)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 5;
    }

    /**
     * Nulling the field makes the next GetMp1 build and load a new player.
     */
    private static void releaseMediaPlayer() {
        if (mp1 != null) {
            mp1.release();
            mp1 = null;
        }
    }

    /**
     * Closes the GATT client and clears the field so the GATT callback no longer refers to a
     * closed connection.
     */
    private void closeBluetooth()
    {
        if (mBluetoothGatt == null) return;

        mBluetoothGatt.close();

        mBluetoothGatt = null;
    }


    /**
     * Raises the sensor alarm by bringing cysaria to the front with the Uniqid extra; it needs
     * m_Context to be set.
     */
    static void ProcessNotify()
    {
        Intent m_Intent = new Intent();
        m_Intent.setClass(m_Context, cysaria.class);

        m_Intent.putExtra("Uniqid", "gogogohomekey1");
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP with
        // SINGLE_TOP delivers the intent to an existing instance instead of stacking a new one.
        m_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        m_Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        cysaria.cCHomeKeyDate.SetToReadHomekeyAlarm(true);//For Sensor

        // Records that this alarm came from a sensor reading rather than from other triggers.
        m_bSensorAlarm = true;


        m_Context.startActivity(m_Intent);


    }



    /**
     * Moves m_sNowRingtoneUri to the next MP3 in the media list and mirrors it into cysaria.
     * Returns false when the alarm should end.
     */
    static boolean ProcessMoveRight(final Context context)
    {
        if (musicList == null)
        {
            // The list is loaded once and cached for the process, so media added later is not
            // seen.
            musicList = new LoadMusic(context).getMusicList();
        }

        boolean bIsSearchNow = false;

        for(int i=0;i<musicList.size();i++){

            // Matches case-insensitively on the full URI string; only the first match counts.
            if(musicList.get(i).getMusicUri().toString().toLowerCase().equals(m_sNowRingtoneUri.toLowerCase())==true)
            {

                // The last entry has no successor, so it falls through to the repeat rules below
                // with bIsSearchNow still false.
                if (i + 1< musicList.size())
                {

                    bIsSearchNow = true;
                    m_sNowRingtoneUri = musicList.get(i + 1).getMusicUri().toString();

                    cysaria.m_sNowRingtoneUri=m_sNowRingtoneUri;
                }

                break;
            }
        }

        // Reached when the current track is last or not in the list. With list [A, B, C] and C
        // current, kind 1 wraps to A and kind 2 ends; kind 0 returns true and keeps C.
        if(bIsSearchNow==false)
        {
            if(m_nKindOfRepeat==1)//무한반복
            {
                if(musicList.size()>0){

                    m_sNowRingtoneUri = musicList.get(0).getMusicUri().toString();
                    cysaria.m_sNowRingtoneUri=m_sNowRingtoneUri;
                }
                else
                    return false;
            }
            else if(m_nKindOfRepeat==2)//멈춤
            {
                // False makes the completion listener send isend and stop the alarm.
                return false;
            }
        }

        // Signals cysaria to refresh because the current track may have changed.
        ++cysaria.m_nsRefreshSceneFirstUI;

        return true;
    }

    /**
     * Mirror of ProcessMoveRight going backwards: repeat kind 1 wraps from the first track to the
     * last, and otherwise the current URI is left unchanged. It returns nothing and does not bump
     * the refresh counter.
     */
    static void ProcessMoveLeft(final Context context)
    {
        if (musicList == null)
        {
            musicList = new LoadMusic(context).getMusicList();
        }

        boolean bIsSearchNow = false;
        for(int i=0;i<musicList.size();i++){

            if(musicList.get(i).getMusicUri().toString().toLowerCase().equals(m_sNowRingtoneUri.toLowerCase())==true)
            {

                // Only the lower bound matters here; i - 1 is always below the list size.
                if (i - 1< musicList.size() && i - 1 >= 0)
                {

                    bIsSearchNow = true;
                    m_sNowRingtoneUri = musicList.get(i - 1).getMusicUri().toString();
                    cysaria.m_sNowRingtoneUri=m_sNowRingtoneUri;
                }

                break;
            }
        }

        if(bIsSearchNow==false)
        {
            if(m_nKindOfRepeat==1)//무한반복
            {
                if(musicList.size()>0){

                    m_sNowRingtoneUri = musicList.get(musicList.size()-1).getMusicUri().toString();
                    cysaria.m_sNowRingtoneUri=m_sNowRingtoneUri;
                }
                else
                    return;
            }

        }
    }

    /**
     * Queries MediaStore once, in the constructor, and keeps only MP3 entries as Music items.
     */
    static class LoadMusic//노래가져오기
    {
        private final ArrayList<Music> musicList;
        private final Context context;
        LoadMusic(final Context context)
        {
            this.context = context;
            musicList = new ArrayList<>();
            getMusicInfo();
        }

        ArrayList<Music> getMusicList()
        {
            return this.musicList;
        }

        void getMusicInfo()//음악의 정보를 ContentProvider 파일로부터 가져온다.
        {
            final String [] SELECT_CURSOR = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.MIME_TYPE};
            // Reads only external storage audio, with no filter or sort order, so the list follows
            // the provider's default order.
            final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SELECT_CURSOR, null, null, null);

            // An empty result or a null cursor leaves the list empty, which the move methods
            // handle through their size checks.
            if(cursor != null && cursor.moveToFirst())
            {
                final int idIndex         = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                final int albumIdIndex    = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                final int titleIndex      = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                final int singerIndex     = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                final int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);

                do
                {
                    final String id          = cursor.getString(idIndex);
                    final String albumId     = cursor.getString(albumIdIndex);
                    final String title       = cursor.getString(titleIndex);
                    final String singer      = cursor.getString(singerIndex);
                    final String mimeType   = cursor.getString(mimeTypeIndex);


                    // Only the MIME type audio/mpeg is kept; other audio formats are skipped.
                    if(mimeType.equals("audio/mpeg") == true) {
                        final Music music = new Music();
                        // The track URI is the external audio content URI with the row id
                        // appended, the same form that ProcessLoadMp checks for the storage
                        // permission.
                        music.setAlbumUri(getAlbumArt(Integer.parseInt(albumId)).toString());
                        music.setMusicUri(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id + ""));

                        music.setMusicTitle(title);
                        music.setSinger(singer);

                        musicList.add(music);
                    }

                }
                while(cursor.moveToNext());

            }

            if (cursor != null) {
                cursor.close();
            }
        }

        /**
         * Builds the album art content URI by appending the album id; it does not check that
         * artwork exists.
         */
        Uri getAlbumArt(final long album_id)//앨범 이미지의 Uri를 반환한다.
        {
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            return ContentUris.withAppendedId(sArtworkUri, album_id);
        }
    }

    /**
     * Plain data holder; the code here only reads getMusicUri back.
     */
    static class Music//노래 정보, getter, setter
    {
        String musicTitle;
        String singer;
        Uri musicUri;
        String albumUri;

        Uri getMusicUri()
        {
            return musicUri;
        }
        void setMusicUri(final Uri musicUri)
        {
            this.musicUri = musicUri;
        }

        void setAlbumUri(final String albumUri)
        {
            this.albumUri = albumUri;
        }

        void setMusicTitle(final String musicTitle)
        {
            this.musicTitle = musicTitle;
        }

        void setSinger(final String singer)
        {
            this.singer = singer;
        }
    }
}
