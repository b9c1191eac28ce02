package com.lornevik.imageselect.options;

import java.io.Serializable;

/**
 * What ImageSelector is asked to do: the request code its screen is started with and the kind of
 * request (1 select, 2 show, 4 crop).
 */
public interface Options extends Serializable {
    int getRequestCode();

    int getType();
}
