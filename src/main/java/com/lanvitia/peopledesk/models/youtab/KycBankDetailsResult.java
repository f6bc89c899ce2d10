/*
 * Gson model for bank branch details keyed by upper-case JSON names such as IFSC, MICR and BRANCH,
 * each mapped onto a lower-case Java field. Text fields are read through PojoUtils.checkResult.
 * The UPI, RTGS, NEFT and IMPS flags are returned as raw Booleans, so they are null whenever the
 * payload leaves them out. KycBankValidationResult's DataResponse holds one of these, read from
 * the branch_betails key.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class KycBankDetailsResult {

    /**
     * Gson matches key names case-sensitively, so only the exact upper-case keys fill these
     * fields.
     */
    @SerializedName("ADDRESS")
    @Expose
    private String address;
    @SerializedName("BRANCH")
    @Expose
    private String branch;
    @SerializedName("CENTRE")
    @Expose
    private String centre;
    @SerializedName("DISTRICT")
    @Expose
    private String district;
    @SerializedName("STATE")
    @Expose
    private String state;
    @SerializedName("CONTACT")
    @Expose
    private String contact;
    /**
     * The four payment-mode flags are Boolean wrappers with no default. Their getters return null
     * when a key is absent, and unboxing that throws NullPointerException.
     */
    @SerializedName("UPI")
    @Expose
    private Boolean upi;
    @SerializedName("RTGS")
    @Expose
    private Boolean rtgs;
    @SerializedName("CITY")
    @Expose
    private String city;
    @SerializedName("MICR")
    @Expose
    private String micr;
    @SerializedName("NEFT")
    @Expose
    private Boolean neft;
    @SerializedName("IMPS")
    @Expose
    private Boolean imps;
    @SerializedName("BANK")
    @Expose
    private String bank;
    @SerializedName("BANKCODE")
    @Expose
    private String bankCode;
    @SerializedName("IFSC")
    @Expose
    private String ifsc;

    /**
     * Accessor names use the upper-case JSON key, so the method is getBRANCH rather than
     * getBranch.
     */
    public String getBRANCH() {
        return PojoUtils.checkResult(branch);
    }

    public void setBRANCH(String branch) {
        this.branch = branch;
    }

    public String getCENTRE() {
        return PojoUtils.checkResult(centre);
    }

    public void setCENTRE(String centre) {
        this.centre = centre;
    }

    public String getDISTRICT() {
        return PojoUtils.checkResult(district);
    }

    public void setDISTRICT(String district) {
        this.district = district;
    }

    public String getSTATE() {
        return PojoUtils.checkResult(state);
    }

    public void setSTATE(String state) {
        this.state = state;
    }

    public String getADDRESS() {
        return PojoUtils.checkResult(address);
    }

    public void setADDRESS(String address) {
        this.address = address;
    }

    public String getCONTACT() {
        return PojoUtils.checkResult(contact);
    }

    public void setCONTACT(String contact) {
        this.contact = contact;
    }

    /**
     * Returned without any PojoUtils wrapping, unlike the String getters in this class.
     */
    public Boolean getUPI() {
        return upi;
    }

    public void setUPI(Boolean upi) {
        this.upi = upi;
    }

    public Boolean getRTGS() {
        return rtgs;
    }

    public void setRTGS(Boolean rtgs) {
        this.rtgs = rtgs;
    }

    public String getCITY() {
        return PojoUtils.checkResult(city);
    }

    public void setCITY(String city) {
        this.city = city;
    }

    public String getMICR() {
        return PojoUtils.checkResult(micr);
    }

    public void setMICR(String micr) {
        this.micr = micr;
    }

    public Boolean getNEFT() {
        return neft;
    }

    public void setNEFT(Boolean neft) {
        this.neft = neft;
    }

    public Boolean getIMPS() {
        return imps;
    }

    public void setIMPS(Boolean imps) {
        this.imps = imps;
    }

    public String getBANK() {
        return PojoUtils.checkResult(bank);
    }

    public void setBANK(String bank) {
        this.bank = bank;
    }

    public String getBANKCODE() {
        return PojoUtils.checkResult(bankCode);
    }

    public void setBANKCODE(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getIFSC() {
        return PojoUtils.checkResult(ifsc);
    }

    public void setIFSC(String ifsc) {
        this.ifsc = ifsc;
    }
}
