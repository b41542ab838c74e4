/*
 * Re-exports a fixed set of CalcInput constants as static final fields of a class that cannot be
 * instantiated. Each field holds the same object as the CalcInput field of the same name, so reads
 * through either name, and identity checks between them, see one value.
 */
package app.ui;

/**
 * The cam and valve inputs under the name the valve timing table (CamTableTask) reads them by.
 */
public final class EngineParam {
    /**
     * These fields are set when this class is first initialized, by reading CalcInput's static
     * fields, which makes CalcInput initialize first if it has not already.
     */
    public static final CalcInput CAMEC = CalcInput.CAMEC;
    public static final CalcInput CAMEL = CalcInput.CAMEL;
    public static final CalcInput CAMEO = CalcInput.CAMEO;
    public static final CalcInput CAMEXHAUSTANGLE = CalcInput.CAMEXHAUSTANGLE;
    public static final CalcInput CAMEXHAUSTDURATION = CalcInput.CAMEXHAUSTDURATION;
    public static final CalcInput CAMIC = CalcInput.CAMIC;
    public static final CalcInput CAMIL = CalcInput.CAMIL;
    public static final CalcInput CAMINTAKEANGLE = CalcInput.CAMINTAKEANGLE;
    public static final CalcInput CAMINTAKEDURATION = CalcInput.CAMINTAKEDURATION;
    public static final CalcInput CAMIO = CalcInput.CAMIO;
    public static final CalcInput ROCKERRATIO = CalcInput.ROCKERRATIO;
    public static final CalcInput RODLENGTH = CalcInput.RODLENGTH;
    public static final CalcInput STEPVALVE = CalcInput.STEPVALVE;
    public static final CalcInput STROKE = CalcInput.STROKE;
    public static final CalcInput STROKETYPE = CalcInput.STROKETYPE;
    public static final CalcInput VALVESIZEEX1 = CalcInput.VALVESIZEEX1;
    public static final CalcInput VALVESIZEEX2 = CalcInput.VALVESIZEEX2;
    public static final CalcInput VALVESIZEEX3 = CalcInput.VALVESIZEEX3;
    public static final CalcInput VALVESIZEIN1 = CalcInput.VALVESIZEIN1;
    public static final CalcInput VALVESIZEIN2 = CalcInput.VALVESIZEIN2;
    public static final CalcInput VALVESIZEIN3 = CalcInput.VALVESIZEIN3;

    /**
     * Being private, this constructor keeps outside code from making an instance, so the class
     * serves only as a holder of constants.
     */
    private EngineParam() {
    }
}
