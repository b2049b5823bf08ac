package com.melnoria.connect.ui.log;

public interface LogSubcomponent extends e.a.b_2<LogFragment> {
    public interface Builder extends e.a.b_2.b_3<LogFragment> {}
}
