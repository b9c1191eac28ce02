/*
 * Holds the path of the image to crop, with a setter that returns this for chaining, and reports a
 * fixed request code and type.
 */
package com.lornevik.imageselect.options;

public class CropImgOptions implements Options {


    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public CropImgOptions setImgPath(String imgPath) {

        this.imgPath = imgPath;
        return this;
    }


    @Override
    public int getRequestCode() {
        return 18124;
    }

    @Override
    public int getType() {
        return 4;
    }
}
