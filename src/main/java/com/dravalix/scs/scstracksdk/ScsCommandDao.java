package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Kotlin suspend form. insertCommands yields primitive long[], unlike the Long[] from event
 * inserts.
 */
public
abstract class ScsCommandDao {
    public abstract Object getAllCommands( Continuation<? super List<BleCommandInfo>> continuation);

    /**
     * Filters by type together with both version strings.
     */
    public abstract Object getCommands( int type, String softwareVersion, String version,
             Continuation<? super List<BleCommandInfo>> continuation);

    public abstract Object getCommandsByType( int type,
             Continuation<? super List<BleCommandInfo>> continuation);

    public abstract Object insertCommands( List<BleCommandInfo> list,  Continuation<? super long[]> continuation);

    public abstract Object getCommandCount( Continuation<? super Long> continuation);

    public abstract Object getCommandNames( Continuation<? super List<String>> continuation);

    public abstract Object countByName( String name,  Continuation<? super Integer> continuation);

}
