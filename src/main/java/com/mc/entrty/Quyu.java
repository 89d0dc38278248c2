package com.mc.entrty;

/**
 * An area of the city chooser; no field of it is read.
 */
public class Quyu extends Entrty {
}
