package co.cylelor.adjicons.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One adjicon of a category: a short code and a name shown as a hashtag.
 */
public class Adjicon {

    @Expose
    private Integer id;
    @Expose
    private String name;
    @SerializedName("short_code")
    @Expose
    private String shortCode;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The shortCode
     */
    public String getShortCode() {
        return shortCode;
    }

}
