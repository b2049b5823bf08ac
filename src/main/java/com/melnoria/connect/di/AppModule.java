package com.melnoria.connect.di;

import com.melnoria.connect.MelnoriaApp;
import com.dravalix.scs.scstracksdk.bc;
import com.dravalix.scs.scstracksdk.cc;

public final class AppModule {

    /**
     * Every call starts a new builder from the application context; all options are fixed
     * constants, none come from the caller.
     */
    public final bc createTracker(MelnoriaApp application) {

        cc.d_2 builder = cc.a.a();
        cc.i_2 configured = builder.l(application.getApplicationContext())
                .c().i(3).k(true).f(false).d(true)
                .g().b(false).h()
                .j(155);

        return configured.e(!"release".toLowerCase().equals("release")).a();
    }
}
