/*
 * Holds one tiempos row: an id, plus f and fn, plus nine strings in three groups prefixed ma, t
 * and n. Each group has a Num, an R and an Mg field. Every @SerializedName keeps the JSON name
 * equal to the field name, matching the columns that tiemposQuery selects. Equality depends on id
 * alone, and getTipoSorteo always returns 5.
 */
package jalsatra.com.loteriatica.modelo;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class tica_tiempos {

    @SerializedName("id")
    private String id;

    @SerializedName("maMg")
    private String maMg;

    @SerializedName("maNum")
    private String maNum;

    @SerializedName("maR")
    private String maR;

    @SerializedName("nMg")
    private String nMg;

    @SerializedName("nNum")
    private String nNum;

    @SerializedName("nR")
    private String nR;

    @SerializedName("tMg")
    private String tMg;

    @SerializedName("tNum")
    private String tNum;

    @SerializedName("tR")
    private String tR;

    @SerializedName("f")
    private String f;

    @SerializedName("fn")
    private String fn;

    /**
     * No-argument constructor for deserializers that fill fields after creating the object.
     */
    public tica_tiempos() {
    }

    /**
     * Parameter order differs from field declaration order. The groups go ma, t, n, each as Num,
     * R, Mg, and fn comes before f, matching the column order of tiemposQuery. Arguments passed in
     * declaration order would land in the wrong fields.
     */
    public tica_tiempos(String id, String maNum, String maR, String maMg, String tNum, String tR, String tMg, String nNum, String nR, String nMg, String fn, String f) {
        this.id = id;
        this.maNum = maNum;
        this.maR = maR;
        this.maMg = maMg;
        this.tNum = tNum;
        this.tR = tR;
        this.tMg = tMg;
        this.nNum = nNum;
        this.nR = nR;
        this.nMg = nMg;
        this.fn = fn;
        this.f = f;
    }

    @Override
    public boolean equals(Object o) {
        // Compares id only; two null ids are equal, and objects of other classes never are.
        return (o instanceof tica_tiempos) && Objects.equals(((tica_tiempos) o).id, this.id);
    }

    public String getF() {
        return this.f;
    }

    public String getFn() {
        return this.fn;
    }

    public String getId() {
        return this.id;
    }

    public String getMaMg() {
        return this.maMg;
    }

    public String getMaNum() {
        return this.maNum;
    }

    public String getMaR() {
        return this.maR;
    }

    public int getTipoSorteo() {
        return 5;
    }

    /**
     * Accessors for the n and t groups keep a lowercase letter after get or set, as in getnMg and
     * settNum.
     */
    public String getnMg() {
        return this.nMg;
    }

    public String getnNum() {
        return this.nNum;
    }

    public String getnR() {
        return this.nR;
    }

    public String gettMg() {
        return this.tMg;
    }

    public String gettNum() {
        return this.tNum;
    }

    public String gettR() {
        return this.tR;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaMg(String maMg) {
        this.maMg = maMg;
    }

    public void setMaNum(String maNum) {
        this.maNum = maNum;
    }

    public void setMaR(String maR) {
        this.maR = maR;
    }

    public void setnMg(String nMg) {
        this.nMg = nMg;
    }

    public void setnNum(String nNum) {
        this.nNum = nNum;
    }

    public void setnR(String nR) {
        this.nR = nR;
    }

    public void settMg(String tMg) {
        this.tMg = tMg;
    }

    public void settNum(String tNum) {
        this.tNum = tNum;
    }

    public void settR(String tR) {
        this.tR = tR;
    }
}
