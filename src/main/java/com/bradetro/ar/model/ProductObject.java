/*
 * Holds one product as Gson reads it from the web service: its name, descriptions, picture, link
 * and two nested lists. Fields are named after the JSON keys, so Gson fills them by name. The
 * Parcel annotation on the class and on both nested types lets the whole product travel in an
 * Intent.
 */
package com.bradetro.ar.model;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * One product of the GetProducts call.
 */
@Parcel
public class ProductObject {
    String ProductName;
    String ShortDescription;
    String Description;
    String ImagePath;
    String LinkProduct;
    /**
     * Gson leaves a list null when its key is absent from the JSON.
     */
    ArrayList<GraphicInfoImageListSub> PromotionImageList;
    ArrayList<InfomationListSub> InfomationList;

    public String getProductName() {
        return ProductName;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public String getDescription() {
        return Description;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getLinkProduct() {
        return LinkProduct;
    }

    public ArrayList<GraphicInfoImageListSub> getPromotionImageList() {
        return PromotionImageList;
    }

    public ArrayList<InfomationListSub> getInfomationList() {
        return InfomationList;
    }

    /**
     * Wraps the URL of one promotion picture.
     */
    @Parcel
    public static class GraphicInfoImageListSub {
        String GraphicInfoImage;

        public String getGraphicInfoImage() {
            return GraphicInfoImage;
        }
    }

    /**
     * An infographic: its picture, its title and the link to its PDF.
     */
    @Parcel
    public static class InfomationListSub {
        /**
         * Title and Images fill an InfographicAdapter row, and LinkWeb is the value a tap on that
         * row reports.
         */
        String Title;
        String Images;
        String LinkWeb;

        public String getTitle() {
            return Title;
        }

        public String getImages() {
            return Images;
        }

        public String getLinkWeb() {
            return LinkWeb;
        }
    }
}
