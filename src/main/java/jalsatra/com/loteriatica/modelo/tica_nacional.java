/*
 * Maps one nacional row to nine string fields, using the JSON names that nacionalQuery in Sorteos
 * selects. Its fields, constructor, getters and equals match tica_chances one for one.
 * getTipoSorteo returns 1 here as well, so that value alone does not tell the two types apart.
 */
package jalsatra.com.loteriatica.modelo;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class tica_nacional {

    @SerializedName("id")
    private String id;

    @SerializedName("f")
    private String f;

    @SerializedName("fn")
    private String fn;

    @SerializedName("p")
    private String p;

    @SerializedName("ps")
    private String ps;

    @SerializedName("s")
    private String s;

    @SerializedName("ss")
    private String ss;

    @SerializedName("t")
    private String t;

    @SerializedName("ts")
    private String ts;

    /**
     * Empty constructor lets a deserializer build the object before setting its fields.
     */
    public tica_nacional() {
    }

    public tica_nacional(String id, String f, String fn, String p, String ps, String s, String ss, String t, String ts) {
        this.id = id;
        this.f = f;
        this.fn = fn;
        this.p = p;
        this.ps = ps;
        this.s = s;
        this.ss = ss;
        this.t = t;
        this.ts = ts;
    }

    @Override
    public boolean equals(Object o) {
        // Only id decides equality; null ids on both sides compare as equal.
        return (o instanceof tica_nacional) && Objects.equals(((tica_nacional) o).id, this.id);
    }

    /**
     * getFecha and getFecha_num read f and fn; the getter names are not the field names.
     */
    public String getFecha() {
        return this.f;
    }

    public String getFecha_num() {
        return this.fn;
    }

    public String getId() {
        return this.id;
    }

    public String getPrimero() {
        return this.p;
    }

    public String getPrimero_serie() {
        return this.ps;
    }

    public String getSegundo() {
        return this.s;
    }

    public String getSegundo_serie() {
        return this.ss;
    }

    public String getTercero() {
        return this.t;
    }

    public String getTercero_serie() {
        return this.ts;
    }

    public int getTipoSorteo() {
        return 1;
    }

    /**
     * Each setter stores its argument as given, null included, with no checks.
     */
    public void setFecha(String f) {
        this.f = f;
    }

    public void setFecha_num(String fn) {
        this.fn = fn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrimero(String p) {
        this.p = p;
    }

    public void setPrimero_serie(String ps) {
        this.ps = ps;
    }

    public void setSegundo(String s) {
        this.s = s;
    }

    public void setSegundo_serie(String ss) {
        this.ss = ss;
    }

    public void setTercero(String t) {
        this.t = t;
    }

    public void setTercero_serie(String ts) {
        this.ts = ts;
    }
}
