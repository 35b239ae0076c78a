package co.cylelor.adjicons.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A category of adjicons with its colours (hex without '#') and icon URL.
 */
public class AdjiconType {

    @Expose
    private Integer id;
    @Expose
    private String name;
    @Expose
    private String color;
    @SerializedName("sub_color")
    @Expose
    private String subColor;
    @Expose
    private String icon;
    /**
     * Starts empty, so a category that is not loaded yet has no adjicons rather than null.
     */
    @Expose
    private ArrayList<Adjicon> adjicons = new ArrayList<Adjicon>();

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color The color
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return The subColor
     */
    public String getSubColor() {
        return subColor;
    }

    /**
     * @param subColor The sub_color
     */
    public void setSubColor(String subColor) {
        this.subColor = subColor;
    }

    /**
     * @return The icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon The icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return The adjicons
     */
    public ArrayList<Adjicon> getAdjicons() {
        return adjicons;
    }

    /**
     * @param adjicons The adjicons
     */
    public void setAdjicons(ArrayList<Adjicon> adjicons) {
        this.adjicons = adjicons;
    }

}
