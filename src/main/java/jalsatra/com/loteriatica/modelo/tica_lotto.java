/*
 * Gson fills the private fields by their serialized names, and the class exposes them only through
 * getters, so a parsed row is read-only. A column missing from the JSON leaves its field null.
 * Every value, numbers included, is kept as a String. Padding happens later, when rows are bound:
 * n1 "3" is shown as "03" in SorteosTest. n1 to n5 and nr1 to nr5 fill the ten value slots of
 * LottoViewHolder in that order.
 */
package jalsatra.com.loteriatica.modelo;

import com.google.gson.annotations.SerializedName;

/**
 * One lotto draw result: numbers n1 to n5 and nr1 to nr5.
 * Serialized names must match the columns selected for this table in Sorteos.
 */
public class tica_lotto {

    @SerializedName("id")
    private String id;

    @SerializedName("n1")
    private String n1;

    @SerializedName("n2")
    private String n2;

    @SerializedName("n3")
    private String n3;

    @SerializedName("n4")
    private String n4;

    @SerializedName("n5")
    private String n5;

    @SerializedName("nr1")
    private String nr1;

    @SerializedName("nr2")
    private String nr2;

    @SerializedName("nr3")
    private String nr3;

    @SerializedName("nr4")
    private String nr4;

    @SerializedName("nr5")
    private String nr5;

    /**
     * f is the display date text and fn is its numeric form. The service sends fn as a JSON number
     * (20261201 in SorteosTest), and Gson reads it into this String field.
     */
    @SerializedName("f")
    private String f;

    @SerializedName("fn")
    private String fn;

    public String getId() {
        return this.id;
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

    public String getN4() {
        return this.n4;
    }

    public String getN5() {
        return this.n5;
    }

    public String getNr1() {
        return this.nr1;
    }

    public String getNr2() {
        return this.nr2;
    }

    public String getNr3() {
        return this.nr3;
    }

    public String getNr4() {
        return this.nr4;
    }

    public String getNr5() {
        return this.nr5;
    }

    public String getF() {
        return this.f;
    }

    public String getFn() {
        return this.fn;
    }
}
