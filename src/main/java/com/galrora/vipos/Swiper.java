/*
 * Drives an audio-jack card reader through the native library loaded below, turning headset-plug
 * broadcasts, public commands and native callbacks into SwiperListener events. Plugging in a
 * headset that has a microphone starts detection, and the native side then reports results through
 * the private static callBack methods. Each of these packs its values into a Bundle and posts it
 * to the one shared static handler, which updates the shared status and calls the listener. Public
 * commands only run in STATE_IDLE; they move the state to STATE_PROCESSING and arm a one-shot
 * timeout timer, and a result message clears that timer. If the timer fires first, it stops the
 * reader, and onTimeout is reported once. The context, listener, status, timers and device data
 * are static, so they are shared by every Swiper instance.
 */
package com.galrora.vipos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Because most fields are static, building a second Swiper replaces the context and listener that
 * every instance and the handler use, while the receiver, volume and plug flags stay per instance.
 */
public class Swiper {

    /**
     * 刷卡, 取PAN
     */
    public static final int SWIPER_GET_PAN = 0;
    /**
     * 刷卡, 取密文磁道信息
     */
    public static final int SWIPER_GET_ENCRYP_TRACKS = 1;
    /**
     * 检测音频设备后, 超过此时间没输入卡内容, 意味着误检测到音频设备, 超时后自动关闭音频通道
     */
    public static final int AUDIO_CARD_DETECTED_TIMEOUT = 30 * 1000; // ms

    /**
     * 刷卡和PIN等输入均允许超时时间, 缺省为30s
     */
    public static final int APDU_SWIPER_TIMEOUT = 30 * 1000;

    /**
     * 异步获取刷卡信息
     */
    private static final int MSG_GET_PAN_COMPLETE = 0x00000002;
    /**
     * The handler acts on this message only while status is STATE_PROCESSING, so a track result
     * that arrives after a stop or timeout is dropped.
     */
    private static final int MSG_GET_ENCRYPT_TRACK_COMPLETE = 0x00000003;

    /**
     * 异步加加密PIN
     */
    private static final int MSG_GET_ENCRYPT_PIN_COMPLETE = 0x00000005;
    /**
     * 异步Tmk初始化
     */
    private static final int MSG_GET_TMK_INITIAL_COMPLETE = 0x00000004;
    /**
     * 异步插拔初始化
     */
    private static final int MSG_INITIAL_COMPLETE = 0x00000001;
    /**
     * 异步AP更新
     */
    private static final int MSG_UPDATE_PROGRAM = 0x00000007;

    /**
     * 刷卡设备检测超时
     */
    private static final int MSG_DETECTED_TIMEOUT = 0x00000006;

    /**
     * 停止刷卡完成
     */
    private static final int MSG_STOP_SWIPER_COMPLETE = 0x00000008;

    // 返回值定义

    /**
     * 成功
     */
    private static final int RET_RESULT_SUCCESS = 0x00000000;

    /**
     * 没有PSAM卡
     */
    private static final int RET_RESULT_NO_PSAM = 0x00000001;
    /**
     * The result codes here and below run without gaps from 0x01 to 0x1e, and getErrMsg maps each
     * of them to a message; RET_RESULT_SUCCESS has no case there.
     */
    private static final int RET_RESULT_PSAM_NO_POWER = 0x00000002;
    private static final int RET_RESULT_PSAM_INIT_ERR = 0x00000003;
    private static final int RET_RESULT_PSAM_SELECT_DF_ERR = 0x00000004;
    private static final int RET_RESULT_PSAM_AUTH_ERR = 0x00000005;
    private static final int RET_RESULT_PSAM_DES_PIN_ERR = 0x00000006;
    private static final int RET_RESULT_PSAM_DES_DATA_ERR = 0x00000007;
    private static final int RET_RESULT_PSAM_CAL_MAC_ERR = 0x00000008;
    private static final int RET_RESULT_PSAM_READ_FILE_ERR = 0x00000009;
    private static final int RET_RESULT_PSAM_NO_RESPONSE = 0x0000000a;
    private static final int RET_RESULT_PSAM_CMD_EXEC_ERR = 0x0000000b;
    private static final int RET_RESULT_PSAM_UPDATE_RECORD_ERR = 0x0000000c;
    private static final int RET_RESULT_PSAM_READ_AUTH_KEY_ERR = 0x0000000d;
    /**
     * 没有插入TKEY卡
     */
    private static final int RET_RESULT_NO_TKEY = 0x0000000e;
    private static final int RET_RESULT_TKEY_INIT_ERR = 0x0000000f;
    private static final int RET_RESULT_TKEY_SELECT_DF_ERR = 0x00000010;
    private static final int RET_RESULT_TKEY_CHECK_PIN_ERR = 0x00000011;
    private static final int RET_RESULT_TKEY_GET_AUTH_KEY_ERR = 0x00000012;
    private static final int SC_INIT_DES_ERROR = 0x00000013;
    /**
     * 刷卡失败
     */
    private static final int RET_RESULT_MSR_ERR = 0x00000014;
    private static final int SC_DES_ERROR = 0x00000015;

    /**
     * 操作超时
     */
    private static final int SIM_TIMEOUT = 0x00000016;
    /**
     * 奇偶校验错误
     */
    private static final int SIM_CHECKERR = 0x00000017;
    /**
     * 命令不支持
     */
    private static final int SIM_CMD_NO_SUPPORT = 0x00000018;
    /**
     * 命令返回不是9000
     */
    private static final int SIM_CMD_NO_SUCCESS = 0x00000019;
    /**
     * 密钥索引错误
     */
    private static final int SIM_KEYINDEX_ERR = 0x0000001a;
    /**
     * 工作密钥没有更新
     */
    private static final int SIM_WKEY_NO_UPDATE = 0x0000001b;
    /**
     * Master Key没有更新
     */
    private static final int SIM_MKEY_NO_UPDATE = 0x0000001c;
    /**
     * 工作密钥 检验失败
     */
    private static final int SIM_WKEY_CHK_ERR = 0x0000001d;
    /**
     * 检验失败
     */
    private static final int SIM_MKEY_CHK_ERR = 0x0000001e;

    // 加载音频通信本地库
    static {
        // Runs once when the class is initialized, before any native method can be called; if the
        // library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("audcom");
    }

    /**
     * Hex form of the DEVICE_ID bytes; it is set only when detection reports a positive status,
     * and it keeps its last value after an unplug.
     */
    static String strKsn = null;
    /**
     * Set from the first HW_VERSION byte with its low 4 bits cleared; it stays 0 until the first
     * positive detection. The value 0x10 adds the cancel-audio step in stop and in the timeout
     * task.
     */
    static int hwVer = 0x0;
    /**
     * Battery level as a two-digit decimal string, for example 7 becomes "07"; like strKsn it
     * keeps its last value.
     */
    static String strBattery = null;
    static boolean isInitial = false;
    /**
     * Written by the timer thread and read on the handler thread and in the media completion
     * listener, so volatile makes the write seen across threads.
     */
    static volatile boolean isTimeout = false;
    static Context mContext = null;
    /**
     * Every write goes through setState, so the listener hears each change.
     */
    static SwiperState status = SwiperState.STATE_NONE;
    /**
     * The timeout timer for a running command; the detection timer pair below works the same way.
     * Each pair is replaced as a whole, never rescheduled.
     */
    private static Timer swiperTimer = null;
    private static TimerTask swiperTimerTask = null;
    private static Timer detectedTimer = null;
    private static TimerTask detectedTimerTask = null;
    /**
     * Tells audcom_start whether audio_param.txt held saved parameters.
     */
    static boolean paramExistFlag = false;
    static SwiperListener swiperListener = null;
    boolean isHeadsetPlugged = false;
    boolean hasMicrophone = false;
    /**
     * Guards against running detection twice while the reader stays plugged in; only the unplug
     * branch of the receiver resets it.
     */
    boolean isPluggedIn = false;
    /**
     * Built during class initialization, so it is bound to the Looper of the thread that first
     * loads Swiper, and every listener call it makes runs on that thread.
     */
    static Handler handler = new SwiperHandler();
    private boolean isDetected = false;
    /**
     * Delay in milliseconds for timers armed by later commands; setTimeout changes it.
     */
    private int timeout = APDU_SWIPER_TIMEOUT;
    /**
     * Created with the instance so that the constructor can register it and release can unregister
     * it.
     */
    private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);
    /**
     * Music-stream volume saved on plug-in and restored on unplug; 0 also means nothing was saved.
     */
    int musicVolume = 0;

    private native void system_init();

    private native void system_close();

    /**
     * Bundles the detection result under the keys that the MSG_INITIAL_COMPLETE case reads, and
     * sendMessage hands it to the handler thread, so the listener never runs on the calling
     * thread.
     */
    private static void callBackInit(int status, int battery, byte[] deviceID,
                                     byte[] init_param, byte[] ic_version, byte[] sim_version) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = MSG_INITIAL_COMPLETE;

        Bundle data = new Bundle();
        data.putInt("INITIAL_STATUS", status);
        data.putInt("DEVICE_BATTERY", battery);
        data.putByteArray("DEVICE_ID", deviceID);
        data.putByteArray("INITIAL_PARAM", init_param);
        data.putByteArray("HW_VERSION", ic_version);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * The state value becomes TMK_INITIAL_STATE, which the handler maps to onInitialComplete
     * codes.
     */
    private static void callBackTmkInitial(int state) {
        Message msg = Message.obtain();
        msg.what = MSG_GET_TMK_INITIAL_COMPLETE;

        Bundle data = new Bundle();
        data.putInt("TMK_INITIAL_STATE", state);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static void callBackGetPan(int state, byte[] PanbyteBuffer) {
        Message msg = Message.obtain();
        msg.what = MSG_GET_PAN_COMPLETE;

        Bundle data = new Bundle();
        data.putInt("GET_PAN_STATUS", state);
        data.putByteArray("PAN_BYTE", PanbyteBuffer);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * The PAN bytes are passed through raw; the handler cuts them at the first zero byte and turns
     * the other arrays into hex.
     */
    private static void callBackGetTrackEnc(int state, byte[] Pan,
                                            byte[] encTrack, byte[] Random, byte[] expDate) {
        Message msg = Message.obtain();
        msg.what = MSG_GET_ENCRYPT_TRACK_COMPLETE;
        Bundle data = new Bundle();
        data.putInt("GET_ENCRYPT_TRACK_STATUS", state);
        data.putByteArray("EXPIRY_DATE", expDate);
        data.putByteArray("RANDOM", Random);
        data.putByteArray("PAN", Pan);
        data.putByteArray("ENCRYPT_DATA", encTrack);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * The handler hex-encodes both arrays only when status is 0, and passes nulls otherwise.
     */
    private static void callBackEncryptPin(int status, byte[] random,
                                           byte[] encryptPinblockStr) {
        Message msg = Message.obtain();
        msg.what = MSG_GET_ENCRYPT_PIN_COMPLETE;
        Bundle data = new Bundle();
        data.putInt("ENCRYPT_PIN_STATE", status);
        data.putByteArray("ENCRYPT_PIN_RANDOM", random);
        data.putByteArray("ENCRYPT_PIN", encryptPinblockStr);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Logs each progress step, then forwards all three values unchanged to onUpdateAP through the
     * handler.
     */
    private static void callBackUpdateAP(int state, int cur_block,
                                         int total_blocks) {
        LogUtil.v("callback", "cur_block=" + cur_block + ",total_blocks= "
                + total_blocks);
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_PROGRAM;
        Bundle data = new Bundle();
        data.putInt("UPDATE_STATE", state);
        data.putInt("UPDATE_CUR_BLOCK", cur_block);
        data.putInt("UPDATE_TOTAL_BLOCKS", total_blocks);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * The handler ignores the state value; the message only returns the reader to STATE_IDLE and
     * reports a pending timeout.
     */
    private static void callBackStopSwiper(int state) {
        Message msg = Message.obtain();
        msg.what = MSG_STOP_SWIPER_COMPLETE;
        Bundle data = new Bundle();
        data.putInt("STOP_SWIPER_STATE", state);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 根据错误码生成提示消息字符串, 未知错误码返回空串
     *
     * @param nCode 错误码
     */
    private static String getErrMsg(int nCode) {
        // For example, 0x16 (SIM_TIMEOUT) gives 操作超时, while 0 (RET_RESULT_SUCCESS) falls to the
        // default case and gives the empty string.
        String info = "";
        switch (nCode) {
            // 没有发现PSAM卡
            case RET_RESULT_NO_PSAM:
                info = "没有PSAM卡";
                break;
            case RET_RESULT_PSAM_NO_POWER:
                info = "SIM卡已下电";
                break;
            case RET_RESULT_PSAM_INIT_ERR:
                info = "PSAM初始化失败";
                break;
            case RET_RESULT_PSAM_SELECT_DF_ERR:
                info = "PSAM选择DF错误";
                break;
            case RET_RESULT_PSAM_AUTH_ERR:
                info = "PSAM双向认证失败";
                break;
            case RET_RESULT_PSAM_DES_PIN_ERR:
                info = "加密密码错误";
                break;
            case RET_RESULT_PSAM_UPDATE_RECORD_ERR:
                info = "更新PSAM记录错误";
                break;
            case RET_RESULT_PSAM_DES_DATA_ERR:
                info = "加密数据错误";
                break;
            case RET_RESULT_PSAM_CAL_MAC_ERR:
                info = "计算MAC错误";
                break;
            case RET_RESULT_PSAM_READ_FILE_ERR:
                info = "读记录文件错误";
                break;
            case RET_RESULT_PSAM_NO_RESPONSE:
                info = "PSAM卡没有响应";
                break;
            case RET_RESULT_PSAM_CMD_EXEC_ERR:
                info = "执行PSAM指令错误";
                break;
            case RET_RESULT_PSAM_READ_AUTH_KEY_ERR:
                info = "读取认证密钥错误";
                break;
            case SC_INIT_DES_ERROR:
                info = "加密初始化失败";
                break;
            case RET_RESULT_NO_TKEY:
                info = "没有插入TKEY卡";
                break;
            case RET_RESULT_TKEY_INIT_ERR:
                info = "TKEY卡初始化错误";
                break;
            case RET_RESULT_TKEY_SELECT_DF_ERR:
                info = "TKEY卡选择DF错误";
                break;
            case RET_RESULT_TKEY_CHECK_PIN_ERR:
                info = "TKEY卡校验PIN错误";
                break;
            case RET_RESULT_TKEY_GET_AUTH_KEY_ERR:
                info = "TKEY卡获取认证密钥错误";
                break;
            case RET_RESULT_MSR_ERR:
                info = "刷卡失败";
                break;
            case SC_DES_ERROR:
                info = "加密失败";
                break;
            case SIM_TIMEOUT:
                info = "操作超时";
                break;
            case SIM_CHECKERR:
                info = "奇偶校验错误";
                break;
            case SIM_CMD_NO_SUPPORT:
                info = "命令不支持";
                break;
            case SIM_CMD_NO_SUCCESS:
                info = "命令返回不是9000";
                break;
            case SIM_KEYINDEX_ERR:
                info = "密钥索引错误";
                break;
            case SIM_WKEY_NO_UPDATE:
                info = "工作密钥没有更新";
                break;
            case SIM_MKEY_NO_UPDATE:
                info = "Master Key没有更新";
                break;
            case SIM_WKEY_CHK_ERR:
                info = "工作密钥 检验失败";
                break;
            case SIM_MKEY_CHK_ERR:
                info = "检验失败";
                break;
            default:
                break;
        }
        return info;
    }

    /**
     * Receives the bytes decoded from the hex string and their count; the result comes back
     * asynchronously through a callback and the handler.
     */
    private native void encrypt_pin(byte[] progressStr, int len);

    private native void get_track();

    private native void send(byte[] progressStr, int len);

    /**
     * Package-visible so that the timer task and stop can both call it; it gets the current hwVer.
     */
    final native void stop_swiper(int ic_ver);

    private native boolean updateprogram(byte[] progressStr, int len);

    private native void tmk_initial(byte[] progressStr, int len);

    /**
     * Only STATE_IDLE lets a command run; NONE, DETECTING, PROCESSING and MAX are all rejected, so
     * a command cannot start while another is running.
     */
    private boolean checkSwiperState() {
        if (status == SwiperState.STATE_IDLE) {
            return true;
        }

        return false;
    }

    /**
     * Cancels the task and then the Timer, purges it and sets both to null. A cancelled
     * java.util.Timer throws IllegalStateException if scheduled again, so startDetectedTimer
     * always builds a new one.
     */
    protected static void clearDetectedTimer() {
        if (detectedTimerTask != null) {
            detectedTimerTask.cancel();
            detectedTimerTask = null;
        }
        if (detectedTimer != null) {
            detectedTimer.cancel();
            detectedTimer.purge();
            detectedTimer = null;
        }
    }

    /**
     * Called when a command result arrives or the reader is stopped, so the timeout task cannot
     * fire after the command has finished; nulling the fields lets startMsrTimer create a fresh
     * Timer.
     */
    protected static void clearMsrTimer() {
        if (swiperTimerTask != null) {
            swiperTimerTask.cancel();
            swiperTimerTask = null;
        }
        if (swiperTimer != null) {
            swiperTimer.cancel();
            swiperTimer.purge();
            swiperTimer = null;
        }
    }

    /**
     * XORs the first len bytes: {0x01, 0x02, 0x03} gives 0x00, and {0x10, 0x01} gives 0x11. A len
     * of 0 returns 0, and a len larger than the array throws ArrayIndexOutOfBoundsException.
     */
    private byte LRC(byte[] str, int len) {
        byte lrcByte = 0x00;
        int i = 0;

        for (i = 0; i < len; i++) {
            lrcByte ^= str[i];
        }

        return lrcByte;
    }

    /**
     * Reads the 4 parameter bytes that MSG_INITIAL_COMPLETE saved after an earlier detection and
     * passes them with a true flag to audcom_start. With no file it passes false and a fresh
     * 4-byte buffer, so the native side starts without saved parameters.
     */
    final void audComInit() {
        FileInputStream inputFile = null;
        DataInputStream inputDataStream = null;
        byte[] audioParam = null;
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place openFileOutput writes in the handler.
        File paramFile = mContext.getFileStreamPath("audio_param.txt");
        audioParam = new byte[4];
        if (paramFile.exists()) {
            LogUtil.e("VIPOS_DEMO", "audComInit-->paramFile.exists----");
            try {
                inputFile = new FileInputStream(paramFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

            inputDataStream = new DataInputStream(inputFile);
            try {
                inputDataStream.read(audioParam);
                inputDataStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            paramExistFlag = true;
        } else {
            paramExistFlag = false;
        }

        audcom_start(paramExistFlag, audioParam);
    }

    private static native void audcom_start(boolean auAudioFlag, byte[] auAudioParam);

    static native void audcom_close();

    /**
     * true sets RINGER_MODE_SILENT; false sets RINGER_MODE_NORMAL, whatever the mode was before.
     */
    final void setAudioSilent(boolean flag) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (flag == true) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * Raises the music stream to its maximum, copies the asset ls.mp3 to a private file and plays
     * it on the music stream. This method is called from stop on the caller's thread and from the
     * timeout task on the timer thread.
     */
    final void playCancelMusic() {
        MediaPlayer mp = null;
        FileOutputStream fos = null;
        // 设置多媒体音量
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_PLAY_SOUND);
            InputStream istr = mContext.getAssets().open("ls.mp3");
            fos = mContext.openFileOutput("ls.mp3", Context.MODE_WORLD_READABLE);
            // The copy runs in chunks of 40960 bytes until read returns -1.
            byte[] buffer = new byte[20 * 2048];
            int n = 0;
            while ((n = istr.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
            }
            istr.close();
            fos.close();
            File soundfile = mContext.getFileStreamPath("ls.mp3");
            String path = soundfile.getPath();
            mp = new MediaPlayer();
            mp.setDataSource(path);
            // On completion the reader goes back to IDLE, a pending timeout is reported once, the
            // copied file is deleted and the player is released.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    setState(SwiperState.STATE_IDLE);
                    if (isTimeout) {
                        if (swiperListener != null) {
                            isTimeout = false;
                            swiperListener.onTimeout();
                        }
                    }

                    if (soundfile.exists()) {
                        soundfile.delete();
                    }

                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
            // If prepare or start fails, the player is released at once and the completion
            // listener never runs, so this path changes no state and reports nothing.
            try {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.prepare();
                mp.start();
            } catch (IllegalStateException e) {
                mp.release();
            } catch (IOException e) {
                mp.release();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过这里替换Swiper内置对象UI设备回调
     *
     * @param context  上下文
     * @param callback 事件监听
     */
    public Swiper(Context context, SwiperListener callback) {
        // The listener and context are static, so these assignments take effect for the handler
        // and every other instance.
        mContext = context;
        swiperListener = callback;
        // The native session is closed before system_init opens it, and release closes it again.
        system_close();
        IntentFilter handsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // An IntentFilter priority only orders delivery of ordered broadcasts.
        handsetFilter.setPriority(10000);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug
        // state right away; a reader that is already plugged in starts detection without a new
        // plug event.
        context.registerReceiver(headsetReceiver, handsetFilter);
        system_init();
    }

    /**
     * Called from the handler thread, the headset receiver and the media completion listener, so
     * onStatusChange runs on whichever of those threads made the change.
     */
    static void setState(SwiperState state) {
        status = state;
        if (swiperListener != null) {
            swiperListener.onStatusChange(status);
        }
    }

    /**
     * 初始化Tmk, 使用传入的初始化字符串, 如果传入的初始化字符串长度&lt;40, 退出操作, 如果外设状态不是空闲状态, 返回错误
     *
     * @return 返回值, 0表示调用成功, -1表示系统不是空闲状态, -2表示传入的TMK密钥长度不足40位
     */
    public int initial(String hexWkStr) {
        // The state is checked before the length, so a busy reader returns -1 even for a short
        // key. A null string throws NullPointerException at length(); a 39-character string
        // returns -2, and 40 or more characters go on.
        if (!checkSwiperState()) {
            return -1;
        }
        if (hexWkStr.length() < 40) {
            return -2;
        }

        // The timer is armed before the state change and the native call, so the timeout covers
        // the whole native operation; the reply arrives as MSG_GET_TMK_INITIAL_COMPLETE.
        startMsrTimer(timeout);
        setState(SwiperState.STATE_PROCESSING);
        byte[] wkStr = Convert.hexStringToByte(hexWkStr);
        tmk_initial(wkStr, wkStr.length);
        return 0;
    }

    /**
     * 开始刷卡, 获取磁道信息
     *
     * @return 返回值, 0表示调用成功, -1表示系统不是空闲状态
     */
    public int start(int bGetTrackData) {
        // The bGetTrackData argument does not affect this method; the result arrives as
        // MSG_GET_ENCRYPT_TRACK_COMPLETE, which clears the timer armed below.
        if (!checkSwiperState()) {
            LogUtil.i("VIPOS_DEMO", "start()-->return -1------");
            return -1;
        }
        startMsrTimer(timeout);

        setState(SwiperState.STATE_PROCESSING);

        get_track();
        LogUtil.i("VIPOS_DEMO", "start()-->start------");
        return 0;
    }

    /**
     * 加密PIN
     *
     * @return 返回值, 0表示调用成功, -1表示系统不是空闲状态
     */
    public int encryptPin(String hexPinStr) {
        // Unlike initial, the input length is not checked; the result arrives as
        // MSG_GET_ENCRYPT_PIN_COMPLETE.
        if (!checkSwiperState()) {
            return -1;
        }
        startMsrTimer(timeout);
        setState(SwiperState.STATE_PROCESSING);
        byte[] pinBytes = Convert.hexStringToByte(hexPinStr);
        encrypt_pin(pinBytes, pinBytes.length);
        return 0;
    }

    /**
     * Only the idle check applies here: no timeout is armed and the state stays IDLE. Progress
     * comes through MSG_UPDATE_PROGRAM.
     */
    public int startUpdateAP(byte[] cFilename, int nMode) {
        if (checkSwiperState()) {
            updateprogram(cFilename, nMode);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * The timeout timer is cleared first, so the timer task cannot also stop the reader. isTimeout
     * is not set, so a manual stop returns to IDLE without onTimeout.
     */
    public void stop() {
        if (hwVer == 0x10) {
            clearMsrTimer();
            playCancelMusic();
            stop_swiper(hwVer);
        } else {
            clearMsrTimer();
            stop_swiper(hwVer);
        }
    }

    /**
     * Holds its Swiper explicitly and writes that instance's plug flags, while the state, timers
     * and listener it touches are static.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        final Swiper swiper;

        HeadsetReceiver(Swiper swiper) {
            this.swiper = swiper;
        }

        /**
         * Each plug broadcast is sorted by its state and microphone extras; only a plugged headset
         * with a microphone counts as a reader, and any other combination runs the teardown
         * branch.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.getIntExtra("state", 0) == 1) {
                    swiper.isHeadsetPlugged = true;
                } else {
                    swiper.isHeadsetPlugged = false;
                }
                if (intent.getIntExtra("microphone", 0) == 1) {
                    swiper.hasMicrophone = true;
                } else {
                    swiper.hasMicrophone = false;
                }

                if (swiper.hasMicrophone && swiper.isHeadsetPlugged) {

                    // Repeated plug broadcasts, such as the sticky redelivery, find isPluggedIn
                    // already true and do not restart detection.
                    if (swiper.isPluggedIn == false) {
                        swiper.isPluggedIn = true;
                        // Order here: enter DETECTING, silence the ringer, save the volume and
                        // raise it to maximum, notify onPlugged, arm the 30-second detection
                        // timer, and only then start native audio, so the timer covers the whole
                        // detection.
                        Swiper.setState(SwiperState.STATE_DETECTING);
                        swiper.setAudioSilent(true);
                        // 记录当前多媒体音量, 并设为最大音量
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        swiper.musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                                AudioManager.FLAG_ALLOW_RINGER_MODES);

                        if (swiperListener != null) {
                            swiperListener.onPlugged();
                        }

                        swiper.startDetectedTimer();
                        swiper.audComInit();
                    }
                } else {
                    // This branch also runs when nothing was plugged before, for example on the
                    // first sticky delivery, so onUnPlugged can arrive without an earlier
                    // onPlugged.
                    setState(SwiperState.STATE_NONE);
                    clearDetectedTimer();
                    clearMsrTimer();
                    swiper.setAudioSilent(false);
                    // 恢复多媒体音量
                    if (swiper.musicVolume > 0) {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, swiper.musicVolume, AudioManager.FLAG_ALLOW_RINGER_MODES);
                    }


                    Swiper.audcom_close();

                    if (swiperListener != null) {
                        swiperListener.onUnPlugged();
                    }
                    swiper.isPluggedIn = false;
                }
            }
        }
    }

    /**
     * One-shot timer of AUDIO_CARD_DETECTED_TIMEOUT (30000 ms). If MSG_INITIAL_COMPLETE does not
     * clear it first, it posts MSG_DETECTED_TIMEOUT, so the teardown runs on the handler thread
     * and not on the timer thread.
     */
    protected void startDetectedTimer() {
        clearDetectedTimer();

        detectedTimer = new Timer();
        detectedTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = MSG_DETECTED_TIMEOUT;
                handler.sendMessage(msg);
            }
        };

        detectedTimer.schedule(detectedTimerTask, AUDIO_CARD_DETECTED_TIMEOUT);
    }

    /**
     * Clears any earlier timer so that at most one timeout is pending; the default time of 30000
     * ms fires once, 30 seconds after the command started.
     */
    protected void startMsrTimer(int time) {
        clearMsrTimer();

        swiperTimer = new Timer();
        swiperTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not on the handler's thread, so
                // playCancelMusic and stop_swiper are called from there.
                // The flag is set first and read later by MSG_STOP_SWIPER_COMPLETE or by the cancel
                // audio's completion listener. Whichever sees it first clears it, so onTimeout
                // fires once.
                isTimeout = true;
                if (hwVer == 0x10) {
                    // 该硬件版本需先播放取消音频
                    playCancelMusic();
                }
                stop_swiper(hwVer);
            }
        };

        swiperTimer.schedule(swiperTimerTask, time);
    }

    /**
     * 返回当前刷卡设备状态
     *
     * @return 当前状态
     */
    public SwiperState getState() {
        return status;
    }

    /**
     * 如果未插入外设, 返回null, 否则返回检测时获得的外设硬件序列号
     *
     * @return 外设序列号, 如果未插入外设, 返回null
     */
    public String getTsn() {
        // In STATE_DETECTING this can return the serial number from an earlier detection, or null
        // if none has ever finished.
        if (status == SwiperState.STATE_NONE) {
            return null;
        }
        return strKsn;
    }

    /**
     * 如果未插入外设, 返回null, 否则返回外设电池电量
     *
     * @return 外设电池电量, 如果没有插入刷卡设备, 返回null
     */
    public String getBattery() {
        // Follows the same rule as getTsn: null only in STATE_NONE, otherwise the last formatted
        // value.
        if (status == SwiperState.STATE_NONE) {
            return null;
        }

        return strBattery;
    }

    /**
     * 是否已检测到刷卡设备
     *
     * @return true: 存在 false: 不存在
     */
    public boolean isDetected() {
        // STATE_DETECTING counts as not detected, since the native detection has not yet reported.
        if (status == SwiperState.STATE_IDLE || status == SwiperState.STATE_PROCESSING) {
            return true;
        }

        return false;
    }

    /**
     * 释放资源, 关闭音频通道并注销耳机插拔监听
     */
    public void release() {
        // Order: stop both timers, restore the ringer, close the audio channel, unregister the
        // receiver, then close the native session. A second call makes unregisterReceiver throw
        // IllegalArgumentException.
        clearDetectedTimer();
        clearMsrTimer();
        setAudioSilent(false);

        Swiper.audcom_close();

        if (headsetReceiver != null) {
            mContext.unregisterReceiver(headsetReceiver);
        }
        system_close();
    }

    /**
     * 设置刷卡和PIN输入的超时时间, 单位为毫秒
     */
    public void setTimeout(int millis) {
        // Affects only timers armed afterwards. A value of 0 fires almost at once, and a negative
        // value makes Timer.schedule throw IllegalArgumentException on the next command.
        timeout = millis;
    }

    /**
     * Static, so it reaches the outer class only through its static fields and methods, never
     * through a Swiper instance.
     */
    static class SwiperHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {

                case MSG_INITIAL_COMPLETE: {
                    // The state becomes IDLE whatever the status is, so commands are allowed even
                    // after a non-positive detection result.
                    setState(SwiperState.STATE_IDLE);
                    clearDetectedTimer();
                    int initial_state = data.getInt("INITIAL_STATUS");

                    // Only a positive status refreshes the saved parameters, the battery, the KSN
                    // and hwVer. For example, a first HW_VERSION byte of 0x13 gives hwVer 0x10,
                    // while 0x9A is sign-extended first and gives a negative hwVer.
                    if (initial_state > 0) {
                        int battery = data.getInt("DEVICE_BATTERY");
                        FileOutputStream fileout = null;
                        byte[] init_param = null;
                        DataOutputStream outputFile = null;
                        try {
                            fileout = mContext.openFileOutput("audio_param.txt", Context.MODE_WORLD_READABLE);
                            // 创建文件输出流
                            outputFile = new DataOutputStream(fileout);
                            init_param = new byte[4];
                            System.arraycopy(
                                    data.getByteArray("INITIAL_PARAM"), 0,
                                    init_param, 0, 4);
                            outputFile.write(init_param);
                            fileout.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // 格式化输出电量
                        strBattery = String.format("%02d", battery);
                        // 格式化输出KSN
                        strKsn = Convert.bytesToHexString(data.getByteArray("DEVICE_ID"));
                        byte[] ic_ver = data.getByteArray("HW_VERSION");
                        // 硬件版本, 清除低4位
                        hwVer = ((int) ic_ver[0]) & ~0x0f;
                    }

                    // Set even when the status is not positive, although the file was written only
                    // in the positive case.
                    paramExistFlag = true;
                    // 是否已初始化
                    if (initial_state == 1) {
                        isInitial = false;
                    } else if (initial_state == 2) {
                        isInitial = true;
                    }
                    if (swiperListener != null) {
                        swiperListener.onDetectedComplete(initial_state, strKsn,
                                strBattery);
                    }
                }
                break;
                case MSG_GET_ENCRYPT_TRACK_COMPLETE:
                    // Once a timeout or stop has moved the state away from PROCESSING, a late
                    // track result is dropped without any listener call.
                    if (status != SwiperState.STATE_PROCESSING) {
                        break;
                    }
                    setState(SwiperState.STATE_IDLE);
                    clearMsrTimer();
                    int nResult = data.getInt("GET_ENCRYPT_TRACK_STATUS");
                    String expDate = null;
                    String random = null;
                    String Pan = null;
                    String encPan = null;
                    if (nResult == 0) {
                        expDate = Convert.bytesToHexString(data.getByteArray("EXPIRY_DATE"));
                        random = Convert.bytesToHexString(data.getByteArray("RANDOM"));
                        byte[] panByte = data.getByteArray("PAN");
                        // The PAN is zero-terminated: the bytes '1','2','3','4',0,0 give "1234".
                        // With no zero byte the whole array is kept, and an empty array gives "".
                        // new String uses the platform default charset.
                        int mark = panByte.length;
                        for (int i = 0; i < panByte.length; i++) {
                            if (panByte[i] == 0) {
                                mark = i;
                                break;
                            }
                        }
                        Pan = new String(panByte).substring(0, mark);
                        encPan = Convert.bytesToHexString(data.getByteArray("ENCRYPT_DATA"));
                    }

                    if (swiperListener != null) {
                        swiperListener.onGetTrackInfoComplete(nResult,
                                Pan, encPan, random, expDate);
                    }
                    break;
                case MSG_GET_TMK_INITIAL_COMPLETE: {
                    // Unlike the track and PIN cases, this case does not check for PROCESSING.
                    // Status 0x1c maps to -1 and 0x1e to -2; any other non-zero status makes no
                    // listener call.
                    setState(SwiperState.STATE_IDLE);
                    clearMsrTimer();
                    int bRet = data.getInt("TMK_INITIAL_STATE");
                    if (swiperListener != null) {
                        if (bRet == 0) {
                            isInitial = true;
                            swiperListener.onInitialComplete(0);
                        } else if (bRet == 0x1c) {//Master Key没有更新
                            swiperListener.onInitialComplete(-1);
                        } else if (bRet == 0x1e) {//Master Key 检验失败
                            swiperListener.onInitialComplete(-2);
                        }
                    }
                }
                break;
                case MSG_GET_ENCRYPT_PIN_COMPLETE:
                    // Same late-result rule as the track case; the random value and the PIN block
                    // are hex-encoded only when the status is 0.
                    if (status != SwiperState.STATE_PROCESSING) {
                        break;
                    }
                    setState(SwiperState.STATE_IDLE);
                    clearMsrTimer();
                    int bRet = data.getInt("ENCRYPT_PIN_STATE");

                    String sRandByte = null;
                    String sPinByte = null;

                    if (bRet == 0) {
                        sRandByte = Convert.bytesToHexString(data.getByteArray("ENCRYPT_PIN_RANDOM"));
                        sPinByte = Convert.bytesToHexString(data.getByteArray("ENCRYPT_PIN"));
                    }
                    if (swiperListener != null) {
                        swiperListener.onEncryptPinComplete(bRet, sRandByte,
                                sPinByte);
                    }
                    break;
                case MSG_DETECTED_TIMEOUT:
                    // The audio is closed here, but isPluggedIn stays true, so detection starts
                    // again only after an unplug and a new plug event.
                    setState(SwiperState.STATE_NONE);
                    clearDetectedTimer();
                    Swiper.audcom_close();

                    if (swiperListener != null) {
                        swiperListener.onDetectedComplete(-1, null, null);
                    }
                    break;
                case MSG_UPDATE_PROGRAM: {
                    // Progress is passed through without any state change.
                    int state = data.getInt("UPDATE_STATE");
                    int cur_block = data.getInt("UPDATE_CUR_BLOCK");
                    int total_blocks = data.getInt("UPDATE_TOTAL_BLOCKS");
                    if (swiperListener != null) {
                        swiperListener.onUpdateAP(state, cur_block,
                                total_blocks);
                    }
                }
                break;

                case MSG_STOP_SWIPER_COMPLETE:
                    // Runs after every native stop; only a stop caused by the timer reports
                    // onTimeout, and clearing the flag first keeps the media completion listener
                    // from reporting it again.
                    setState(SwiperState.STATE_IDLE);
                    if (isTimeout) {
                        isTimeout = false;
                        if (swiperListener != null) {
                            swiperListener.onTimeout();
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 异步事件监听接口
     */
    public interface SwiperListener {
        /**
         * Fires once per expired command, after the state has returned to IDLE, either from the
         * stop-complete message or from the cancel-audio completion.
         */
        public void onTimeout();

        public void onPlugged();

        public void onUnPlugged();

        public void onStatusChange(SwiperState status);

        /**
         * A status of -1 with null strings means the detection timed out; otherwise it is the
         * native INITIAL_STATUS, and if that is not positive, tsn and battery may be values from
         * an earlier detection.
         */
        public void onDetectedComplete(int status, String tsn, String battery);

        /**
         * 0 means the key was accepted, -1 that the master key was not updated, and -2 that its
         * check failed.
         */
        public void onInitialComplete(int status);

        /**
         * 刷卡完成后回调
         *
         * @param status      结果码, 0表示成功
         * @param pan         卡号
         * @param encryptData 密文磁道数据
         * @param random      随机数
         * @param expiredDate 有效期
         */
        public void onGetTrackInfoComplete(int status, String pan,
                                           String encryptData, String random, String expiredDate);

        /**
         * random and encryptPin are hex strings when the status is 0, and null otherwise.
         */
        public void onEncryptPinComplete(int status, String random,
                                         String encryptPin);

        /**
         * Reports raw native progress values for each step of an update started by startUpdateAP.
         */
        public void onUpdateAP(int state, int cur_block, int total_blocks);
    }

    /**
     * 音频刷卡设备状态
     */
    public enum SwiperState {
        /**
         * 音频线未插入
         */
        STATE_NONE,
        /**
         * 音频线已插入, 正进行音频输入硬件特征码检测
         */
        STATE_DETECTING,
        /**
         * 已检测到音频刷卡设备, 处理空闲状态
         */
        STATE_IDLE,
        /**
         * 处理中, 此时音频刷卡设备不响应命令
         */
        STATE_PROCESSING,
        /**
         * 以上为有效状态值的上界
         */
        STATE_MAX;
    }

}
