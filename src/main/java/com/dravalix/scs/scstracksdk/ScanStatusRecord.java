/*
 * Mutable holder for one status sample: a long timestamp plus thirteen int fields, each with a
 * plain getter and setter and no validation or derived values. The no-argument constructor leaves
 * every field at zero, to be filled through setters.
 */
package com.dravalix.scs.scstracksdk;

public final class ScanStatusRecord
{
    private int offset;
    private int value;
    private int index;
    private int count;
    private long timestamp;
    private int phase;
    private int step;
    private int type;
    private int mode;
    private int flags;
    private int status;
    private int level;
    private int state;
    private int code;

    public ScanStatusRecord() {}

    /**
     * Parameters come in a different order from the field declarations: timestamp, flags, status,
     * mode, count, level, code, type, index, state, phase, step, value, offset. Thirteen of them
     * are int, so swapping two still compiles and stores values in the wrong fields.
     */
    public ScanStatusRecord(long timestamp, int flags, int status, int mode, int count, int level, int code, int type, int index, int state, int phase, int step, int value, int offset)
    {
        this.timestamp = timestamp;
        this.flags = flags;
        this.status = status;
        this.mode = mode;
        this.count = count;
        this.level = level;
        this.code = code;
        this.type = type;
        this.index = index;
        this.state = state;
        this.phase = phase;
        this.step = step;
        this.value = value;
        this.offset = offset;
    }

    /**
     * The setters overwrite without checks, so negative or out-of-range values are stored as
     * given.
     */
    public final long getTimestamp() { return timestamp; }
    public final void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public final int getFlags() { return flags; }
    public final void setFlags(int flags) { this.flags = flags; }

    public final int getStatus() { return status; }
    public final void setStatus(int status) { this.status = status; }

    public final int getLevel() { return level; }
    public final void setLevel(int level) { this.level = level; }

    public final int getCount() { return count; }
    public final void setCount(int count) { this.count = count; }

    public final int getState() { return state; }
    public final void setState(int state) { this.state = state; }

    public final int getCode() { return code; }
    public final void setCode(int code) { this.code = code; }

    public final int getType() { return type; }
    public final void setType(int type) { this.type = type; }

    public final int getMode() { return mode; }
    public final void setMode(int mode) { this.mode = mode; }

    public final int getPhase() { return phase; }
    public final void setPhase(int phase) { this.phase = phase; }

    public final int getStep() { return step; }
    public final void setStep(int step) { this.step = step; }

    public final int getValue() { return value; }
    public final void setValue(int value) { this.value = value; }

    public final int getIndex() { return index; }
    public final void setIndex(int index) { this.index = index; }

    public final void setOffset(int offset) { this.offset = offset; }
    public final int getOffset() { return offset; }
}
