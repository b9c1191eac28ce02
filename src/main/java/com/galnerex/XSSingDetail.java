/*
 * Holds one scored unit from a speech evaluation result: its text, its Chinese text, its dp_type
 * and score, plus per-phoneme and stress sub-scores. Gson fills it using the SerializedName keys,
 * and the Parcelable code carries it between components. getPhoneJsonArray and getStressJsonArray
 * turn the two lists back into JSON array strings. Only enChar, chChar, dpType, score, phone and
 * stress are parceled, in that order, so type and rawchar are lost after a Parcel round trip.
 */
package com.galnerex;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSSingDetail implements Parcelable {

    public static final int TYPE_WORK = 1;
    public static final int TYPE_MARK = 2;
    public int getType() {
        return type;
    }

    /*
     * {"char":"apple","chn_char":"的","beg_pos":0,"end_pos":34,"score":40,"phone":
     * [{"phid":"EY","char":"ei","score":70,"pherr":""},{"phid":"P","char":"p","score":60,"pherr":""},{
     * "phid":"AH0","char":"a","score":57,"pherr":""},{"phid":"L","char":"l","score":41,"pherr":"m"}],
     * "dp_type":2,"stress":[{"char":"apple","score":45,"ref":2}]}
     */
    private int type;
    /**
     * Starts at -1, so when Gson builds the object through the no-arg constructor and the JSON has
     * no dp_type key, the value stays -1 rather than 0.
     */
    @SerializedName("dp_type")
    private int dpType = -1;
    /**
     * Both lists start empty, so the JSON builders loop zero times and return "" when the source
     * JSON lacks the key. The builders iterate the list directly, so a list set to null would
     * throw there.
     */
    private List<XSSingPhone> phone = new ArrayList<XSSingPhone>();
    private List<XSSingStress> stress = new ArrayList<XSSingStress>();
    @SerializedName("char")
    private String enChar;
    @SerializedName("chn_char")
    private String chChar;
    private int score;

    /**
     * When non-empty, getEnChar returns this in place of enChar; it is never written to the
     * Parcel.
     */
    private String rawchar;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch would hand one
     * field's bytes to another, and the typed lists would then read garbage.
     */
    protected XSSingDetail(Parcel in) {
        enChar = in.readString();
        chChar = in.readString();
        dpType = in.readInt();
        score = in.readInt();
        phone = in.createTypedArrayList(XSSingPhone.CREATOR);
        stress = in.createTypedArrayList(XSSingStress.CREATOR);
    }

    public XSSingDetail() {
    }

    public static final Creator<XSSingDetail> CREATOR = new Creator<XSSingDetail>() {
        @Override
        public XSSingDetail createFromParcel(Parcel in) {
            return new XSSingDetail(in);
        }

        @Override
        public XSSingDetail[] newArray(int size) {
            return new XSSingDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public int getDpType() {
        return dpType;
    }

    public void setDpType(int dpType) {
        this.dpType = dpType;
    }

    public List<XSSingPhone> getPhone() {
        return phone;
    }

    public void setPhone(List<XSSingPhone> phone) {
        this.phone = phone;
    }

    public List<XSSingStress> getStress() {
        return stress;
    }

    public void setStress(List<XSSingStress> stress) {
        this.stress = stress;
    }

    public String getChChar() {
        return chChar;
    }

    public void setChChar(String chChar) {
        this.chChar = chChar;
    }

    /**
     * Returns rawchar if it is non-null and non-empty, otherwise enChar, which may itself be null.
     */
    public String getEnChar() {
        if (!TextUtils.isEmpty(rawchar)) {
            return rawchar;
        }
        return enChar;
    }

    public void setEnChar(String enChar) {
        this.enChar = enChar;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /*
     * 返回JSONArray格式的多个phone数据
     * [{"phid":"EY","char":"ei","score":70,"pherr":""},{"phid":"P","char":"p","score":60,"pherr":""},{
     * "phid":"AH0","char":"a","score":57,"pherr":""},{"phid":"L","char":"l","score":41,"pherr":"m"}]
     */
    public String getPhoneJsonArray() {
        // Each phone becomes an object with keys char, pherr, phid and score. A JSONException
        // stops the loop but keeps the objects added so far. An empty list gives "" rather than
        // "[]", so callers test for the empty string.
        JSONArray phoneArray = new JSONArray();
        try {
            for (XSSingPhone singPhone : phone) {
                JSONObject phoneObject = new JSONObject();
                phoneObject.put("char", singPhone.getEnChar());
                phoneObject.put("pherr", singPhone.getPherr());
                phoneObject.put("phid", singPhone.getPhid());
                phoneObject.put("score", singPhone.getScore());
                phoneArray.put(phoneObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (phoneArray.length() > 0) {
            return phoneArray.toString();
        } else {
            return "";
        }
    }

    /*
     * 返回JSONArray格式的多个stress数据
     *
     * [{"char":"apple","score":45,"ref":2}]
     */
    public String getStressJsonArray() {
        // Same pattern as getPhoneJsonArray, but each object has only char, ref and score. An
        // empty list returns "" rather than "[]".
        JSONArray stressArray = new JSONArray();
        try {
            for (XSSingStress singStress : stress) {
                JSONObject phoneObject = new JSONObject();
                phoneObject.put("char", singStress.getEnChar());
                phoneObject.put("ref", singStress.getRef());
                phoneObject.put("score", singStress.getScore());
                stressArray.put(phoneObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (stressArray.length() > 0) {
            return stressArray.toString();
        } else {
            return "";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; change both together.
        dest.writeString(enChar);
        dest.writeString(chChar);
        dest.writeInt(dpType);
        dest.writeInt(score);
        dest.writeTypedList(phone);
        dest.writeTypedList(stress);
    }

}
