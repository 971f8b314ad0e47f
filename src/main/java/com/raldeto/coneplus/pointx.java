package com.raldeto.coneplus;

/**
 * The static coneplus is shared process-wide; each instance holds only x and y.
 */
public class pointx {
    // Calculator type chosen on the main screen
    public static int coneplus;

    double x, y;
}
