/*
 * Base RegisterValue that wraps a ControllerRegister and turns the raw text stored by setValue
 * into display text. Units, scale and precision come from the register's first RegisterMap.
 * getValue instead uses the map chosen by the controller type's offset to look up a named value or
 * to scale the number. getValue, getDataType and getRegisterOffset all throw NullPointerException
 * when the register has no controller RegisterType.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.math.BigDecimal;
import java.util.Map;

public abstract class AbstractRegisterValue implements RegisterValue {
    private final ControllerRegister register;
    private String valueText;
    private int index;
    private final String units;
    private byte[] data;

    public AbstractRegisterValue(ControllerRegister register) {
        this.register = register;
        // Units come from the first map only and fall back to "" when the register has no maps or
        // that map's units are empty. They are fixed at construction, so later map changes are not
        // seen.
        this.units = ((this.register.getMaps().isEmpty())||((RegisterMap)this.register.getMaps().get(0)).getUnits().length()==0 ) ? "" : ((RegisterMap)this.register.getMaps().get(0)).getUnits() ;
    }

    @Override
    public double getPrecision() {
        return (this.register.getMaps()==null || this.register.getMaps().isEmpty()) ? 1.0D : (double)((RegisterMap)this.register.getMaps().get(0)).getPrecision();
    }

    @Override
    public double getScale() {
        // Scale always comes from map 0, not from the offset map that getValue uses for names and
        // units. A missing or empty map list gives 1.0, which leaves values unscaled.
        return (this.register.getMaps()==null || this.register.getMaps().isEmpty()) ? 1.0D : (double)((RegisterMap)this.register.getMaps().get(0)).getScale();
    }

    @Override
    public String getLabel() {
        return this.register.getId();
    }

    @Override
    public String getValue() {
        String valueDisplayString=null;
        // The offset picks which of the register's maps supplies named values and units below; for
        // example, offset 1 reads getMaps().get(1). It must be a valid index into that list.
        int v = this.getRegisterOffset();
        RegisterType registerType = this.register.getController();
        if (registerType == null) {
            throw new NullPointerException();
        }

        // Controller-mode registers and the displayleds register skip name lookup and scaling and
        // return the raw text, which must be set.
        if(!"CONTROLLERMODE".equals(registerType.getId()) && !"displayleds".equals(this.register.getId())) {
            if (!((RegisterMap)this.register.getMaps().get(v)).getNamedValues().isEmpty()) {

                if(this.valueText==null) {
                    this.register.getId();
                    valueDisplayString = "0.0";
                } else {
                    Map namedValues = ((RegisterMap)this.register.getMaps().get(v)).getNamedValues();
                    if(this.valueText==null) {
                        throw new NullPointerException();
                    }
                    // The text is parsed as a float and truncated to an int key, so "2.0" and
                    // "2.7" both look up name 2. A key with no name leaves null, and the value
                    // falls through to scaling.
                    valueDisplayString = (String) namedValues.get((int) Float.parseFloat(this.valueText));
                }
            }

            if(valueDisplayString == null) {
                RegisterType controller = this.register.getController();
                if (controller == null) {
                    throw new NullPointerException();
                }

                if(!"CONTROLLERMODE".equals(controller.getId())) {
                    if ("temp".equals(((RegisterMap) this.register.getMaps().get(v)).getUnits()) ) {
                        // For "temp" units a null value throws here, even though the scaling step
                        // below would treat null as "0".
                        if(this.valueText==null) {
                            throw new NullPointerException();
                        }
                        // temperatures above 30000 are shown unscaled
                        if(Float.parseFloat(this.valueText) > 30000) {
                            valueDisplayString=this.valueText;
                        }
                    }
                    if(valueDisplayString==null) {
                        // BigDecimal keeps the product exact: "25" with scale 0.1 gives "2.5".
                        // Non-numeric text throws NumberFormatException.
                        BigDecimal res = (new BigDecimal(this.valueText == null ? "0" : this.valueText)).multiply(new BigDecimal(String.valueOf(this.getScale())));
                        valueDisplayString = res.toString();
                    }
                } else {
                    valueDisplayString = this.valueText;
                }
            }
        } else {
            if(this.valueText==null) {
                throw new NullPointerException();
            }
            valueDisplayString = this.valueText;
        }

        if(valueDisplayString==null) {
            throw new NullPointerException();
        }
        return valueDisplayString;
    }

    @Override
    public int getDataType() {
        RegisterType controller = this.register.getController();
        if(controller == null) {
            throw new NullPointerException();
        }

        // The data type is the length of the first ControllerRegisterType of the controller type.
        return ((ControllerRegisterType)controller.getMaps().get(0)).getLength();
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public final String getUnits() {
        return this.units;
    }

    @Override
    public  int getAddress() {
        return this.register.getAddress();
    }

    public byte[]getData() {
        return this.data;
    }

    public final ControllerRegister getRegister() {
        return this.register;
    }

    @Override
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void setDisplayValue(String value) {
    }

    @Override
    public void setIndex(int idx) {
        this.index = idx;
    }

    @Override
    public void setValue(String value) {
        this.valueText = value;
    }

    public int getRegisterOffset() {
        RegisterType controller = this.register.getController();
        if(controller == null) {
            throw new NullPointerException();
        }

        return ((ControllerRegisterType)controller.getMaps().get(0)).getOffset();
    }
}
