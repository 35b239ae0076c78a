/*
 * Wraps a response whose adjiconsTypes key holds a list of AdjiconType. The list starts empty, so
 * it stays non-null unless the setter is given null.
 */
package co.cylelor.adjicons.models.wrapper;

import co.cylelor.adjicons.models.core.AdjiconType;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Get_Adjicons_Rs {
    @Expose
    private ArrayList<AdjiconType> adjiconsTypes = new ArrayList<>();

           public ArrayList<AdjiconType> getAdjiconsTypes() {
               return adjiconsTypes;
           }

    public void setAdjiconsTypes(ArrayList<AdjiconType> adjiconsTypes) {
        this.adjiconsTypes = adjiconsTypes;
    }

}
