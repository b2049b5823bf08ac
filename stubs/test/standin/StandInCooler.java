package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for a cooler controller, a device that is not rebuilt here: it plays one inside Robolectric's
 * Bluetooth shadows. It advertises a 19-character name, serves the three GATT services the
 * communication SDK checks and answers the SDK's requests in the byte layout written down at the top of
 * CoolerConnection, from the state it holds in its public fields. Tests read and change those fields.
 */
public final class StandInCooler {
    public static final String NAME = "MELNORIA01001042007";
    public static final String ADDRESS = "C0:FF:EE:00:42:07";
    public static final String ADMIN_SERVICE = "6D90C7B0-A704-455F-92D1-9889ECAF636A";
    public static final String DIAGNOSTIC_SERVICE = "E523405A-8273-407D-A8AB-F1BF20F45B19";
    public static final String ASSET_TRACK_SERVICE = "1DECA38D-DC21-484E-83F2-E90866AC40B1";
    private static final String AUTH = "34D81C0D-A398-4828-B702-8B7F42F5BF96";
    private static final String ADMIN_RESPONSE = "673EBC29-FB79-4FBB-8B86-C3255A12F784";
    private static final String BEACON = "71D86C61-FFCA-4A47-A6CD-B79650E6DCB3";
    private static final String OTHER = "DCD9889F-C7A7-4344-8EDC-C968F8E13EF0";
    private static final String COMMAND = "D224EEED-BB11-416D-B587-01D0DBEE198B";
    private static final String RESPONSE = "0D3DE66C-9B66-4D21-B2CF-9D4ABB18E60D";
    private static final String STATUS = "EFDD2460-6E34-4BC6-A262-32F0D30E8D65";
    private static final String INDICATE = "FFDD2460-6E34-4BC6-A262-32F0D30E8D65";
    private static final String NOTIFY2 = "864580BA-C669-4B97-B4BA-B729B7A30FA3";
    private static final String STORE_HOURS = "23201DEA-C8DA-44C6-B170-136A597901E2";
    private static final String SET_REQUEST = "D8EB11C3-92C3-4195-9DC0-FEE7ED5FA16B";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BigInteger P = BigInteger.valueOf(0x7fffffffL);
    private static final BigInteger G = BigInteger.valueOf(5);

    /** Authorisation keys the cooler accepts, by level. */
    public final Map<String, String> keys = new LinkedHashMap<>();
    /** Services left out, to play a cooler that lacks one. */
    public final List<String> missingServices = new ArrayList<>();
    public long clockSeconds = 1_700_000_000L;
    public int productId = 1625;
    public int codeRevision = 1702;
    public String oemSerial = "OEM-5521";
    public String bottlerAsset = "ASSET-0099";
    public String model = "MC-400";
    public String brand = "Melnoria";
    /** Data items: id -> display name, value, units, min, max. */
    public final Map<String, Object[]> dataItems = new LinkedHashMap<>();
    /** Writable parameters and their values (a Float or a String). */
    public final Map<String, Object> parameters = new LinkedHashMap<>();
    /** Store hours, the raw layout: open flag, count, then 6 bytes a day. */
    public byte[] storeHours = {1, 0};
    public byte[] beacon = new byte[26];
    public byte[] status = new byte[27];
    public long[] lifetimeCounts = {100, 2, 3, 400, 50, 600};
    /** Statistics: code, value, name. */
    public final List<Object[]> statistics = new ArrayList<>();
    public long statisticsStart = 1_699_990_000L;
    public long statisticsEnd = 1_700_000_000L;
    /** Event blocks, each a list of events {time, type, value}. */
    public final List<List<long[]>> eventBlocks = new ArrayList<>();
    /** Every frame the SDK wrote to the command characteristic, decrypted. */
    public final List<byte[]> requests = new ArrayList<>();
    /** A command the cooler drops the link on instead of answering, once, as one going out of range does; -1 for none. */
    public int dropLinkOn = -1;

    private final Application app;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private BluetoothGatt gatt;
    private BluetoothGattCallback sdk;
    private byte[] sessionKey;

    private StandInCooler(Application app) {
        this.app = app;
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectGatt);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
    }

    /** Puts a cooler in range of the application's Bluetooth adapter. */
    public static StandInCooler install(Context context) {
        return new StandInCooler((Application) context.getApplicationContext());
    }

    public BluetoothDevice device() {
        return device;
    }

    /**
     * Advertises once to the adapter's LE scanner, as a cooler does: flags, the Generic Access
     * service (0x1800), its name and, when given, manufacturer data under the controller's id 1400.
     * Every running scan receives it when one of its filters matches, or when it has no filter (as on
     * a device; the shadow alone delivers only to matching filters). Scans started later receive it
     * from the shadow when a filter matches.
     */
    public void advertise(byte[] manufacturerData, int rssi) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        record.write(3);
        record.write(0x03);
        record.write(0x00);
        record.write(0x18);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        if (manufacturerData != null) {
            record.write(manufacturerData.length + 3);
            record.write(0xFF);
            record.write(1400 & 0xFF);
            record.write(1400 >> 8);
            record.write(manufacturerData, 0, manufacturerData.length);
        }
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), rssi, SystemClock.elapsedRealtimeNanos());
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
        scanner.addScanResult(result);
    }

    /** Drops the link as a cooler going out of range does. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    private void onConnectGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        sessionKey = null;
        services.clear();
        if (!missingServices.contains(ADMIN_SERVICE)) {
            shadow.addDiscoverableService(service(ADMIN_SERVICE, new String[] {AUTH, ADMIN_RESPONSE},
                    new int[] {BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_READ}));
        }
        if (!missingServices.contains(DIAGNOSTIC_SERVICE)) {
            shadow.addDiscoverableService(service(DIAGNOSTIC_SERVICE, new String[] {BEACON, OTHER},
                    new int[] {BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PROPERTY_NOTIFY}));
        }
        if (!missingServices.contains(ASSET_TRACK_SERVICE)) {
            int rw = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
            shadow.addDiscoverableService(service(ASSET_TRACK_SERVICE, new String[] {COMMAND, RESPONSE, STATUS, INDICATE, NOTIFY2, STORE_HOURS, SET_REQUEST},
                    new int[] {BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_READ,
                            BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PROPERTY_NOTIFY, rw, BluetoothGattCharacteristic.PROPERTY_WRITE}));
        }
        for (BluetoothGattService service : services.values()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadow.allowCharacteristicNotification(characteristic);
                }
            }
        }
        sdk = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        shadow.notifyConnection(ADDRESS);
    }

    private final Map<String, BluetoothGattService> services = new LinkedHashMap<>();

    private BluetoothGattService service(String uuid, String[] characteristics, int[] properties) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i < characteristics.length; i++) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristics[i]), properties[i],
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties[i] & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(characteristic);
        }
        services.put(uuid, service);
        if (uuid.equals(ADMIN_SERVICE)) {
            set(ADMIN_RESPONSE, clock());
        }
        if (uuid.equals(ASSET_TRACK_SERVICE)) {
            set(STATUS, status);
            set(STORE_HOURS, storeHours);
        }
        if (uuid.equals(DIAGNOSTIC_SERVICE)) {
            set(BEACON, beacon);
        }
        return service;
    }

    private BluetoothGattCharacteristic characteristic(String uuid) {
        for (BluetoothGattService service : services.values()) {
            BluetoothGattCharacteristic found = service.getCharacteristic(UUID.fromString(uuid));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private void set(String uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristic(uuid);
        if (characteristic != null) {
            characteristic.setValue(value);
        }
    }

    private byte[] clock() {
        return concat(new byte[] {(byte) 0x86, 0x12, 0, 4}, le(clockSeconds, 4));
    }

    /** Sends a notification to the SDK, after what is already queued on the main thread. */
    private void notifySdk(String uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristic(uuid);
        // This notification reaches the SDK's callback on the main looper. On a device,
        // BluetoothGatt delivers callbacks on a binder thread unless a handler was passed when
        // connecting.
        main.post(() -> sdk.onCharacteristicChanged(gatt, characteristic, value));
    }

    /** Sits between the GATT shadow and the SDK's callback; answers what the SDK writes. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                set(ADMIN_RESPONSE, clock());
                set(STATUS, StandInCooler.this.status);
                set(STORE_HOURS, storeHours);
                set(BEACON, beacon);
            }
            sdk.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            sdk.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            sdk.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            sdk.onDescriptorWrite(g, d, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            String uuid = c.getUuid().toString().toUpperCase();
            int result = status;
            if (uuid.equals(STORE_HOURS)) {
                result = validHours(value) ? 0 : 1;
                if (result == 0) {
                    storeHours = value;
                }
            } else if (uuid.equals(BEACON)) {
                beacon = value;
            }
            sdk.onCharacteristicWrite(g, c, result);
            if (uuid.equals(AUTH)) {
                session(value);
            } else if (uuid.equals(COMMAND)) {
                command(aes(Cipher.DECRYPT_MODE, value));
            }
        }
    }

    private static boolean validHours(byte[] value) {
        if (value.length < 2 || value.length != 2 + 6 * (value[1] & 0xFF)) {
            return false;
        }
        for (int at = 2; at < value.length; at += 6) {
            if (value[at] < 1 || value[at] > 7 || value[at + 1] > 23 || value[at + 2] > 59 || value[at + 3] > 23 || value[at + 4] > 59) {
                return false;
            }
        }
        return true;
    }

    private long[] exponents;

    /** The key agreement and the authorisation, over the admin service. */
    private void session(byte[] value) {
        if (value.length >= 19 && (value[0] & 0xFF) == 0x87 && value[1] == 0x10) {
            byte[] answer = new byte[20];
            answer[0] = (byte) 0xA8;
            answer[1] = 0x10;
            answer[3] = 16;
            byte[] key = new byte[16];
            exponents = new long[4];
            for (int j = 0; j < 4; j++) {
                exponents[j] = 2 + random.nextInt(65000);
                long a = leRead(value, 3 + j * 4, 4);
                System.arraycopy(le(G.modPow(BigInteger.valueOf(exponents[j]), P).longValue(), 4), 0, answer, 4 + j * 4, 4);
                System.arraycopy(le(BigInteger.valueOf(a).modPow(BigInteger.valueOf(exponents[j]), P).longValue(), 4), 0, key, j * 4, 4);
            }
            sessionKey = key;
            notifySdk(AUTH, answer);
            return;
        }
        byte[] clear = aes(Cipher.DECRYPT_MODE, value);
        if (clear.length >= 4 && (clear[0] & 0xFF) == 0x87 && clear[1] == 0x11) {
            String level = new String(clear, 4, clear[2], StandardCharsets.US_ASCII);
            String key = new String(clear, 4 + clear[2], clear[3], StandardCharsets.US_ASCII);
            boolean accepted = key.equals(keys.get(level));
            notifySdk(AUTH, new byte[] {(byte) 0xA8, 0x11, (byte) (accepted ? 0 : 12)});
        }
    }

    /** One request frame on the asset track service. */
    private void command(byte[] frame) {
        requests.add(frame);
        int op = frame[0] & 0xFF;
        int command = frame[1];
        byte[] payload = Arrays.copyOfRange(frame, 5, 5 + (frame[4] & 0xFF));
        if (command == dropLinkOn) {
            dropLinkOn = -1;
            main.post(this::dropLink);
            return;
        }
        switch (command) {
            case 0x01:
                answer(command, 0, 0, concat(le(productId, 2), le(codeRevision, 2), text(NAME), text(oemSerial), text(bottlerAsset), text(model)));
                break;
            case 0x02: {
                Object[] item = dataItems.get(texts(payload)[0]);
                if (item == null) {
                    answer(command, 2, 0, new byte[0]);
                } else {
                    answer(command, 0, 0, concat(text((String) item[0]), text((String) item[1]), text((String) item[2]),
                            le(Float.floatToIntBits((Float) item[3]), 4), le(Float.floatToIntBits((Float) item[4]), 4)));
                }
                break;
            }
            case 0x03: {
                String id = texts(payload)[0];
                int at = id.length() + 1;
                parameters.put(id, payload[at] == 0 ? (Object) Float.intBitsToFloat((int) leRead(payload, at + 1, 4)) : texts(Arrays.copyOfRange(payload, at + 1, payload.length))[0]);
                answer(command, 0, 0, new byte[0]);
                break;
            }
            case 0x04: {
                String[] fields = texts(payload);
                switch (fields[0]) {
                    case "asset": bottlerAsset = fields[1]; break;
                    case "serial": oemSerial = fields[1]; break;
                    case "model": model = fields[1]; break;
                    case "brand": brand = fields[1]; break;
                    default: answer(command, 3, 0, new byte[0]); return;
                }
                answer(command, 0, 0, new byte[0]);
                break;
            }
            case 0x09: {
                byte[] counts = new byte[0];
                for (long count : lifetimeCounts) {
                    counts = concat(counts, le(count, 4));
                }
                answer(command, 0, 0, counts);
                break;
            }
            case 0x0A: {
                byte[] stats = concat(le(statisticsStart, 4), le(statisticsEnd, 4), new byte[] {(byte) statistics.size()});
                for (Object[] stat : statistics) {
                    stats = concat(stats, new byte[] {(byte) (int) (Integer) stat[0]}, le(Float.floatToIntBits((Float) stat[1]), 4), text((String) stat[2]));
                }
                answer(command, 0, 0, stats);
                break;
            }
            case 0x0B: {
                long start = leRead(payload, 0, 4);
                List<List<long[]>> blocks = new ArrayList<>();
                for (List<long[]> block : eventBlocks) {
                    if (block.isEmpty() || block.get(0)[0] >= start) {
                        blocks.add(block);
                    }
                }
                if (blocks.isEmpty()) {
                    answer(command, 0, 0, concat(le(0, 4), le(clockSeconds, 4), new byte[] {0, 1}, le(0, 2), new byte[] {0}));
                }
                for (int i = 0; i < blocks.size(); i++) {
                    byte[] events = new byte[0];
                    for (long[] event : blocks.get(i)) {
                        events = concat(events, le(event[0], 4), new byte[] {(byte) event[1]}, le(event[2], 2));
                    }
                    answer(command, 0, blocks.size() - 1 - i, concat(le(i * 64L, 4), le(clockSeconds, 4), new byte[] {0, 1}, le(0, 2),
                            new byte[] {(byte) blocks.get(i).size()}, events));
                }
                break;
            }
            default:
                answer(command, 1, 0, new byte[0]);
        }
    }

    private void answer(int command, int status, int remaining, byte[] payload) {
        int op = status == 0 && payload.length > 0 ? 0x86 : 0xA8;
        notifySdk(RESPONSE, aes(Cipher.ENCRYPT_MODE, concat(new byte[] {(byte) op, (byte) command, (byte) status, (byte) remaining, (byte) payload.length}, payload)));
    }

    /** AES/CBC over the first 16 bytes with the session key and a zero IV; the rest is in clear. */
    private byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(sessionKey == null ? new byte[16] : sessionKey, "AES"), new IvParameterSpec(new byte[16]));
            byte[] out = Arrays.copyOf(data, Math.max(16, data.length));
            System.arraycopy(cipher.doFinal(Arrays.copyOf(data, 16)), 0, out, 0, 16);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] texts(byte[] payload) {
        return new String(payload, StandardCharsets.US_ASCII).split("\0", -1);
    }

    private static byte[] text(String value) {
        return concat(value.getBytes(StandardCharsets.US_ASCII), new byte[] {0});
    }

    public static byte[] le(long value, int size) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    private static long leRead(byte[] data, int at, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (data[at + i] & 0xFF);
        }
        return value;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** A beacon configuration in the cooler's layout. */
    public static byte[] beacon(UUID uuid, int major, int minor, int flags, int txPower, int advertising, int rotation) {
        ByteBuffer id = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return concat(id.array(), le(major, 2), le(minor, 2), new byte[] {(byte) flags, (byte) txPower}, le(advertising, 2), le(rotation, 2));
    }

    /** A status record in the cooler's layout. */
    public static byte[] status(int protocol, int statusOrAlarm, double temperature, char units) {
        ByteBuffer b = ByteBuffer.allocate(27).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) protocol).putShort((short) 1625).putShort((short) 2).putShort((short) 1702).putShort((short) 3).putShort((short) 4);
        b.put((byte) statusOrAlarm).putShort((short) Math.round(temperature * 10)).putShort((short) 21).putShort((short) 35);
        b.put((byte) 1).put((byte) 2).put((byte) units).put((byte) 0).putInt(1_699_999_000);
        return b.array();
    }
}
