/*
 * Holds the state of one selected cooler and exposes it to the UI as LiveData. selectFridge()
 * looks the cooler up in the ScsTrack and stores it in coolerResult. setHushMode(), setVenue(),
 * refreshEnergyUsage() and the listener callbacks do nothing until a name is selected, and
 * refreshEnergyUsage() also needs a loaded cooler. The view model registers itself as a track
 * listener when constructed and unregisters in onCleared(), so alert and record callbacks update
 * advertising and coolerResult while it lives. Failures the user should see go out as string
 * resource ids through the one-shot messageEvent.
 */
package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melnoria.connect.R;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.Resource;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.CoolerStatType;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.ProximityReading;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.SensorReading;
import com.dravalix.scs.scstracksdk.ServerInfo;
import com.dravalix.scs.scstracksdk.SettingId;
import com.dravalix.scs.scstracksdk.SettingValue;
import com.dravalix.scs.scstracksdk.UploadResult;
import com.dravalix.scs.scstracksdk.ValueSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public final class FridgeViewModel2 extends BaseTrackViewModel {
    /**
     * Id of the selected cooler, set by selectFridge(). It is the key for every track call and is
     * compared with the ids in callbacks. It stays null until a fridge is selected.
     */
    private String fridgeName;
    /**
     * Current cooler wrapped in a Resource whose state is processing, error, success or background
     * update. refreshEnergyUsage() and onRecordAdded() read the data back from it.
     */
    private final MutableLiveData<Resource<CoolerView>> coolerResult = new MutableLiveData<>();
    private final MutableLiveData<ProximityReading> advertising = new MutableLiveData<>();

    /**
     * Outputs of refreshEnergyUsage(); they stay unset until it runs with a loaded cooler.
     */
    private MutableLiveData<Double> doorOpenings = new MutableLiveData<>();
    private MutableLiveData<Double> averageTemp = new MutableLiveData<>();
    private MutableLiveData<Double> dailyPowerUsage = new MutableLiveData<>();
    private MutableLiveData<Double> dailyCost = new MutableLiveData<>();

    /**
     * One-shot events carrying string resource ids for messages to show.
     */
    private final SingleLiveEvent<Integer> messageEvent = new SingleLiveEvent<>();

    public FridgeViewModel2(ScsTrack scstTrack) {
        super(scstTrack);
        // Registers for alert and record callbacks; onCleared() must undo this.
        scstTrack.addListener(this);
    }


    @Override
    protected void onCleared() {
        // Unregisters before the base cleanup so the track stops calling back into a cleared view
        // model.
        getTrack().removeListener(this);
        super.onCleared();
    }

    public final LiveData<Double> getAverageTemp() {
        return averageTemp;
    }

    /**
     * Computes daily energy use and cost over the 24 hours ending at the cooler's expiry time. It
     * combines average power samples with compressor duty offsets, then publishes door openings,
     * average temperature, daily usage and daily cost. Without a selected name and a loaded cooler
     * it publishes nothing. It uses setValue, so it must run on the main thread.
     */
    public final void refreshEnergyUsage() {
        if (fridgeName == null) {
            return;
        }

        CoolerView cv = null;
        Resource<CoolerView> resource = coolerResult.getValue();
        if (resource != null) {
            cv = resource.getData();
        }


        if (cv != null ) {
            // Offsets come from string attributes of the cooler. A missing attribute counts as
            // 0.0; a non-numeric one makes parseDouble throw NumberFormatException.
            var offset1 = (String) cv.getAttributes().get("compressorOffPowerOffset");
            double compressorOffPowerOffset = Double.parseDouble(offset1 == null ? "0.0" : offset1);

            String compressorOnPowerOffset1 = (String) cv.getAttributes().get("compressorOnPowerOffset");
            var compressorOnPowerOffset = Double.parseDouble(compressorOnPowerOffset1 == null ? "0.0" : compressorOnPowerOffset1);

            String lightingOffset1 = (String) cv.getAttributes().get("lightingOffset");
            var lightingOffsetAttr = Double.parseDouble(lightingOffset1 == null ? "0.0" : lightingOffset1);


            final var now = ZonedDateTime.now();
            // Offset of the current zone, used to turn sample timestamps into local date-times;
            // the offset taken now applies to the whole window.
            final var zoneId = now.getOffset();


            final var endTime = Instant.ofEpochMilli(cv.getExpiresAt());
            // The window is exactly 86,400,000 ms, one day, before the expiry instant.
            final var startTime = endTime.minus(86400000L, ChronoUnit.MILLIS);

            // Get compressor power consumption history and sort
            Collection<SettingValue> settingRecords = getTrack().getStatistics(fridgeName, DateTimeUtils.toDate(startTime), DateTimeUtils.toDate(Instant.ofEpochMilli(cv.getExpiresAt())), CoolerStatType.AVERAGE_POWER_CONSUMPTION);

            // Samples are ordered by getMinimum(), which the grouping below treats as epoch
            // milliseconds.
            var sortedPowerSamples = CollectionsKt.sortedWith(settingRecords, new SampleTimeComparator<SettingValue>());

            // Get compressor duty time history and sort
            var dutySettingRecords = getTrack().getStatistics(fridgeName, DateTimeUtils.toDate(startTime), DateTimeUtils.toDate(endTime), CoolerStatType.COMPRESSOR_DUTY_TIME);
            Iterable<SettingValue> sortedDutySamples = CollectionsKt.sortedWith(dutySettingRecords,
                    new DutyTimeComparator<SettingValue>());

            // hourly offset - x percent * onOffset + (100 - x) percent * offOffset + lightingOffset
            Map<LocalDateTime, List<SettingValue>> dutySamplesByHour = new LinkedHashMap<>();
            // Buckets duty samples by their timestamp cut to whole seconds, so samples in the same
            // second share a list. The LinkedHashMap keeps the sorted order.
            for(SettingValue d : sortedDutySamples) {
                LocalDateTime key = LocalDateTime.ofEpochSecond(d.getMinimum() / 1000, 0, zoneId);
                List<SettingValue> list = dutySamplesByHour.get(key);
                if(list == null) {
                    list = new ArrayList<>();
                    dutySamplesByHour.put(key, list);
                }
                list.add(d);
            }

            Map<LocalDateTime,Double> dutyHourEnergy = new LinkedHashMap<>(MapsKt.mapCapacity(dutySamplesByHour.size()));
            for (Map.Entry<LocalDateTime, List<SettingValue>> entry : dutySamplesByHour.entrySet()) {
                LocalDateTime key = entry.getKey();

                double sampleOffset = 0.0;
                for(SettingValue d : entry.getValue()) {
                    boolean isFinite = !Double.isInfinite(d.getDefaultValue())
                            && !Double.isNaN(d.getDefaultValue());
                    // The duty value is read as a percentage, so 40 becomes 0.4; NaN or infinite
                    // values count as 0 percent.
                    float percentOn = (float) (isFinite ? d.getDefaultValue() : 0.0) / 100;

                    // Blends the on and off offsets by the duty fraction and adds lighting, summed
                    // over the bucket. With on 50, off 5, lighting 2 and 40 percent duty: 0.4*50 +
                    // 0.6*5 + 2 = 25.
                    sampleOffset += percentOn * compressorOnPowerOffset
                            + (1 - percentOn) * compressorOffPowerOffset
                            + lightingOffsetAttr;
                }

                dutyHourEnergy.put(key, sampleOffset);
            }

            // group and total
            Map<LocalDateTime,List<SettingValue>> samplesByHour = new LinkedHashMap<>();
            // Power samples are bucketed the same way, with identical keys, so their buckets line
            // up with the duty map.
            for(SettingValue d : sortedPowerSamples) {
                LocalDateTime key = LocalDateTime.ofEpochSecond(d.getMinimum() / 1000, 0, zoneId);
                List<SettingValue> list = samplesByHour.get(key);
                if(list == null) {
                    list = new ArrayList<>();
                    samplesByHour.put(key, list);
                }
                list.add(d);
            }

            Map<LocalDateTime,Double> hourEnergy = new LinkedHashMap<>(MapsKt.mapCapacity(samplesByHour.size()));
            for (Map.Entry<LocalDateTime, List<SettingValue>> entry : samplesByHour.entrySet()) {
                LocalDateTime key = entry.getKey();

                double sampleEnergy = 0.0;
                for(SettingValue d : entry.getValue()) {
                    boolean isFinite = !Double.isInfinite(d.getDefaultValue())
                            && !Double.isNaN(d.getDefaultValue());

                    // Non-finite power values count as 0.
                    sampleEnergy += isFinite ? d.getDefaultValue() : 0;
                }

                hourEnergy.put(key, sampleEnergy);
            }

            double total = 0.0;
            Map<LocalDateTime,Double> dayEnergy = new LinkedHashMap<>(MapsKt.mapCapacity(hourEnergy.size()));
            for (Map.Entry<LocalDateTime, Double> entry : hourEnergy.entrySet()) {
                // Only the duty offset is divided by 1000; the power value is added unscaled. For
                // example, power 0.3 and offset 25 give 0.3 + 0.025 = 0.325. Duty buckets with no
                // matching power bucket are left out.
                double energyValue = entry.getValue() + (dutyHourEnergy.containsKey(entry.getKey()) ? dutyHourEnergy.get(entry.getKey()) : 0.0) / 1000;
                dayEnergy.put(entry.getKey(), energyValue);
            }

            Iterator<Pair<LocalDateTime, Double>> iterator = MapsKt.toList(dayEnergy).iterator();

            while (iterator.hasNext()) {
                Pair<LocalDateTime,Double> item = iterator.next();
                total += item.getSecond();
            }

            // Days are estimated from the power sample count at 24 samples per day. For example,
            // 48 samples give 2.0 days and halve the total. With no samples, both daily values are
            // 0.0.
            double days = (double)sortedPowerSamples.size() / 24;
            doorOpenings.setValue(getTrack().getStatisticSum(fridgeName, 1, CoolerStatType.TOTAL_DOOR_OPENINGS));
            averageTemp.setValue(getTrack().getStatisticAverage(fridgeName, 1, CoolerStatType.AVERAGE_TEMP1));
            dailyPowerUsage.setValue(days > 0 ? total / days : 0.0);
            // Cost is the daily usage times the value of the COST_KWH parameter, which is cast to
            // SensorReading.
            dailyCost.setValue((days > 0 ? total / days : 0.0) * ((SensorReading) getTrack().getParameter(SettingId.COST_KWH)).getValue());
        }
    }

    public final SingleLiveEvent<Integer> getMessageEvent() {
        return messageEvent;
    }

    public final LiveData<Resource<CoolerView>> getCoolerResult() {
        return coolerResult;
    }

    public final LiveData<ProximityReading> getAdvertising() { return advertising; }

    public final LiveData<Double> getDoorOpenings() {
        return doorOpenings;
    }

    public final LiveData<Double> getDailyPowerUsage() {
        return dailyPowerUsage;
    }

    public final LiveData<Double> getDailyCost() {
        return dailyCost;
    }

    public final List<ServerInfo> getOutlets() {
        return getTrack().getOutlets();
    }

    /**
     * Publishes processing first. If the track has no cooler, or returns one whose id differs, it
     * then publishes error plus the coolerNotFound message; otherwise it publishes success.
     * fridgeName is stored even when the lookup fails, so later calls still target that name.
     */
    public final void selectFridge(String fridgeName) {
        this.fridgeName = fridgeName;
        coolerResult.setValue(Resource.Companion.processing(null, R.string.empty_String));
        CoolerView cv = getTrack().getCooler(fridgeName);
        if (cv == null || !Intrinsics.areEqual(cv.getId(), fridgeName)) {
            coolerResult.setValue(Resource.Companion.error(null, R.string.empty_String));
            messageEvent.setValue(R.string.coolerNotFound);
        } else {
            coolerResult.setValue(Resource.Companion.success(cv));
        }
    }

    public final void setHushMode(boolean isHushModeOn) {
        if (fridgeName == null) {
            return;
        }

        var command = isHushModeOn ? "hushModeOn" : "hushModeOff";
        // Sends one soft-mode command, hushModeOn or hushModeOff, for the selected cooler with
        // false as the third argument.
        getTrack().setSoftModes(fridgeName, CollectionsKt.listOf(command), false);
    }

    /**
     * Only a FAILED upload result is reported; other results produce no message.
     */
    public final void renameCooler(String localFridgeName) {
        ValueSource result = getTrack().setLocalCoolerName(fridgeName, localFridgeName);
        if (result.getSource() == UploadResult.FAILED) {
            messageEvent.setValue(R.string.coolerNameUpdateFailed);
        }
    }

    /**
     * Returns true unless no fridge is selected or the move reports FAILED; the FAILED case also
     * emits the coolerVenueNotUpdated message.
     */
    public final boolean setVenue(String venueName) {
        if (fridgeName == null) {
            return false;
        }

        var result = getTrack().moveCoolerToOutlet(fridgeName, venueName);
        if (result.getSource() == UploadResult.FAILED) {
            messageEvent.setValue(R.string.coolerVenueNotUpdated);
            return false;
        }

        return true;
    }

    /**
     * Batch deliveries are ignored; only alerts and single added records change state here.
     */
    @Override
    public void onRecordsReceived(List<? extends CoolerView> coolers) {

    }

    @Override
    public void onAlertRaised(ProximityReading coolerAdvertising) {
        if (fridgeName == null) {
            return;
        }

        // Advertisements from other coolers are dropped; only the selected cooler's reach
        // advertising.
        if (Intrinsics.areEqual(coolerAdvertising.getId(), fridgeName)) {
            coolerAdvertising.getId();
            coolerAdvertising.getRssi();
            coolerAdvertising.getDistance();
            advertising.setValue(coolerAdvertising);
        }
    }

    @Override
    public void onRecordAdded(CoolerView cooler) {
        if (fridgeName == null) {
            return;
        }

        if (Intrinsics.areEqual(cooler.getId(), fridgeName)) {
            CoolerView local = coolerResult.getValue().getData();
            if (local != null) {
                // With held data, the incoming record replaces it only when the comparator returns
                // exactly 1. With no held data, it replaces it unconditionally. Both paths publish
                // a background update rather than success.
                if (CoolerComparators.instance.compare(local, cooler) == 1) {
                    coolerResult.setValue(Resource.Companion.backgroundUpdate(cooler));
                    cooler.getId();
                    toString();
                }
            } else {
                coolerResult.setValue(Resource.Companion.backgroundUpdate(cooler));
            }
        }
    }
}
