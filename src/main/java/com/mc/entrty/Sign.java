package com.mc.entrty;

/**
 * A sign-in record of getSign (beans.beans); no field of it is read.
 */
public class Sign extends Entrty {
}
