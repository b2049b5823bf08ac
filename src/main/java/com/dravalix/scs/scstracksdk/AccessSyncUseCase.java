/*
 * Fetches the current configuration from the settings store and saves it. For the STOREKEEPER app
 * type it also mirrors the response's outlet types, outlets and coolers into local stores. execute
 * reads one response and reuses its data map: a JSONObject copy drives the account fields, outlet
 * types and outlets, while the raw map's coolers list drives cooler inserts, updates and
 * deletions. Outlet types are saved before outlets are parsed, and the outlets built in that step
 * later decide cooler outlet ids and which stored outlets get updateRecord. The result is
 * Right(FlaggedMessage) on success or on a failure with a message, and Left otherwise or when a
 * cooler has an empty controllerId.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs with NoParams and yields Either<ScanState, FlaggedMessage>, so callers give no input and
 * inspect Left or Right for the outcome.
 */
public final class AccessSyncUseCase extends UseCase<FlaggedMessage, UseCase.NoParams> {
    /**
     * Cooler store: execute looks coolers up by id, inserts new ones, rewrites known ones, deletes
     * those the server no longer lists and then notifies once.
     */
    private final TrackSessionDao coolersRepository;
    /**
     * Outlet store: receives the batch of parsed outlets, resolves a customer id to an outlet
     * name, and gets updateRecord for stored outlets not in this response.
     */
    private final RecordDao outletRepository;
    private final OutletTypeRepository outletTypeRepository;
    private final SettingsStore settingsRepository;
    private final ContextHolder syncedTimeClock;
    /**
     * Only STOREKEEPER runs the outlet-type, outlet and cooler sync; any other type stops after
     * saving settings.
     */
    private final AppType appType;

    /**
     * Never suspends: every path returns its Either directly instead of through the Continuation.
     */
    @Override
    public Object execute(NoParams params, Continuation<? super Either<? extends ScanState, FlaggedMessage>> cont) {
        // This single fetch feeds the whole run; each later getData() call reads the same
        // response.
        ResponsePayload response = this.settingsRepository.getCurrentConfig();
        // An unsuccessful response skips every store write and falls through to the message check
        // at the end.
        if (response.isSuccessful()) {
            // A successful response with null data writes nothing but still returns
            // Right(FlaggedMessage(true, null)).
            if (response.getData() != null) {
                SettingsStore settingsStore = this.settingsRepository;
                Map<String, Object> settings = response.getData();
                if (settings == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (this.syncedTimeClock == null) {
                    throw null;
                }
                // Settings are saved with the device's current time in milliseconds before any
                // storekeeper parsing, so they persist even if a later JSON step fails.
                settingsStore.saveSettings(settings, Calendar.getInstance().getTimeInMillis());
                if (this.appType == AppType.STOREKEEPER) {
                    Map<String, Object> cfg = response.getData();
                    // The JSONObject copy serves account fields, outlet types and outlets; the
                    // cooler step instead reads the raw map and casts its values to List and Map.
                    JSONObject json = new JSONObject(cfg);
                    try {
                        // getString throws when "type" is absent, which jumps to the catch and
                        // also skips the email and phone updates below.
                        String type = json.getString("type");
                        // Debug mode is on only when type equals "storeOwner" exactly
                        // (case-sensitive), and off for any other value.
                        this.settingsRepository.setDebugMode(Intrinsics.areEqual(type, "storeOwner"));
                        String accountType = this.settingsRepository.getAccountType();
                        // The email is copied only when no account type is stored, or the stored
                        // value is the text "null" in any letter case; a real stored value is left
                        // alone. optString yields "" when email is absent.
                        if (accountType == null || accountType.length() == 0) {
                            this.settingsRepository.setRegionOverride(json.optString("email"));
                        } else {
                            String currentAccountType = this.settingsRepository.getAccountType();
                            String obj = null;
                            if (currentAccountType != null) {
                                obj = currentAccountType.toLowerCase();
                                Intrinsics.checkNotNullExpressionValue(obj, "(this as java.lang.String).toLowerCase()");
                            }
                            if (Intrinsics.areEqual(obj, "null")) {
                                this.settingsRepository.setRegionOverride(json.optString("email"));
                            }
                        }
                        String currentStore = this.settingsRepository.getCurrentStore();
                        // Same rule as the email: phoneNumber becomes the device name only when
                        // the stored value is null, empty or the text "null" in any case.
                        if (currentStore == null || currentStore.length() == 0) {
                            this.settingsRepository.setDeviceName(json.optString("phoneNumber"));
                        } else {
                            String store = this.settingsRepository.getCurrentStore();
                            String lowerCase = null;
                            if (store != null) {
                                lowerCase = store.toLowerCase();
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
                            }
                            if (Intrinsics.areEqual(lowerCase, "null")) {
                                this.settingsRepository.setDeviceName(json.optString("phoneNumber"));
                            }
                        }
                    } catch (JSONException e) {
                        timber.log.Timber.e(e);
                    }

                    try {
                        JSONObject typesConfig;
                        // optJSONObject walks configs, then storekeeper, then outletTypes, so a
                        // missing level quietly skips the outlet-type refresh instead of throwing.
                        if ((typesConfig = json.optJSONObject("configs")) != null
                                && (typesConfig = typesConfig.optJSONObject("storekeeper")) != null) {
                            if ((typesConfig = typesConfig.optJSONObject("outletTypes")) != null) {
                                // The value under key "1" is itself a JSON string, parsed again to
                                // reach OutletTypeLookups.OutletTypes; getString, getJSONObject
                                // and getJSONArray throw if a level is missing.
                                String out = typesConfig.getString("1");
                                JSONArray outletTypesJson = new JSONObject(out).getJSONObject("OutletTypeLookups").getJSONArray("OutletTypes");
                                ArrayList<OutletType> outletTypes = new ArrayList<>();
                                int length = outletTypesJson.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject outletType = outletTypesJson.getJSONObject(index);
                                    // Each id arrives as a string and is parsed to long.
                                    long id = Long.parseLong(outletType.getString("id"));
                                    String str = outletType.getString("typeName");
                                    Intrinsics.checkNotNullExpressionValue(str, "outletType.getString(\"typeName\")");
                                    outletTypes.add(new OutletType(id, str));
                                }
                                // A fixed Unknown type with id 1000 is appended after the server
                                // types; the outlet step falls back to id 1000 when a type name
                                // finds no match.
                                outletTypes.add(new OutletType(1000L, "Unknown"));
                                // Saved only after the whole array parsed, so a JSONException
                                // part-way leaves the stored types untouched.
                                this.outletTypeRepository.saveOutletTypes(outletTypes);
                            }
                        }
                    } catch (JSONException e) {
                        timber.log.Timber.e(e);
                    }
                    // Filled by the outlet step and read twice later: to gate cooler outlet
                    // lookups and to pick stored outlets for updateRecord. It stays empty when the
                    // response has no outlets.
                    ArrayList<OutletEntity> matchingOutlets = new ArrayList<>();
                    Map<String, Object> b2 = response.getData();
                    if (b2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (b2.containsKey("outlets")) {
                        try {
                            JSONArray outlets = json.getJSONArray("outlets");
                            int outletCount = outlets.length();
                            for (int index = 0; index < outletCount; index++) {
                                JSONObject outletJsonObject = outlets.getJSONObject(index);
                                String oTypeName = outletJsonObject.optString("type");
                                String oName = outletJsonObject.optString("name");
                                String id = outletJsonObject.optString("outletId");
                                // optString returns "" for a missing key, so an entry lacking id,
                                // name or type is skipped rather than failing the loop.
                                if (!Intrinsics.areEqual(id, "") && !Intrinsics.areEqual(oName, "") && !Intrinsics.areEqual(oTypeName, "")) {
                                    OutletTypeRepository temp = this.outletTypeRepository;
                                    Intrinsics.checkNotNullExpressionValue(oTypeName, "outletTypeName");
                                    OutletTypeEntity result2 = temp.findByTypeName(oTypeName);
                                    Long doTypeId;
                                    long oType;
                                    // A type name found in the repository takes its stored id;
                                    // e.g. a type "Kiosk" with no match gets 1000 and is saved
                                    // under the type name "Unknown".
                                    if (result2 != null && (doTypeId = result2.getOutletTypeId()) != null) {
                                        oType = doTypeId;
                                    } else {
                                        oType = 1000L;
                                    }
                                    Intrinsics.checkNotNullExpressionValue(id, "outletId");
                                    Intrinsics.checkNotNullExpressionValue(oName, "outletName");
                                    // Any outlet ending on id 1000 is labelled "Unknown", whatever
                                    // type name the server sent.
                                    String outletTypeName = oType == 1000L ? "Unknown" : oTypeName;
                                    // The long type id is narrowed to int, and the last argument
                                    // is true for every outlet built here.
                                    matchingOutlets.add(new OutletEntity(id, oName, (int) oType, outletTypeName, true));
                                }
                            }
                            // One batch insert after the loop; a JSONException part-way skips the
                            // insert but keeps the entries already added to matchingOutlets for
                            // later steps.
                            this.outletRepository.insertAll(matchingOutlets);
                        } catch (JSONException e) {
                            timber.log.Timber.e(e);
                        }
                    }
                    Map<String, Object> b3 = response.getData();
                    if (b3 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (b3.containsKey("coolers")) {
                        try {
                            Map<String, Object> coolersData = response.getData();
                            if (coolersData == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            // The raw value is cast to List and each element to Map; another
                            // shape, or a non-string value in the (String) casts below, throws
                            // ClassCastException, caught at the end of this block.
                            List serialCoolerIds = (List) coolersData.get("coolers");
                            HashSet<String> serverIds = new HashSet<>();
                            if (serialCoolerIds == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            int size = serialCoolerIds.size();
                            for (int index = 0; index < size; index++) {
                                Map cooler = (Map) serialCoolerIds.get(index);
                                // String.valueOf turns a missing controllerId into the text
                                // "null", so only an explicitly empty id reaches the early return.
                                String coolerId = String.valueOf(cooler.get("controllerId"));
                                if (coolerId.length() == 0) {
                                    // Ends execute at once with Left(Idle): coolers already
                                    // handled stay written, but the deletion pass,
                                    // notifyCoolersUpdated and the outlet updateRecord pass do not
                                    // run.
                                    return new Either.Left<>(ScanState.Idle.INSTANCE);
                                }
                                Object coolerIdValue = cooler.get("coolerId");
                                // With no coolerId, the controllerId doubles as the server cooler
                                // id.
                                if (coolerIdValue == null) {
                                    coolerIdValue = coolerId;
                                }
                                String serverCoolerId = coolerIdValue.toString();
                                Object oemSerial = cooler.get("oemSerial");
                                Object customerId = cooler.get("customerId");
                                Object customCoolerName = cooler.get("customLocalCoolerName");
                                Object codeRev = cooler.get("codeRev");
                                // A missing codeRev counts as "0"; any other value is parsed from
                                // its toString().
                                Integer codeRev2 = Integer.valueOf((codeRev != null ? codeRev : "0").toString());
                                Intrinsics.checkNotNullExpressionValue(codeRev2, "Integer.valueOf((cooler[\u2026deRev\"]?:\"0\").toString())");
                                int codeRevision = codeRev2;
                                // Every id that gets this far is recorded, so the deletion pass
                                // below keeps that cooler.
                                serverIds.add(coolerId);
                                CharSequence outletId;
                                // The outlet name is looked up only when customerId is a non-empty
                                // string and this run built at least one outlet; otherwise it is
                                // "", which later leaves an existing cooler's outlet id unchanged.
                                if (customerId != null && ((String) customerId).length() > 0 && !matchingOutlets.isEmpty()) {
                                    outletId = this.outletRepository.findByName((String) customerId).getOutletName();
                                } else {
                                    outletId = "";
                                }
                                // A cooler not found locally is inserted from the server fields; a
                                // known one is updated field by field and then written back.
                                CoolerEntity cooler1 = this.coolersRepository.findById(coolerId);
                                if (cooler1 == null) {
                                    TrackSessionDao temp3 = this.coolersRepository;
                                    if (oemSerial == null) {
                                        oemSerial = "";
                                    }
                                    String oemSerialText = oemSerial.toString();
                                    String customerIdText = (String) customerId;
                                    if (customCoolerName == null) {
                                        customCoolerName = "";
                                    }
                                    String customCoolerNameText = (String) customCoolerName;
                                    if (this.syncedTimeClock == null) {
                                        throw null;
                                    }
                                    // customerId is passed as it is and may be null, while the
                                    // serial and the custom name default to "".
                                    temp3.insertRecord(coolerId, serverCoolerId, oemSerialText, customerIdText, customCoolerNameText, codeRevision, Calendar.getInstance().getTimeInMillis());
                                } else {
                                    // The cooler's outlet id is set to customerId only when the
                                    // lookup above produced a non-empty outlet name.
                                    if (outletId.length() > 0) {
                                        if (customerId == null) {
                                            customerId = "";
                                        }
                                        cooler1.setOutletId((String) customerId);
                                    }
                                    if (oemSerial == null) {
                                        oemSerial = "";
                                    }
                                    // The serial is overwritten every time, with "" when the
                                    // server sends none.
                                    cooler1.setOemSerialNumber((String) oemSerial);
                                    // A non-empty server name replaces the local friendly name;
                                    // otherwise an existing local name is sent through
                                    // updateFields with the current environment.
                                    if ((customCoolerName != null) && (((String) customCoolerName).length() > 0)) {
                                        cooler1.setFriendlyCoolerName((String) customCoolerName);
                                    } else if (cooler1.getFriendlyCoolerName().length() > 0) {
                                        this.coolersRepository.updateFields(cooler1.getScsCoolerName(), cooler1.getFriendlyCoolerName(), this.settingsRepository.getEnvironment());
                                    }
                                    // A stored name that differs from the controllerId is only
                                    // logged; the cooler is still saved.
                                    if (!Intrinsics.areEqual(cooler1.getScsCoolerName(), coolerId)) {
                                        timber.log.Timber.d("Cooler name not matched");
                                    }
                                    // Persists the changes made to the existing entity.
                                    this.coolersRepository.insertItem(cooler1);
                                }
                            }
                            // Coolers no longer reported by the server are removed locally
                            for (String coolerId2 : this.coolersRepository.listIds()) {
                                // A local id absent from serverIds is deleted, but only after
                                // findById confirms it still resolves.
                                if (!serverIds.contains(coolerId2) && this.coolersRepository.findById(coolerId2) != null) {
                                    this.coolersRepository.deleteCooler(coolerId2);
                                }
                            }
                            // Runs once, after all inserts, updates and deletions.
                            this.coolersRepository.notifyCoolersUpdated();
                        } catch (ClassCastException e) {
                            // A bad shape stops the cooler sync part-way: coolers already written
                            // stay, deletion and notification are skipped, and execution goes on
                            // to the outlet pass.
                            timber.log.Timber.d("Get app access coolers list format error");
                        }
                    }
                    Map<String, Object> b4 = response.getData();
                    if (b4 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Runs only when the response listed outlets; each stored outlet not equal, by
                    // OutletEntity.equals, to one built from this response goes to updateRecord.
                    if (b4.containsKey("outlets")) {
                        for (OutletEntity outlet : this.outletRepository.getAll()) {
                            if (!matchingOutlets.contains(outlet)) {
                                this.outletRepository.updateRecord(outlet);
                            }
                        }
                    }
                }
            }
            // Reached by every successful response, including null data and storekeeper steps
            // whose exceptions were only logged.
            FlaggedMessage fm = new FlaggedMessage(true, null);
            return new Either.Right<>(fm);
        }
        // An unsuccessful response with a message is still a Right, flagged false and carrying
        // that message.
        if (response.getMessage() != null) {
            String region = response.getMessage();
            FlaggedMessage fm = new FlaggedMessage(false, region);
            return new Either.Right<>(fm);
        }
        // With no message the failure is returned as Left(TrackerStub).
        TrackerStub stub = new TrackerStub();
        return new Either.Left<>(stub);
    }

    /**
     * Each argument is null-checked before any field is set, so a missing dependency fails at
     * construction rather than later inside execute.
     */
    public AccessSyncUseCase(SettingsStore settingsRepository, TrackSessionDao coolersRepository, CoolerDataSource
            statisticsHistoryRepository, ScheduleDao eventHistoryRepository, CoolerDataStore coolerStoreHoursRepository,
                             OutletTypeRepository outletTypeRepository, RecordDao outletRepository, ContextHolder
                                     syncedTimeClock, AppType appType) {
        super();
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(coolersRepository, "coolersRepository");
        Intrinsics.checkNotNullParameter(statisticsHistoryRepository, "statisticsHistoryRepository");
        Intrinsics.checkNotNullParameter(eventHistoryRepository, "eventHistoryRepository");
        Intrinsics.checkNotNullParameter(coolerStoreHoursRepository, "coolerStoreHoursRepository");
        Intrinsics.checkNotNullParameter(outletTypeRepository, "outletTypeRepository");
        Intrinsics.checkNotNullParameter(outletRepository, "outletRepository");
        Intrinsics.checkNotNullParameter(syncedTimeClock, "syncedTimeClock");
        Intrinsics.checkNotNullParameter(appType, "appType");
        this.settingsRepository = settingsRepository;
        this.coolersRepository = coolersRepository;
        this.outletTypeRepository = outletTypeRepository;
        this.outletRepository = outletRepository;
        this.syncedTimeClock = syncedTimeClock;
        this.appType = appType;
    }
}
