/*
 * Gson fills the private fields by their serialized names, and the class exposes them only through
 * getters. A column missing from the JSON stays null. Values are kept as Strings and, unlike lotto
 * numbers, are shown unpadded: SorteosTest's row 4,9,1,7,0,3,6,2,8 appears exactly as sent. The n1
 * to n3 names match tica_lotto's but belong to this table.
 */
package jalsatra.com.loteriatica.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * One monazo draw result: three groups of three numbers (m, t and n).
 * Serialized names must match the columns selected for this table in Sorteos.
 */
public class tica_monazo {

    @SerializedName("id")
    private String id;

    @SerializedName("m1")
    private String m1;

    @SerializedName("m2")
    private String m2;

    @SerializedName("m3")
    private String m3;

    @SerializedName("t1")
    private String t1;

    @SerializedName("t2")
    private String t2;

    @SerializedName("t3")
    private String t3;

    @SerializedName("n1")
    private String n1;

    @SerializedName("n2")
    private String n2;

    @SerializedName("n3")
    private String n3;

    /**
     * f is display text such as "Sab 12". fn arrives as the JSON number 20261212 and is read into
     * a String.
     */
    @SerializedName("f")
    private String f;

    @SerializedName("fn")
    private String fn;

    public String getId() {
        return this.id;
    }

    public String getM1() {
        return this.m1;
    }

    public String getM2() {
        return this.m2;
    }

    public String getM3() {
        return this.m3;
    }

    public String getT1() {
        return this.t1;
    }

    public String getT2() {
        return this.t2;
    }

    public String getT3() {
        return this.t3;
    }

    public String getN1() {
        return this.n1;
    }

    public String getN2() {
        return this.n2;
    }

    public String getN3() {
        return this.n3;
    }

    public String getF() {
        return this.f;
    }

    public String getFn() {
        return this.fn;
    }
}
