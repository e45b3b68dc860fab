/*
 * Holds one category as Gson reads it from the web service, with fields named after the JSON keys,
 * and carries the category's product list. The Parcel annotation lets Parceler wrap the object for
 * an Intent extra.
 */
package com.bradetro.ar.model;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * One category of the Category call, with the products that the scan screen lists.
 */
@Parcel
public class CategoryObject {
    int CategoryId;
    String CategoryName;
    String Description;
    String Images;
    ArrayList<ProductListSub> Product;

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDescription() {
        return Description;
    }

    public String getImages() {
        return Images;
    }

    public ArrayList<ProductListSub> getProduct() {
        return Product;
    }

    /**
     * A category's product reduced to its id and picture; it is annotated separately because the
     * scan screen receives a list of these on their own.
     */
    @Parcel
    public static class ProductListSub {
        int ProductId;
        String Images;

        public int getProductId() {
            return ProductId;
        }

        public String getImages() {
            return Images;
        }
    }
}
