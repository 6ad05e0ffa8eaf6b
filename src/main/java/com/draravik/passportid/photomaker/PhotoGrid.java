/*
 * Declares an empty class that has no fields or methods.
 */
package com.draravik.passportid.photomaker;

public class PhotoGrid {
}
