/*
 * Keeps rolling histories of device readings that cover roughly the last minute and hands them out
 * as one snapshot. Two fixed-rate tasks on a shared scheduler sample DeviceInfo. One runs every
 * 500 ms for memory, app memory and disk, and the other every 2000 ms for battery, network and
 * orientation. Each reading is appended to its own capped list, and the whole list is written back
 * to SharedPrefsStore so the constructor can reload it later. The feature flag gates both
 * scheduling, through updateSampling, and reading, through getBlackBox.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.AppMemoryUsage;
import com.syvinor.shake.internal.domain.models.BatteryUsage;
import com.syvinor.shake.internal.domain.models.BlackBox;
import com.syvinor.shake.internal.domain.models.DiskUsage;
import com.syvinor.shake.internal.domain.models.MemoryUsage;
import com.syvinor.shake.internal.domain.models.NetworkUsage;
import com.syvinor.shake.internal.domain.models.Orientation;
import com.syvinor.shake.internal.domain.models.TimeOccurred;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Nothing is sampled until updateSampling is called after construction. Calling it again after the
 * flag changes starts or stops both tasks.
 */
public class BlackBoxRecorder {

    private final Context context;
    private final DeviceInfo deviceInfo;
    /**
     * Six threads serve two periodic tasks, so the fast and slow tasks can run at the same moment
     * on different threads, but fixed-rate scheduling never overlaps two runs of the same task.
     */
    private final ScheduledThreadPoolExecutor executor;
    /**
     * Null until the matching start method runs; a cancelled future is not reused but replaced on
     * the next start.
     */
    private ScheduledFuture slowSamplingFuture;
    private ScheduledFuture fastSamplingFuture;
    private final FeatureFlagProvider config;

    /**
     * Copy-on-write lists let getBlackBox and the save calls iterate a stable snapshot while a
     * sampling thread appends or removes entries.
     */
    private final CopyOnWriteArrayList<MemoryUsage> memoryUsages;
    private final CopyOnWriteArrayList<AppMemoryUsage> appMemoryUsages;
    private final CopyOnWriteArrayList<DiskUsage> diskUsages;
    private final CopyOnWriteArrayList<BatteryUsage> batteryUsages;
    private final CopyOnWriteArrayList<NetworkUsage> networkUsages;
    private final CopyOnWriteArrayList<Orientation> orientations;

    /**
     * Histories saved by an earlier run are loaded back here, so they count toward the caps until
     * newer samples push them out.
     */
    public BlackBoxRecorder(Context context, FeatureFlagProvider config) {
        this.executor = new ScheduledThreadPoolExecutor(6);
        this.context = context;
        this.config = config;
        this.deviceInfo = new DeviceInfo(context);

        // These keys must match the ones each record method saves under; a mismatch would load a
        // list that the record methods never update.
        memoryUsages = SharedPrefsStore.loadList(context, "KEY_MEMORY_USAGES", MemoryUsage.class);
        appMemoryUsages = SharedPrefsStore.loadList(context, "KEY_APP_MEMORY_USAGES", AppMemoryUsage.class);
        diskUsages = SharedPrefsStore.loadList(context, "KEY_DISK_USAGES", DiskUsage.class);
        batteryUsages = SharedPrefsStore.loadList(context, "KEY_BATTERY_USAGES", BatteryUsage.class);
        networkUsages = SharedPrefsStore.loadList(context, "KEY_NETWORK_USAGES", NetworkUsage.class);
        orientations = SharedPrefsStore.loadList(context, "KEY_ORIENTATIONS", Orientation.class);
    }

    /**
     * Starts only the tasks that are not already scheduled, so repeated calls do not stack extra
     * periodic tasks on the executor.
     */
    private void startSampling() {
        if (fastSamplingFuture == null || fastSamplingFuture.isCancelled()) {
            startFastSampling();
        }
        if (slowSamplingFuture == null || slowSamplingFuture.isCancelled()) {
            startSlowSampling();
        }
    }

    /**
     * cancel(false) lets a sample that is already running finish and stops only later runs. The
     * futures stay set so that startSampling can see they are cancelled and schedule new ones.
     */
    private void stopSampling() {
        if (slowSamplingFuture != null && !slowSamplingFuture.isCancelled()) {
            slowSamplingFuture.cancel(false);
        }

        if (fastSamplingFuture != null && !fastSamplingFuture.isCancelled()) {
            fastSamplingFuture.cancel(false);
        }
    }

    private void startFastSampling() {
        // With an initial delay of 0 the first sample is taken at once, and 120 entries at 500 ms
        // span 60 s, which matches the one-minute window.
        fastSamplingFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // All three readings share one timestamp, so entries from the same tick carry the
                // same time.
                String currentTime = TimeUtils.currentTimestamp();
                recordMemoryUsage(currentTime);
                recordAppMemoryUsage(currentTime);
                recordDiskUsage(currentTime);
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    private void startSlowSampling() {
        // 30 entries at 2000 ms also span 60 s.
        slowSamplingFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String currentTime = TimeUtils.currentTimestamp();
                recordBatteryUsage(currentTime);
                recordNetworkUsage(currentTime);
                recordOrientation(currentTime);
            }
        }, 0, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the flag only when called; the running tasks never check it themselves, so this must
     * be called again after the flag changes.
     */
    public void updateSampling() {
        if (config.isBlackBoxEnabled()) {
            startSampling();
        } else {
            stopSampling();
        }
    }

    /**
     * Returns null while the flag is off, even if histories exist. Otherwise each list is trimmed
     * to the minute ending at its own newest entry, so the six lists can end at different times.
     */
    public BlackBox getBlackBox() {
        if (!config.isBlackBoxEnabled()) {
            return null;
        }

        List<MemoryUsage> memoryUsages = filterLastMinute(this.memoryUsages);
        List<AppMemoryUsage> appMemoryUsages = filterLastMinute(this.appMemoryUsages);
        List<DiskUsage> diskUsages = filterLastMinute(this.diskUsages);
        List<BatteryUsage> batteryUsages = filterLastMinute(this.batteryUsages);
        List<NetworkUsage> networkUsages = filterLastMinute(this.networkUsages);
        List<Orientation> orientations = filterLastMinute(this.orientations);

        return new BlackBox(memoryUsages, appMemoryUsages, diskUsages, batteryUsages, networkUsages, orientations);
    }

    private void recordNetworkUsage(String currentTime) {
        // Drops the oldest entry before appending, which keeps at most 30. Each list is written
        // only by its own periodic task, so no other append in this class interleaves with this
        // check and removal.
        if (networkUsages.size() >= 30) {
            networkUsages.remove(0);
        }

        NetworkUsage networkUsage = new NetworkUsage(deviceInfo.getNetworkType(), deviceInfo.getSSID(), currentTime);
        networkUsages.add(networkUsage);
        // Saves a plain ArrayList copy of the whole list on every sample, so the stored list
        // matches the in-memory one after each tick.
        SharedPrefsStore.saveList(context, new ArrayList<NetworkUsage>(networkUsages), "KEY_NETWORK_USAGES");
    }

    private void recordOrientation(String currentTime) {
        if (orientations.size() >= 30) {
            orientations.remove(0);
        }

        Orientation orientation = new Orientation(deviceInfo.getOrientation(), currentTime);
        orientations.add(orientation);
        SharedPrefsStore.saveList(context, new ArrayList<Orientation>(orientations), "KEY_ORIENTATIONS");
    }

    private void recordAppMemoryUsage(String timestamp) {
        // The cap of 120 matches the 500 ms rate: 120 × 0.5 s = 60 s.
        if (appMemoryUsages.size() >= 120) {
            appMemoryUsages.remove(0);
        }

        AppMemoryUsage appMemoryUsage = new AppMemoryUsage(deviceInfo.getAppUsedMemory(), timestamp);
        appMemoryUsages.add(appMemoryUsage);
        SharedPrefsStore.saveList(context, new ArrayList<AppMemoryUsage>(appMemoryUsages), "KEY_APP_MEMORY_USAGES");
    }

    private void recordDiskUsage(String timestamp) {
        if (diskUsages.size() >= 120) {
            diskUsages.remove(0);
        }

        DiskUsage diskUsage = new DiskUsage(deviceInfo.getUsedDiskSpace(), timestamp);
        diskUsages.add(diskUsage);
        SharedPrefsStore.saveList(context, new ArrayList<DiskUsage>(diskUsages), "KEY_DISK_USAGES");
    }

    private void recordMemoryUsage(String timestamp) {
        if (memoryUsages.size() >= 120) {
            memoryUsages.remove(0);
        }

        MemoryUsage memoryUsage = new MemoryUsage(deviceInfo.getUsedMemory(), timestamp);
        memoryUsages.add(memoryUsage);
        SharedPrefsStore.saveList(context, new ArrayList<MemoryUsage>(memoryUsages), "KEY_MEMORY_USAGES");
    }

    // Keeps only the entries recorded within one minute of the newest entry
    private List filterLastMinute(List<? extends TimeOccurred> input) {
        // Copying first means the newest entry and the loop see the same elements, even if a
        // sampler changes the list meanwhile.
        List<? extends TimeOccurred> inputList = new ArrayList<>(input);
        List<TimeOccurred> result = new ArrayList<>();
        if (inputList.isEmpty()) {
            return result;
        }
        // The window is anchored at the newest entry rather than the current time, so histories
        // reloaded after a pause still return their last minute.
        TimeOccurred last = inputList.get(inputList.size() - 1);
        long millisLastTime = TimeUtils.parseToMillis(last.getTimeOccurred());
        // Example: a newest entry at 100000 ms gives a cutoff of 40000 ms, so an entry at 40000 is
        // kept and one at 39999 is dropped.
        long millisMinus60sec = millisLastTime - TimeUnit.MINUTES.toMillis(1);
        for (TimeOccurred t : inputList) {
            long tMillis = TimeUtils.parseToMillis(t.getTimeOccurred());
            if (tMillis >= millisMinus60sec) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Records charging status and level together on the 2000 ms tick, capped at 30 like the other
     * slow readings.
     */
    private void recordBatteryUsage(String timestamp) {
        if (batteryUsages.size() >= 30) {
            batteryUsages.remove(0);
        }

        BatteryUsage batteryUsage = new BatteryUsage(deviceInfo.getBatteryStatus(), deviceInfo.getBatteryLevel(), timestamp);
        batteryUsages.add(batteryUsage);
        SharedPrefsStore.saveList(context, new ArrayList<BatteryUsage>(batteryUsages), "KEY_BATTERY_USAGES");
    }

}
