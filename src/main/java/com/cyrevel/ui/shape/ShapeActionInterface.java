package com.cyrevel.ui.shape;

import android.graphics.Path;

import com.cyrevel.ui.paint.PenAbstract;

/**
 * 可以画形状的画笔：提供一笔的路径和起止点，并接受要画的形状。
 */
public interface ShapeActionInterface {

    void setShap(ShapesDrawInterface shape);

    Path getPath();

    PenAbstract.PathPosition getFirstLastPoint();
}
