package com.draravik.passportid.photomaker;

/**
 * Declares no fields or methods.
 */
public class PhotoGrid {
}
