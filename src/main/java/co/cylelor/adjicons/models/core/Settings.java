/*
 * Holds settings that Gson reads from or writes to JSON. Every field carries @Expose. The three
 * fields whose JSON key differs from the field name map it with @SerializedName, while protocol
 * and websockets use their field names as keys. The getters and setters only read and write the
 * fields, with no checks or defaults, so any key missing from the JSON leaves its field null.
 */
package co.cylelor.adjicons.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    @SerializedName("temper_protection")
    @Expose
    private String temperProtection;
    @Expose
    private String protocol;
    @SerializedName("hash_key")
    @Expose
    private String hashKey;
    @SerializedName("news_rest_poll_rate")
    @Expose
    private Integer newsRestPollRate;
    @Expose
    private String websockets;

    public String getWebsockets() {
        return websockets;
    }

    public void setWebsockets(String websockets) {
        this.websockets = websockets;
    }

    /**
     * @return The temperProtection
     */
    public String getTemperProtection() {
        return temperProtection;
    }

    /**
     * @param temperProtection The temper_protection
     */
    public void setTemperProtection(String temperProtection) {
        this.temperProtection = temperProtection;
    }

    /**
     * @return The protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol The protocol
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return The hashKey
     */
    public String getHashKey() {
        return hashKey;
    }

    /**
     * @param hashKey The hash_key
     */
    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    /**
     * @return The newsRestPollRate
     */
    public Integer getNewsRestPollRate() {
        return newsRestPollRate;
    }

    /**
     * @param newsRestPollRate The news_rest_poll_rate
     */
    public void setNewsRestPollRate(Integer newsRestPollRate) {
        this.newsRestPollRate = newsRestPollRate;
    }

}
