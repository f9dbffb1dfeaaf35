/*
 * Detects shakes from the device accelerometer and reports each one to a single ShakeListener.
 * register looks up the default accelerometer and subscribes this object at game rate.
 * onSensorChanged then keeps at most one sample per 100 ms, measures how far the x, y, z reading
 * moved since the last kept sample, scales that by the elapsed time, and fires onShake when the
 * result reaches the threshold. unregister drops the subscription and also clears the listener, so
 * setShakeListener has to be called again after a later register.
 */
package com.ke.libcore.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 摇一摇监听器
 */
public class ShakeDetector implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ShakeListener {
        void onShake(SensorEvent event);
    }

    protected Context mContext = null;
    protected SensorManager mSensorManager = null;
    protected Sensor mSensor = null;
    protected ShakeListener listener = null;
    protected final String TAG = this.getClass().getName();

    /**
     * Compared with the scaled change rate in onSensorChanged; the default of 2000 corresponds to
     * a change of magnitude 20 across a 100 ms sample.
     */
    private int threshold = 2000;
    private boolean mIsStart = false;
    /**
     * Starts at 0, so the first event sees an elapsed time equal to the whole epoch clock in ms
     * and yields a near-zero rate; that event only seeds lastX/Y/Z.
     */
    private long mLastUpdateTime;
    // 上一个检测点X
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private float lastZ = 0.0F;

    /**
     * 构造方法
     */
    public ShakeDetector(Context context) {
        this(context, 2000);
    }

    public ShakeDetector(Context context, int threshold) {
        mContext = context;
        this.threshold = threshold;
    }


    /**
     * 是否支持Sensor
     */
    public boolean register() {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped; every method in this class opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3142, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            // 获取一个加速度传感器类型的实例，即获取一个默认的加速度感应器
            if (mSensorManager != null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // 给sensorManager注册一个有sensor控制的Listener实例
            if (mSensor != null) {
                mIsStart = mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
            } else {
                Logger.d(TAG, "### 传感器初始化失败!");
            }
            // False when there is no sensor service, no accelerometer, or registerListener refused
            // the subscription.
            return mIsStart;
        }
    }

    /**
     * 取消注册
     */
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3143, new Class[0],
                Void.TYPE).isSupported) {
            return;
        } else {
            // 取消监听器
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
                mIsStart = false;
                listener = null;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3144, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            long currentTime = System.currentTimeMillis();
            long deltaTime = (currentTime - mLastUpdateTime);
            // Samples closer than 100 ms apart are dropped without updating the stored reading, so
            // the next accepted delta always spans at least 100 ms.
            if (deltaTime < 100) {
                return;
            }
            mLastUpdateTime = currentTime;
            // 传感器信息改变时执行该方法
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正
            // 获得x,y,z的变化值
            float deltaX = x - lastX;
            // These deltas form the change vector; its length is divided by the elapsed ms and
            // multiplied by 10000. Example: going from (0, 9.8, 0) to (12, 9.8, 16) in 100 ms
            // gives sqrt(144 + 256) = 20, and 20 / 100 * 10000 = 2000, which meets the default
            // threshold.
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            // 计算重力感应点变化的幅度
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / deltaTime * 10000;
            // 如果重力感应点变化的幅度大于某个阈值则触发动作
            if (speed >= threshold && listener != null) {
                // Nothing fires after unregister, because it sets the listener to null.
                listener.onShake(event);
            }
        }
    }


    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }
}
