package com.bradetro.ar.custom;

public class Service {
    /**
     * Online PDF viewer; the PDF's link is put after it.
     */
    public static final String GOOGLE_PDF = "https://docs.google.com/viewer?embedded=true&url=";
}
