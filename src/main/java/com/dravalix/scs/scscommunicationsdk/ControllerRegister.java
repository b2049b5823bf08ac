/*
 * Describes a register: address, length, type, localized title, id, firmware action,
 * sub-categories and value maps, plus settable enabled and selected flags.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface ControllerRegister {

    int getAddress();

    int getLength();

    RegisterType getController();

    boolean isEnabled();

    boolean isSelected();

    void setEnabled( boolean enabled );

    void setSelected( boolean selected );

    String getTitle();

    String getId();

    String getFwAction();

    List<String> getSubCategories();

    List<RegisterMap> getMaps();

}
